/*
 * Drives a header bar that shows a market index, its change and trade value, the live connection
 * mode, the active dispatcher host, and incoming notification alerts. onCreateView injects the
 * views and registers for notifications; onResume registers with the shared Gateway and requests
 * data under the key from key(), and onPause unregisters. Quote updates arrive as ChannelInfo
 * events and are merged through quoteState before display. Notification callbacks switch to the UI
 * thread, update the unread badge and flip a ViewFlipper from the index face (child 0) to the
 * alert face (child 1) and back after five seconds. Tapping the logo twenty times opens a dialog
 * with host and push-token details.
 */
package com.brabetix.streaming.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.ChannelInfo;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.io.BinaryCodec;
import com.brabetix.protocol.message.ConnectionHolder;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.protocol.model.ServiceType;
import com.brabetix.net.response.DefaultSet;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo2;
import com.brabetix.streaming.alert.NotificationDispatcher;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.access.Source;
import com.brabetix.streaming.event.FlagEvent;
import com.brabetix.streaming.exception.StreamingException;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.notification.receiver.NotiListener;
import com.brabetix.streaming.notification.receiver.NotificationHelper;
import com.brabetix.streaming.notification.receiver.StreamingNotiInAppCenter;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.util.QuoteBuffer;
import com.brabetix.streaming.view.BadgeView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopMenuFragment extends Fragment implements KeyProvider, Callback, NotiListener{

    /**
     * Fields tagged with InjectView are filled by ButterKnife.inject in onCreateView and are null
     * before it runs.
     */
    @InjectView(R.id.mainIndexCurrentIndex) TextView mainIndexCurrentIndex;
    @InjectView(R.id.mainIndexCurrentTradeValue) TextView mainIndexCurrentTradeValue;
    @InjectView(R.id.std_modePushPull) ImageView pushPullMode;
    @InjectView(R.id.dispatcher_tier) TextView dispatcherTier;
    
	@InjectView(R.id.logo) ImageView logo;
    @InjectView(R.id.notifyIcon) ImageView notify;
    @InjectView(R.id.ic_notification_alert_header) ImageView ic_notification_alert_header;
    @InjectView(R.id.notification_alert_textview) TextView notification_alert_textview;
    @InjectView(R.id.flipper_head) ViewFlipper flipper;
    /**
     * Unread-count badge drawn over the notify icon; it is created in onCreateView, so onResume
     * and the notification callbacks rely on onCreateView having run first.
     */
    BadgeView badgeView;
    
    /**
     * Holds the current and incoming quote, the pending and changed flags, the price formatter and
     * the highlighter used by the ChannelInfo handler.
     */
    QuoteBuffer quoteState = new QuoteBuffer();
    /**
     * Starts as DISCONNECTED, so changePushPull ignores long presses until a ConnectionHolder
     * event or onResume sets a real mode.
     */
    ConnectionMode connectionMode = ConnectionMode.DISCONNECTED;
    
    private Gateway dispatcher = GatewayImpl.getInstance();
    private StreamingNotiInAppCenter notiInAppCenter;

    /**
     * Records the mode first so that changePushPull acts on the mode now shown; a mode other than
     * these four leaves the icon unchanged.
     */
    private void updatePushPullIcon(final ConnectionMode next) {
        this.connectionMode = next;
        if (next==ConnectionMode.PUSH) {
           pushPullMode.setImageResource(R.drawable.icon_push);
        } else if (next==ConnectionMode.PULL) {
           pushPullMode.setImageResource(R.drawable.icon_pull);
        } else if (next==ConnectionMode.SWITCHING) { 
           pushPullMode.setImageResource(R.drawable.icon_processing_light);
        } else if (next==ConnectionMode.DISCONNECTED) { 
           pushPullMode.setImageResource(R.drawable.icon_offline);
        } 
    }
    
    /**
     * Toggles realtime mode: in PUSH it disconnects the session, in PULL it connects it, and each
     * switch is tracked. The icon is not changed here; it changes only when updatePushPullIcon
     * later receives the new mode. In any other state it returns false so the long press is not
     * consumed.
     */
    @OnLongClick(R.id.std_modePushPull)
    public boolean changePushPull() {
       if (connectionMode==ConnectionMode.PUSH) {
           EventTracker.track(getActivity(), TrackEventFactory.realtimeMode(true));
           dispatcher.getSession().disconnect(); 
       } else if (connectionMode==ConnectionMode.PULL) {
           EventTracker.track(getActivity(), TrackEventFactory.realtimeMode(false));
           dispatcher.getSession().connect();
       } else {
           return false;
       }
       return true;
    }
    
    /**
     * Logo taps left before the debug dialog opens; showTrackerDetail counts it down and sets it
     * back to 20 after the dialog is shown.
     */
    private int tapCountdown = 20;
    int resetCounter = 20;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Container supplies layout params only. The layout is not attached, so inflate returns
        // the layout itself.
        View topMenuView = inflater.inflate(R.layout.index_and_noti_header, container, false);
        // Must come before any use of notify, logo or the other injected views below.
        ButterKnife.inject(this, topMenuView);
        
        // The Handler is created on the thread running onCreateView, the main thread, and is
        // passed to the in-app notification center.
        notiInAppCenter = new StreamingNotiInAppCenter(new Handler());
        notiInAppCenter.register(TopMenuFragment.this);
        
        badgeView = new BadgeView(getActivity(), notify);
        badgeView.setPadding(3, 3, 3, 3);
        badgeView.setTextSize(11);
        // Padding, text size and position index are fixed values for the badge on the notify icon.
        badgeView.setBadgePosition(2);
    	
        notify.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on the initial press: all notifications are marked read and a noti
                // access request is passed to the host, which must be a MainActivity or the cast
                // fails.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	resetCounter = 20;
                	NotificationQueue.getInstance().markAllRead(getActivity());
                	((MainActivity)getActivity()).handleAccessData(new AccessData(Action.noti, Source.internalApp));
                }
                // Returning false leaves the touch unconsumed, so the icon's normal touch handling
                // still runs.
                return false;
            }
        });
        return topMenuView;
    }

    private static final Logger logger = LoggerFactory.getLogger(TopMenuFragment.class);
    
    /**
     * Updates the mode icon from a ConnectionHolder event.
     */
    public void onEventMainThread(final ConnectionHolder connectionEvent) {
       updatePushPullIcon(connectionEvent.connection);
    }
    
    /**
     * Merges a ChannelInfo update into quoteState and redraws the index, its change and the trade
     * value. An update still marked pending is applied before the new one is written. A field that
     * is null in the message keeps the value held in current, so a message carrying only status
     * leaves the shown detail intact.
     */
    public void onEventMainThread(final ChannelInfo channelInfo) {
        
        logger.debug("Receive {}", BinaryCodec.toJson(channelInfo));
        if (quoteState.pending) {
           quoteState.applyPending();
        }
        quoteState.incoming.detail = channelInfo.detail != null? channelInfo.detail:quoteState.current.detail;
        quoteState.incoming.status = channelInfo.status != null? channelInfo.status:quoteState.current.status;

        quoteState.pending = true;
        // On the first update changed is false, so the new values are applied at once and changed
        // is set.
        if (!quoteState.changed) {
           quoteState.applyPending(); // for initial
           quoteState.changed = true;
        }
        
        if (quoteState.changed) {
            
            // Values are hundredths: firstBlockInt1 152345 with firstBlockCompact1 -120 is
            // formatted from 1523.45 and -1.20, and a plus sign is added only for a positive
            // change.
            mainIndexCurrentIndex.setText(String.format("%s  %s", 
                    quoteState.priceFormat.format(quoteState.incoming.detail.firstBlockInt1/100d),
                    (quoteState.incoming.detail.firstBlockCompact1>0?"+":"")+quoteState.priceFormat.format(quoteState.incoming.detail.firstBlockCompact1/100d)
                ));
            int change = quoteState.incoming.detail.firstBlockCompact1;
            // default colour while there is no trade value yet
            ColorUtil.setTextColor(mainIndexCurrentIndex,
                    quoteState.incoming.detail.firstBlockTail == 0 ? PriceColor.defaultText.toString()
                    : change == 0 ? PriceColor.unchange.toString()
                    : change > 0 ? PriceColor.gainer.toString()
                    : PriceColor.loser.toString());
            // Only a field whose value differs from current is queued for highlighting before the
            // highlighter starts.
            if (quoteState.current.detail.firstBlockInt1 != quoteState.incoming.detail.firstBlockInt1) {
                quoteState.highlighter.addBackgroundView(mainIndexCurrentIndex);
            }

            // Trade value is also in hundredths with an " M" suffix, so 123456 is formatted from
            // 1234.56.
            mainIndexCurrentTradeValue.setText(
                quoteState.priceFormat.format(quoteState.incoming.detail.firstBlockTail/100d)+" M");
            if (quoteState.current.detail.firstBlockTail != quoteState.incoming.detail.firstBlockTail) {
                quoteState.highlighter.addBackgroundView(mainIndexCurrentTradeValue);
            }
            quoteState.highlighter.start();
            quoteState.applyPending();
        } else {
            mainIndexCurrentIndex.setText("");
            mainIndexCurrentTradeValue.setText("");
        }
        
        Config config = dispatcher.getSession().getConfig();
        // Shows the MM_HOST from the primary values when config.primary is set, otherwise from the
        // secondary values.
        dispatcherTier.setText(config.primary? config.primaryValues.get(ServiceType.MM_HOST):config.secondaryValues.get(ServiceType.MM_HOST));
        
    }
    
    @OnClick(R.id.logo)
    public void showTrackerDetail() {
        tapCountdown--;
        if (tapCountdown<=0) {
            
            // In debuggable builds, or packages whose name contains "qa", pressing the dialog
            // button throws a RuntimeException, which closes the app; in other builds it only
            // dismisses the dialog.
            DialogInterface.OnClickListener listener =  new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (DeviceInfo.isDebuggable(getActivity())||
						   DeviceInfo.getPackageName(getActivity()).contains("qa")) {
						   throw new RuntimeException("Force Close Exception!!!");
						}
					
				}
			};
            EventTracker.track(getActivity(), new TrackEvent(EventCategory.Android_Debug.toString()));
            String token = NotificationHelper.getToken(getActivity());
            // Long tokens are cut to their last 20 characters, so a 150-character token shows
            // characters 130 to 149; tokens of 20 characters or fewer are shown in full, and null
            // prints as "null".
            if(token != null && token.length () > 20){
            	token = token.substring(token.length()-20);
            }
            Config config = dispatcher.getSession().getConfig();
            String info = "";
            // The first line is the host now in use; the next two list both configured MM hosts
            // whatever config.primary says.
            info += "MM:"+ (config.primary? config.primaryValues.get(ServiceType.MM_HOST):config.secondaryValues.get(ServiceType.MM_HOST));
            info += "\nPrimary:"+	(config.primaryValues.get(ServiceType.MM_HOST));
            info += "\nSecondary:"+	(config.secondaryValues.get(ServiceType.MM_HOST));
            info += "\nITP:"+ SessionState.getInstance().connection.equityHost;
            info += "\nITPD:"+ SessionState.getInstance().connection.derivativesHost;
            info += "\nRN:"+ SessionState.getInstance().connection.settingHost;
            info += "\nToken : "+ token;
            info += "\nSenderID : "+ NotificationHelper.senderId;
            AlertDialogs.showAlertDialog(getActivity(), 
            		getString(R.string.debug_dispatcher), info, listener, false);
            tapCountdown = 20;
        }
    }
    
    /**
     * Shows the session account only in debuggable builds but always returns true, so a long press
     * on the logo is consumed and does not also count as a tap toward the debug dialog.
     */
    @OnLongClick(R.id.logo)
    public boolean showCurrentUserId() {
        AccountInfo2 currentAccountInfo = SessionState.getInstance().dataSession;
        if(DeviceInfo.isDebuggable(getActivity())){
        	AlertDialogs.showAlertDialog(getActivity(), "UserInfo", 				
        		currentAccountInfo.toString(), null, false);
        }
        return true;
    }
    
    /**
     * Card-flip to the alert face: the flipper turns 200 ms to edge-on at 90 degrees, switches
     * child, jumps to -90 degrees and turns back to 0. The listener is cleared on the return
     * animation so its end does not start another flip, and child 1 is then selected explicitly.
     */
    final synchronized void flipToNext() {
        flipper.animate()
            .rotationX(90F)
            .setDuration(200L)
            .setListener(new AnimatorListenerAdapter() {
               @Override
               public final void onAnimationEnd(final Animator animation) {
                   flipper.showNext();
                   flipper.setRotationX(-90F);
                   flipper.setVisibility(View.VISIBLE);
                   flipper.animate().rotationX(0F).setDuration(200L).setListener(null);
                   flipper.setDisplayedChild(1);
               }
            });
    }
    
    /**
     * Same flip in the other direction, ending with child 0 (the index face) selected.
     */
    final synchronized void flipToPrevious() { 
        flipper.animate()
            .rotationX(90F)
            .setDuration(200L)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                	flipper.showPrevious();
                	flipper.setRotationX(-90F);
                	flipper.setVisibility(View.VISIBLE);
                	flipper.animate().rotationX(0F).setDuration(200L).setListener(null);
                	flipper.setDisplayedChild(0);
                }
             });
    }
    
    /**
     * Service key used with the Gateway's addServiceKey and removeServiceKey, and as the id in the
     * request sent by onResume.
     */
    @Override
    public String key() {
        return getString(R.string.top_index_display_id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause stops Gateway events from reaching the fragment while it is not
        // in the foreground.
        dispatcher.removeListener(this);
        dispatcher.removeServiceKey(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The key and listener are registered before the request is sent; the mode icon, the
        // flipper face and the badge are then set from current state, since changes while paused
        // were not received.
        dispatcher.addServiceKey(this);
        dispatcher.addListener(this);
        dispatcher.getSession().sendWith(getString(R.string.top_index_display_id), DefaultSet.of());
        updatePushPullIcon(dispatcher.getSession().getConnection());
        flipper.setDisplayedChild(0);
        badgeView.setCount(NotificationQueue.getInstance().getUnreadCount());
    }


    /**
     * This callback and onMessagesCleared post the badge refresh to the UI thread and do nothing
     * once the fragment has no activity.
     */
    @Override
    public void onMessagesLoaded() {
        final Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    badgeView.setCount(NotificationQueue.getInstance().getUnreadCount());
                }
            });
        }
    }
    @Override
    public void onMessagesCleared() {
        final Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    badgeView.setCount(NotificationQueue.getInstance().getUnreadCount());
                }
            });
        }
    }

    public void onEventMainThread(final FlagEvent event) {
        new StringBuilder("ShowHideTopMenu[").append(event.value).append("]");
        // true shows the header with the index face forced to the front; false hides the whole
        // flipper, which also stops onMessageReceived from flipping it.
        if (event.value) {
            if (flipper.getDisplayedChild()==1) {
               flipper.setDisplayedChild(0);
            }
            flipper.setVisibility(View.VISIBLE);
        } else {
            flipper.setVisibility(View.GONE);
        }
    }

    
    @Override
    public void onMessageReceived(final NotiItem notification){
        final Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notification_alert_textview.setText(notification.message);
                    badgeView.setCount(NotificationQueue.getInstance().getUnreadCount());

                    View.OnClickListener onClick = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                NotificationDispatcher.dispatchNotification(getActivity(), notification, Action.buy);
                            } catch (StreamingException e) {
                                e.printStackTrace();
                                AlertDialogs.showErrorAlert(getActivity(), notification.message, null, true);
                            }
                            NotificationQueue.getInstance().markRead(getActivity(), notification);
                        }
                    };
                    notification_alert_textview.setOnClickListener(onClick);
                    ic_notification_alert_header.setOnClickListener(onClick);
                    
                    // Flips to the alert only while the header is visible, then after 5000 ms
                    // flips back, but only if the header is still visible and still showing child
                    // 1, so a header hidden or already reset in the meantime is left alone.
                    if(flipper.getVisibility() == View.VISIBLE){
                    	flipToNext();
                    	//auto hide notification 5 sec
                    	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    		public void run() {
			                    if (flipper.getVisibility() == View.VISIBLE 
			                            && flipper.indexOfChild(flipper.getCurrentView())==1) {
			                           flipToPrevious();
			                    }
                    		}
                        }, 5000);
                    }
                    
                }
            });
        }
    }
}
