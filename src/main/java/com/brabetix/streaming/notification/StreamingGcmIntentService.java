/*
 * Processes push messages handed over by GcmBroadcastReceiver, on the IntentService worker thread.
 * onHandleIntent works out the message type; for plain messages it pauses and then passes the
 * extras to handleMessage. handleMessage builds a NotiItem, appends it to NotificationQueue's
 * shared list and unread queue, and saves them. If the app is reported active the message goes to
 * in-app listeners; otherwise a system notification is posted whose taps start NotiOpenAppService.
 * The receiver's wake lock is released at the end of onHandleIntent.
 */
package com.brabetix.streaming.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.b.a;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.notification.model.AlertType;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.util.DeviceInfo2;
import com.brabetix.streaming.util.TextFormats;

public class StreamingGcmIntentService extends IntentService {

	/**
	 * Serves as both notification ID and PendingIntent request code. It is static, so it is shared
	 * across service instances and starts again at 0 in a new process.
	 */
	public static int notificationCount = 0;
	private NotificationManager notificationManager;

	public StreamingGcmIntentService() {
		super("StreamingGcmIntentService");
	}

	private void handleMessage(final String messageType, final Bundle extras) {
		// Only the literal "0" is processed. The send_error and deleted_messages branches pass
		// descriptive strings, so they fall through without storing or posting anything.
		if ("0".equals(messageType)) {
			notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

			boolean isAppActive = DeviceInfo.checkAsync(this);

			final NotiItem message = NotiItem.fromBundle(extras);

			// Messages missing their text, time or type are dropped before the queue is touched.
			final boolean haveFieldMessage = !TextFormats.isBlank(message.message) && !TextFormats.isBlank(message.time) && !TextFormats.isBlank(message.type);

			if (haveFieldMessage) {

				final Context applicationContext = getApplicationContext();
				NotificationQueue.getInstance();
				// Always make sure our message queue is set up correctly:
				if (NotificationQueue.messages == null) {
					NotificationQueue.loadMessages(applicationContext);
				}
				// queue it if unread, then save
				if (!message.read) {
					NotificationQueue.unreadQueue.add(message);
				}
				NotificationQueue.messages.add(message);
				// Saving happens before notifying or posting, so the message is kept even if the
				// steps below fail.
				NotificationQueue.save(applicationContext);

				if (isAppActive) {
					boolean isReady = DeviceInfo.isReady();
					// An app that is active but not ready gets neither in-app delivery nor a
					// system notification; the message stays stored and unread.
					if (isReady) {
						NotificationQueue.getInstance();
						NotificationQueue.notifyReceivers(message);
						if (DeviceInfo2.getDebug()) {
							try {
								Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
								// When DeviceInfo2.getDebug() is true, in-app delivery also plays
								// the default notification sound.
								r.play();
							} catch (Exception e) {
								e.printStackTrace();

							}
						}

					} else {
						new StringBuilder("Dismiss onReceiveNoti Message Receive: ").append(message);
					}
				} else {
					new StringBuilder("Message Receive: ").append(message);
					String text = message.message;
					// The count is incremented before use, so the first notification gets ID 1 and
					// IDs are not 0, which NotiOpenAppService treats as no notification.
					notificationCount++;
					Intent notificationIntent2 = new Intent(this, NotiOpenAppService.class);
					notificationIntent2.putExtra("NotificationID", notificationCount);
					notificationIntent2.putExtra("NotiMessage", message);
					notificationIntent2.setAction(Intent.ACTION_MAIN);
					notificationIntent2.addCategory(Intent.CATEGORY_LAUNCHER);
					// Each notification gets its own request code, which keeps its PendingIntent
					// separate. With FLAG_UPDATE_CURRENT, a reused code would overwrite the
					// earlier extras.
					PendingIntent intent2 = PendingIntent.getService(this, notificationCount, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

					int defaultFlag = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
					if (DeviceInfo2.getDebug()) {
						defaultFlag |= Notification.DEFAULT_SOUND;
					}
					// The light is blue, 300 ms on and 6000 ms off. The big text style shows the
					// full message when the notification is expanded.
					NotificationCompat.Builder notifyItem = new NotificationCompat.Builder(this).setLights(Color.BLUE, 300, 6000).setTicker(text).setDefaults(defaultFlag)
							.setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher).setPriority(NotificationCompat.PRIORITY_MAX).setContentTitle(getString(R.string.app_name))
							.setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setContentText(text);
					if (message.alertType == AlertType.price || message.alertType == AlertType.volume) {
						Intent notificationIntent3 = new Intent(this, NotiOpenAppService.class);
						// The negated ID gives the second button its own request code, for example
						// 7 and -7. It also lets NotiOpenAppService remove the notification by
						// cancelling both signs.
						notificationIntent3.putExtra("NotificationID", -notificationCount);
						notificationIntent3.putExtra("NotiMessage", message);
						notificationIntent3.putExtra("isSellOrShort", true);
						notificationIntent3.setAction(Intent.ACTION_MAIN);
						notificationIntent3.addCategory(Intent.CATEGORY_LAUNCHER);
						PendingIntent intent3 = PendingIntent.getService(this, -notificationCount, notificationIntent3, PendingIntent.FLAG_UPDATE_CURRENT);

						// Only the labels change with buySide. The first button carries intent2
						// either way, and the second carries intent3 with isSellOrShort set.
						if (message.buySide) {
							notifyItem.addAction(R.drawable.ic_noti_buy_out_app, getString(R.string.bs_side_buy), intent2);
							notifyItem.addAction(R.drawable.ic_noti_sell_out_app, getString(R.string.bs_side_sell), intent3);
						} else {
							notifyItem.addAction(R.drawable.ic_noti_buy_out_app, getString(R.string.bs_side_long), intent2);
							notifyItem.addAction(R.drawable.ic_noti_sell_out_app, getString(R.string.bs_side_short), intent3);
						}
					}
					notifyItem.setContentIntent(intent2);
					notificationManager.notify(notificationCount, notifyItem.build());
					new StringBuilder("ID: ").append(notificationCount).append(", Notify Message Receive: ").append(message);
				}

			} else {
				new StringBuilder("omit message not completed (time, type, ): ").append(message.toString());
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		a.a(this);
		// Determine the GCM message type; a plain message carries none.
		String messageType;
		// Any action other than a GCM receive leaves the type null, so none of the branches below
		// match.
		if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			messageType = null;
		} else {
			messageType = intent.getStringExtra("message_type");
			if (messageType == null) {
				messageType = "gcm";
			}
		}
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type, ignoring any other
			 * message types.
			 */

			if ("send_error".equals(messageType)) {
				handleMessage("Send error: " + extras.toString(), extras);
			} else if ("deleted_messages".equals(messageType)) {
				handleMessage("Deleted messages on server: " + extras.toString(), extras);
				// If it's a regular GCM message, do some work.
			} else if ("gcm".equals(messageType)) {
				// The worker thread waits five times 1500 ms, about 7.5 seconds, before
				// processing. Interruptions are ignored and the loop continues.
				for (int i = 0; i < 5; i++) {
					new StringBuilder("Working... ").append(i + 1).append("/5 @ ").append(SystemClock.elapsedRealtime());
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
					}
				}
				new StringBuilder("Completed work @ ").append(SystemClock.elapsedRealtime());
				// Post notification of received message.
				handleMessage("0", extras);
				new StringBuilder("Received: ").append(extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
