/*
 * Runs the main screen once a session exists. It shows a pager of tab fragments under a sliding
 * tab strip, with an account header and two slide-up panels on the buy/sell and portfolio tabs.
 * onCreate sends the user to SplashActivity when SessionState reports no connection. onResume
 * registers with the gateway, subscribes three throttled streams, loads notifications on the first
 * resume and replays pending external intent data; onPause undoes the registration, hands the
 * recorded request tags to a background task and unsubscribes. The onEventMainThread handlers feed
 * those streams or open the session-expired dialog, and the static helpers copy login results into
 * SessionState.
 */
package com.brabetix.streaming;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.message.Heartbeat;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.account2.CopyableRecord;
import com.brabetix.streaming.account2.TradeAccount;
import com.brabetix.streaming.animation.AnimationHelper;
import com.brabetix.streaming.animation.HideViewListener;
import com.brabetix.streaming.buysell.BuySellFragment;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.customize.CustomizeManager;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.customize.TemplateCustomActivity;
import com.brabetix.streaming.customize.TemplateCustomMainTabFragment;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.access.ProductType;
import com.brabetix.streaming.data.access.Source;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.message.FvNotificationMobileSetting;
import com.brabetix.streaming.data.parse.AccountDerivativesRecord;
import com.brabetix.streaming.data.parse.JsonResponse;
import com.brabetix.streaming.data.parse.ParsedResponse;
import com.brabetix.streaming.data.account.AccountTradeInfo;
import com.brabetix.streaming.data.account.TurnoverGroup;
import com.brabetix.streaming.common.AlertDialogs$1;
import com.brabetix.streaming.common.AlertDialogs$2;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.event.AuthorizationErrorEvent;
import com.brabetix.streaming.event.BoolEvent;
import com.brabetix.streaming.event.ChangeSideBuySell;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.FlagEvent;
import com.brabetix.streaming.event.PauseEvent;
import com.brabetix.streaming.event.RefreshAccountEvent;
import com.brabetix.streaming.event.SessionExpiredEvent;
import com.brabetix.streaming.exception.StreamingException;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.model.AlertType;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.notification.receiver.NotiListener;
import com.brabetix.streaming.notification.receiver.NotificationHelper;
import com.brabetix.streaming.notification.receiver.StreamingNotiInAppCenter;
import com.brabetix.streaming.popupactivity.LandingPageActivity;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.alert.NotificationDispatcher;
import com.brabetix.streaming.util.ActivityNavigator;
import com.brabetix.streaming.util.AlertSound;
import com.brabetix.streaming.util.CustomizeJSInterface;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.util.PdfWebViewClient;
import com.brabetix.streaming.util.ServerClock;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.MainTabPagerAdapter;
import com.brabetix.streaming.view.NonSwipeableBSViewPager;
import com.brabetix.streaming.view.StreamingMainSlidingTabLayout;
import com.brabetix.streaming.view.StreamingMainTabFragment;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.widget.StreamingWidget;

import io.netty.util.internal.ConcurrentSet;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Subscription;

/**
 * Registered with the gateway through addServiceKey and addListener in onResume and removed in
 * onPause, so gateway callbacks and key() apply only between those two calls. onCreate also makes
 * it the StreamingNotiInAppCenter listener, which is how onMessageReceived is reached.
 */
public class MainActivity extends FragmentActivity implements KeyProvider, Callback, NotiListener {
  static final org.slf4j.Logger logger = LoggerFactory.getLogger(MainActivity.class);

  /**
   * Swiping is turned off in onCreate, so the main tab changes only through the sliding tab strip
   * bound to it or through setCurrentItem calls in onCreate and navigateToTab.
   */
  @InjectView(R.id.main_viewpage)
  NonSwipeableBSViewPager viewpager;

  @InjectView(R.id.main_slidingTab)
  StreamingMainSlidingTabLayout slidingTab;

  /**
   * The detail and list panels are kept apart: showing one through its toggle method hides the
   * other first, and hideAccountPanels hides both without animation.
   */
  @InjectView(R.id.bs_account_detail)
  ViewGroup accountDetail;

  @InjectView(R.id.bs_account_list)
  ViewGroup accountList;

  /**
   * Filled by access$2400 as account number plus market in brackets, for example "12345(E)" for an
   * equity account or "12345(D)" for a derivative one.
   */
  @InjectView(R.id.main_curr_acc_no)
  TextView currectAccountNo;
  @InjectView(R.id.main_curr_acc_line)
  TextView accountLineAvailable;
  @InjectView(R.id.main_curr_acc_line_label)
  TextView accountLineAvailableLabel;
  @InjectView(R.id.main_curr_acc_cashbalance)
  TextView accountCashBalance;
  @InjectView(R.id.main_curr_acc_cashbalance_label)
  TextView accountCashBalanceLabel;
  /**
   * Visible only while the buy/sell or portfolio tab is current, as set in navigateToTab and
   * onResume. Its GONE state is also half of the skip test in access$2400 and in the
   * AccountSelectedEvent handler.
   */
  @InjectView(R.id.account_tabs)
  View acccountTab;

  /**
   * Made INVISIBLE when an account refresh starts, so the detail panel can't be opened while the
   * header fields are empty.
   */
  @InjectView(R.id.account_detail_show_hide)
  View accountDetailBtn;

  @InjectView(R.id.account_detail_listview)
  ListView accountDetailListview;
  @InjectView(R.id.account_info_close)
  TextView accountInfoClose;
  /**
   * Made unclickable while an account request is being sent, so the account list can't be opened
   * in the middle of a refresh.
   */
  @InjectView(R.id.account_list_show_hide)
  View accountListBtn;
  @InjectView(R.id.account_list_done)
  TextView accountListDone;
  @InjectView(R.id.account_list_listview)
  ListView accountListListview;

  /**
   * Flags that follow panel visibility; the toggle methods read them to choose whether to slide a
   * panel in or out, and onResume resets both through hideAccountPanels.
   */
  boolean accountDetailShown;
  boolean accountListShown;

  /**
   * Created in onCreate; setAccountDetailItems replaces its whole item list and then notifies the
   * list view.
   */
  AccountDetailAdapter accountDetailAdapter;

  private TimerTask refreshTask;
  /**
   * One WebView shared by every screen that calls loadWebView. It is created on first use, moved
   * between layouts, and reloaded by navigateToTab when a custom template tab is selected again.
   */
  public WebView webView;

  /**
   * Gateway singleton. Its session carries every request sent here and the event objects passed to
   * subscribe, and onPause and onResume call reset and flush on it.
   */
  Gateway networkManager = GatewayImpl.getInstance();
  /**
   * Set to true when access$2400 starts a refresh. Together with a hidden account header it makes
   * access$2400 and the AccountSelectedEvent handler skip their work.
   */
  boolean accountRefreshing = false;

  /**
   * Settings singleton; onCreate reads its local setting to decide whether the window keeps the
   * screen on.
   */
  public SettingManager config;
  /**
   * Application object, used by access$2100 to filter the widget ids it broadcasts to.
   */
  StreamingApplication app;
  /**
   * SessionState singleton, assigned first in onCreate. Nearly every method reads it, so none of
   * them may run before onCreate.
   */
  SessionState dataManager;

  /**
   * Stays null until onCreate finds a live session; getRegisteredFragment returns null while it is
   * unset.
   */
  MainTabPagerAdapter pagerAdapter;
  AccountListAdapter accountListAdapter;
  /**
   * Created in onCreate; the countdown and its tick handling belong to the object built there.
   */
  public CountDownTimer sessionTimer;
  /**
   * There is at most one timer: onResume cancels any existing one before scheduling a new one, and
   * onDestroy cancels it.
   */
  private Timer refreshTimer;

  /**
   * Made visible while an account request is sent, and hidden when the selected account is neither
   * a derivative nor an equity account.
   */
  @InjectView(R.id.linlaHeaderProgressLine)
  View linlaHeaderProgressLine;
  private AnimationHelper animationHelper;

  /**
   * Groups thousands and keeps two decimals, so 1234567.5 is formatted as "1,234,567.50" and 0 as
   * "0.00".
   */
  final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

  /**
   * Holds the names of requests sent from this screen. It is concurrent because sends and
   * callbacks may touch it off the UI thread. onPause snapshots it and then removes the copied tags.
   */
  final Set<String> requestTags = new ConcurrentSet<>();

  /**
   * Quiet period for the account list stream. A RefreshAccountEvent is delivered only after 200 ms
   * with no newer one, so events at 0, 50 and 120 ms give one delivery of the last event at about
   * 320 ms.
   */
  private final int accountListThrottleMs = 200;
  private final rx.h.a<RefreshAccountEvent> accountListSubject = rx.h.a.a();
  /**
   * The timing runs on the computation scheduler, and observeOn moves delivery to the Android main
   * thread, so the subscriber attached in onResume may touch views directly.
   */
  private final Observable<RefreshAccountEvent> accountListStream = accountListSubject
      .throttleWithTimeout(accountListThrottleMs, TimeUnit.MILLISECONDS)
      .subscribeOn(Schedulers.computation())
      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  /**
   * Null until the first onResume. onPause unsubscribes it only when it is set and still active,
   * so pausing before any subscription is harmless.
   */
  private Subscription accountListSubscription = null;

  /**
   * Quiet period for BoolEvents on the detail stream. Events at 0 and 80 ms collapse into one
   * delivery of the second event at about 180 ms.
   */
  private final int accountDetailThrottleMs = 100;
  private final rx.h.a<BoolEvent> accountDetailSubject = rx.h.a.a();
  private final Observable<BoolEvent> accountDetailStream = accountDetailSubject
      .throttleWithTimeout(accountDetailThrottleMs, TimeUnit.MILLISECONDS)
      .subscribeOn(Schedulers.computation())
      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  private Subscription accountDetailSubscription = null;

  /**
   * Five-second quiet period for account selections on the session stream. Selecting account A at
   * 0 s and account B at 3 s delivers only B, at about 8 s.
   */
  private final int sessionThrottleMs = 5000;
  private final rx.h.a<AccountInfo> sessionSubject = rx.h.a.a();
  /**
   * Fed only by the AccountSelectedEvent handler with a copy of the last selected account. Only
   * the last choice in a burst of quick account switches reaches the subscriber.
   */
  private final Observable<AccountInfo> sessionStream = sessionSubject
      .throttleWithTimeout(sessionThrottleMs, TimeUnit.MILLISECONDS)
      .subscribeOn(Schedulers.computation())
      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  private Subscription sessionSubscription = null;

  private final int tickIntervalMs = 1000;
  private final int pollIntervalMs = 60000;
  protected final Handler handler = new Handler();

  /**
   * Alert popups shown by access$2200 are appended here, and their count is read each time a new
   * popup is built.
   */
  ArrayList<AlertDialog> dialogs = new ArrayList<>();
  /**
   * Last main tab chosen through navigateToTab, except that the logout position is never stored.
   * navigateToTab compares it with the new tab to decide whether to hide the account panels.
   */
  public int currentTab = 0;
  /**
   * Built once and reused; each showSessionExpired call creates and shows a new dialog from this
   * same builder.
   */
  private AlertDialog.Builder sessionExpiredDialog = null;

  boolean isActive = true;

  @Override
  public final void onMessageReceived(final NotiItem notiItem) {
    // Notifications can arrive off the UI thread, so the work is posted with runOnUiThread before
    // any view is touched.
    runOnUiThread(new MainActivity$5(this, notiItem));
  }

  @Override
  public final void onMessagesLoaded() {
  }

  @Override
  public final void onMessagesCleared() {
  }

  /**
   * Sends a blocking POST with execute(), so it must not be called on the main thread. It never
   * returns null: a 2xx reply is parsed from its body, a non-2xx reply gives an error with fixed
   * text, and an IOException gives an error holding the exception message.
   */
  private ParsedResponse postRequest(final OkHttpClient httpClient, String urlPath, String authInfoNotEncrypted) {
    // The form body carries only the platform field; postInfoRequest builds the same body plus
    // json=true.
    final RequestBody formBody = new FormEncodingBuilder().add("platform", DeviceInfo.getPlatform(this)).build();

    // The URL is the HTTPS base string resource, then the path, then the third argument, joined
    // with no separator.
    final Request request = new Request.Builder().url(getString(R.string.url_https) + urlPath + authInfoNotEncrypted).method("POST", formBody).build();

    ParsedResponse loginResponse;
    try {
      Response response = httpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String string = response.body().string();
        loginResponse = new ParsedResponse(string);
      } else {
        // The body of a failed reply is never read, so it is closed here to release the
        // connection.
        Util.closeQuietly(response.body());
        loginResponse = new ParsedResponse();
        loginResponse.setError("Connection error, Please try again");
      }
    } catch (IOException e) {
      e.printStackTrace();
      loginResponse = new ParsedResponse();
      loginResponse.setError(e.getMessage());
    }
    return loginResponse;
  }

  /**
   * Static forwarder that lets other classes call the private postRequest on this activity.
   */
  static ParsedResponse access$2000(MainActivity activity, OkHttpClient httpClient, String urlPath, String authInfoNotEncrypted) {
    return activity.postRequest(httpClient, urlPath, authInfoNotEncrypted);
  }

  // Asks the home screen widgets to refresh after login.
  static void access$2100(MainActivity activity) {
    // Collects the ids of every placed widget of the StreamingWidget provider before building the
    // broadcast.
    int[] appWidgetIds = AppWidgetManager.getInstance(activity)
        .getAppWidgetIds(new ComponentName(activity.getPackageName(), StreamingWidget.class.getName()));
    Intent intent = new Intent(activity, StreamingWidget.class);
    // The action ends in a random number from 0 to 9999, so a draw of 0.4567 gives the suffix
    // 4567; each broadcast carries its own action string.
    intent.setAction("com.brabetix.widget.TEXT_LOGIN_CLICK" + (int) (Math.random() * 10000.0));
    // Only the ids that the application's filterConfirmedWidgets keeps are sent, along with a
    // NEW_INTENT flag set to true.
    intent.putExtra("appWidgetIds", activity.app.filterConfirmedWidgets(appWidgetIds));
    intent.putExtra("NEW_INTENT", true);
    activity.sendBroadcast(intent);
  }

  // Shows an in-app popup for a price, volume or order alert when the user enabled it.
  static void access$2200(MainActivity activity, NotiItem notiItem) {
    int multipleDialogs = 1;
    FvNotificationMobileSetting setting = activity.dataManager.loginMessage.getFvNotificationMobileSetting();
    // Decides whether to pop up at all. A price or volume alert follows the price-volume popup
    // setting, an order alert follows the order popup setting, and every other alert type shows
    // nothing.
    if (notiItem.alertType != AlertType.price
        && notiItem.alertType != AlertType.volume
        ? notiItem.alertType == AlertType.order
        ? setting.getIsOrderAlertPopup().booleanValue() : false
        : setting.getIsPriceVolumeAlertPopup().booleanValue()) {
      // The message view is limited to four lines and ellipsized at the end, so a long alert text
      // can't grow the dialog past that size.
      String message = notiItem.message;
      TextView messageView = new TextView(activity);
      messageView.setEllipsize(TextUtils.TruncateAt.END);
      messageView.setMaxLines(4);
      messageView.setTextSize(16.0F);
      messageView.setText(message);
      messageView.setPadding(40, 40, 40, 40);
      messageView.setGravity(Gravity.CENTER);
      // Capitalises the first letter of the type name and adds " Alert", so "price" becomes "Price
      // Alert". The type name must not be empty, since charAt(0) would throw.
      String title = ("" + notiItem.typeName.charAt(0)).toUpperCase() + notiItem.typeName.substring(1) + " Alert";
      TextView titleView = new TextView(activity);
      titleView.setText(title);
      titleView.setTextColor(activity.getResources().getColor(R.color.txt_alert_title));
      titleView.setTextSize(23.0F);
      titleView.setPadding(40, 40, 40, 40);
      titleView.setGravity(Gravity.CENTER);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setCustomTitle(titleView);
      builder.setView(messageView);
      if (activity.dialogs.size() <= 1) {
        multipleDialogs = 0;
      }
      // Only price, volume and order alerts get past the outer test. An order alert gets Detail
      // and Close buttons, and a price or volume alert gets Buy, Cancel and Sell.
      if (notiItem.alertType != AlertType.price
          && notiItem.alertType != AlertType.volume) {
        if (notiItem.alertType == AlertType.order) {
          builder.setNegativeButton("Detail", new MainActivity$9(activity, activity, notiItem));
          builder.setPositiveButton("Close", null);
          builder.setOnCancelListener(new MainActivity$10(activity));
        }
      } else {
        builder.setNegativeButton("Buy", new MainActivity$6(activity, activity, notiItem));
        builder.setNeutralButton("Cancel", null);
        builder.setPositiveButton("Sell", new MainActivity$7(activity, activity, notiItem));
        builder.setOnCancelListener(new MainActivity$8(activity));
      }
      builder.setOnCancelListener(new MainActivity$11(activity));
      // The shown dialog is kept in dialogs, so later popups can see how many have been opened.
      AlertDialog dialog = builder.show();
      activity.dialogs.add(dialog);
    }
  }

  /**
   * Copies derivative accounts from a login reply into SessionState. The map keyed by account
   * number keeps out duplicates, both within one reply and across calls, so records A, B, A leave
   * the list as [A, B] in the order they were first seen.
   */
  public static void storeDerivativeAccounts(final ParsedResponse loginResponse) {
    final SessionState dataManager = SessionState.getInstance();
    for (AccountDerivativesRecord rec : loginResponse.order.orders) {
      final AccountDerivativesInfo accountDerivative = new AccountDerivativesInfo(rec.accountNo, rec.frontType, rec.accountType, rec.canTrade);
      if (!dataManager.derivativesByName.containsKey(accountDerivative.accountNo)) {
        dataManager.derivativesByName.put(accountDerivative.accountNo, accountDerivative);
        dataManager.derivatives.add(accountDerivative);
      }
    }
  }

  /**
   * Adds equity accounts to the futures map and list with the same rule of one entry per account
   * number. Then, for each turnover group, the group type is written as subAccount on the
   * quote-list item of each trimmed symbol.
   */
  public static void storeAccountInfo(final JsonResponse loginResponse) {
    final SessionState dataManager = SessionState.getInstance();
    final QuoteListManager quoteListManager = dataManager.symbols;

    final List<AccountTradeInfo> accounts = loginResponse.success.result.getAccountInfoList();
    for (final AccountTradeInfo account : accounts) {
      final AccountEquityInfo accountInfo = new AccountEquityInfo(account.getAccountNo(),
          account.getOrderType(),
          account.getTradeType(),
          account.getCanTrade(),
          account.getCanUseBasket(),
          account.getSblFlag(),
          account.getClientType());
      if (!dataManager.futuresByName.containsKey(accountInfo.accountNo)) {
        dataManager.futuresByName.put(accountInfo.accountNo, accountInfo);
        dataManager.futures.add(accountInfo);
      }
    }

    // A symbol with no quote-list item is skipped. A symbol listed in two groups ends up with the
    // type of the later group.
    final List<TurnoverGroup> turnovers = loginResponse.success.result.getTurnoverList();
    for (final TurnoverGroup entry : turnovers) {
      for (final String symbol : entry.getList()) {
        final String sym = symbol.trim();
        final StringBuilder sb = new StringBuilder();
        sb.append("Turnover[").append(entry.getType()).append("]");
        final TradeAccount tradeAccount = quoteListManager.getPageItem(sym);
        if (tradeAccount != null) {
          tradeAccount.subAccount = entry.getType();
        }
      }
    }
  }

  /**
   * Same blocking POST as postRequest, but it also sends json=true and parses the reply as a
   * JsonResponse. Like postRequest it never returns null and must run off the main thread.
   */
  final JsonResponse postInfoRequest(final OkHttpClient httpClient, String urlPath, String authInfoNotEncrypted) {
    final RequestBody formBody = new FormEncodingBuilder().add("platform", DeviceInfo.getPlatform(this)).add("json", "true").build();

    final Request request = new Request.Builder().url(getString(R.string.url_https) + urlPath + authInfoNotEncrypted).method("POST", formBody).build();

    JsonResponse loginResponse;
    try {
      Response response = httpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String string = response.body().string();
        loginResponse = new JsonResponse(string);
      } else {
        Util.closeQuietly(response.body());
        loginResponse = new JsonResponse();
        loginResponse.setError("Connection error, Please try again");
      }
    } catch (IOException e) {
      e.printStackTrace();
      loginResponse = new JsonResponse();
      loginResponse.setError(e.getMessage());
    }
    return loginResponse;
  }

  // Reloads the line available and cash balance of the selected account.
  static void access$2400(MainActivity activity) {
    // A refresh is skipped only when the account header is hidden and a refresh is already
    // flagged. In every other case a new refresh starts, even while an earlier one is still
    // running.
    if (activity.acccountTab.getVisibility() == View.GONE && activity.accountRefreshing) {
      logger.info("Skip refreshAccountInfo");
    } else {
      activity.accountRefreshing = true;
      activity.accountDetailBtn.setVisibility(View.INVISIBLE);
      activity.accountLineAvailable.setText("");
      activity.accountCashBalance.setText("");
      // The header is cleared and relabelled before the request goes out, so the old account's
      // figures never sit next to the new account number.
      AccountInfo selected = activity.dataManager.getActiveAccount();
      activity.currectAccountNo.setText(selected.accountNo + "(" + selected.market + ")");
      // The kind of the selected account picks the request. When the account number is missing
      // from the matching SessionState list, nothing is sent and the progress line is left as it
      // was.
      if (selected.isDerivative()) {
        AccountDerivativesInfo account = activity.dataManager.getDerivative(selected.accountNo);
        if (account != null) {
          activity.linlaHeaderProgressLine.setVisibility(View.VISIBLE);
          activity.accountListBtn.setClickable(false);
          // Throws when the gateway session has no config, after the progress line has been shown
          // and the list button disabled, and before anything is sent.
          if (GatewayImpl.getInstance().session.getConfig() == null) {
            throw new IllegalStateException("Pls login!");
          }
          PropertyBag req = new PropertyBag();
          // The target combines the derivatives host from the connection with the derivatives
          // order-data path from the login message.
          req.value = "https://" + SessionState.getInstance().connection.derivativesHost
              + SessionState.getInstance().loginMessage.getFvOrderDataDerivativesURL();
          req.attributes.put("Service", "OrderInfo");
          req.attributes.put("OrderMode", "AccountInfo");
          req.attributes.put("accountNo", account.accountNo);
          req.attributes.put("NewMode", "Pull");
          req.attributes.put("APIVersion", "2");
          // The tag has the form "account.dv.12345" and goes into requestTags before the send, so
          // an onPause during the request still hands it to the background task.
          req.name = "account.dv." + account.accountNo;
          activity.requestTags.add(req.name);
          activity.networkManager.getSession().send(req, new MainActivity$16(activity, req));
        }
      } else if (selected.isEquity()) {
        AccountEquityInfo account = activity.dataManager.getFuturesContract(selected.accountNo);
        if (account != null) {
          activity.linlaHeaderProgressLine.setVisibility(View.VISIBLE);
          activity.accountListBtn.setClickable(false);
          if (GatewayImpl.getInstance().session.getConfig() == null) {
            throw new IllegalStateException("Pls login!");
          }
          PropertyBag req = new PropertyBag();
          // Built like the derivative request, but from the equity host and equity URL; it also
          // carries the account type.
          req.value = "https://" + SessionState.getInstance().connection.equityHost
              + SessionState.getInstance().loginMessage.getFvOrderEquityURL();
          req.attributes.put("Service", "AccountInfo");
          req.attributes.put("txtAccountNo", account.accountNo);
          req.attributes.put("txtAccountType", account.accountType);
          req.attributes.put("APIVersion", "2");
          // Tagged as "account.eq." plus the account number, and recorded before the send as with
          // the derivative request.
          req.name = "account.eq." + account.accountNo;
          activity.requestTags.add(req.name);
          activity.networkManager.getSession().send(req, new MainActivity$15(activity, req, account));
        }
      } else {
        // Neither kind of account: the progress line is hidden and no request is sent.
        activity.linlaHeaderProgressLine.setVisibility(View.GONE);
      }
    }
  }

  private void showInvalidDataDialog(final String url) {
    final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(getString(R.string.main_access_data_invalid_title));
    dialog.setMessage(getString(R.string.main_access_data_invalid));
    // The callback URL from the access data is passed to the OK handler of the dialog.
    dialog.setPositiveButton("Ok", new MainActivity$17(this, url));
    dialog.show();
  }

  /**
   * Can be called any number of times. Cancelling discards the scheduled task, and clearing the
   * field lets onResume create a fresh timer.
   */
  private void cancelRefreshTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
      refreshTimer = null;
    }
  }

  /**
   * Hides both panels at once with no animation and resets both flags, so the next toggle always
   * slides its panel in.
   */
  private void hideAccountPanels() {
    accountList.setVisibility(View.GONE);
    accountDetail.setVisibility(View.GONE);
    accountDetailShown = false;
    accountListShown = false;
  }

  private void showSessionExpired() {
    // The widgets are refreshed with false before the dialog appears.
    StreamingWidget.refreshAll(this, false);

    if (sessionExpiredDialog == null) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle(getString(R.string.alert_error));
      dialog.setMessage(getString(R.string.alert_session_expire));
      dialog.setPositiveButton(getString(R.string.alert_ok), new AlertDialogs$1(this));
      dialog.setOnKeyListener(new AlertDialogs$2(this));

      sessionExpiredDialog = dialog;
    }
    sessionExpiredDialog.show();
  }

  /**
   * Logs out locally in a fixed order: other activities are finished, the session state is reset,
   * the gateway session is closed, saved login values are cleared, PIN and price options are
   * reset, and the splash screen opens in login mode before this activity finishes.
   */
  final void logout() {
    ActivityNavigator.getInstance().finishAll();

    SessionState.getInstance().reset();

    // The session is closed only when it has a config, which is the same test access$2400 treats
    // as being logged in.
    if (networkManager.getSession().getConfig() != null) {
      networkManager.getSession().close();
    }
    RememberMeStore.clearLoginValues(getApplicationContext());

    final SettingManager settingManager = SettingManager.getInstance();
    settingManager.savePin = false;
    settingManager.savePinOption = new CopyableRecord("", CodeConstants.CODE_ZERO);
    settingManager.autoFillPrice = false;
    settingManager.confirmationPopup = true;

    final Intent intent = new Intent(MainActivity.this, SplashActivity.class);
    intent.putExtra("SHOW_LOGGOUT_MSG", true);
    intent.putExtra("TO_LOGIN", true);
    // CLEAR_TOP removes any activities stacked above an existing SplashActivity instead of adding
    // another copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  /**
   * Returns null both before onCreate has built the pager adapter and when no fragment is
   * registered at that position, so callers that cast the result depend on the tab having been
   * created.
   */
  public final Fragment getRegisteredFragment(int position) {
    Fragment fragment = null;
    if (pagerAdapter != null) {
      if (pagerAdapter.getFragment(position) == null) {
        StringBuilder sb = new StringBuilder();
        sb.append("getRegisteredFragment[").append(position).append("] is null");
      }
      fragment = pagerAdapter.getFragment(position);
    }
    return fragment;
  }

  @Override
  public final String key() {
    // Fixed key under which onResume registers this activity with the gateway.
    return "main.mainactivity";
  }

  /**
   * Selects a main tab, or lets the visible sub tab handle it while its overlay is active.
   * @param tab the main tab position
   * @param page the sub tab position, see {@link #navigateToTab(int, int, boolean)}
   */
  public final void selectSubTab(final int tab, final int page) {
    // Finds the visible sub tab: either the sub tab at the current item of the main tab's inner
    // pager, or the main page itself when it is a sub tab fragment.
    Fragment currentTabInstance = getRegisteredFragment(viewpager.getCurrentItem());

    StreamingSubTabFragment currentSubTabInstance = null;
    if (currentTabInstance != null) {
      if (currentTabInstance instanceof StreamingMainTabFragment) {
        ViewPager subTabViewPager = ((StreamingMainTabFragment) currentTabInstance).viewPager;
        if (subTabViewPager != null && subTabViewPager.getAdapter() != null) {
          StringBuilder sb = new StringBuilder();
          sb.append("CurrentMainTab[").append(viewpager.getCurrentItem()).append("]").append("CurrentSubTab[").append(subTabViewPager.getCurrentItem()).append("]");
          BaseTabPagerAdapter pagerAdapter = (BaseTabPagerAdapter) subTabViewPager.getAdapter();
          currentSubTabInstance = (StreamingSubTabFragment) pagerAdapter.getFragment(subTabViewPager.getCurrentItem());
        }
      } else if (currentTabInstance instanceof StreamingSubTabFragment) {
        currentSubTabInstance = (StreamingSubTabFragment) currentTabInstance;
      }
    }

    // While that sub tab has an active overlay, it receives the tab and page through
    // onScrollOffsetChanged and no navigation happens.
    if (currentSubTabInstance != null && currentSubTabInstance.isOverlayActive()) {
      currentSubTabInstance.onScrollOffsetChanged(tab, page);
    } else {
      navigateToTab(tab, page, false);
    }
  }

  /**
   * navigate directly to the main tab and sub tab
   * @param tab the main tab position
   * @param page >= 0 selects that sub tab, Integer.MIN_VALUE opens the custom template screen
   * @param selected when the tab is already shown, go back to its first sub tab
   */
  public final void navigateToTab(final int tab, final int page, boolean selected) {
    // Changing main tab. The account panels are hidden when leaving buy/sell or portfolio, and the
    // account header shows only on those two tabs.
    if (viewpager.getCurrentItem() != tab) {
      viewpager.setCurrentItem(tab, false);
      final CustomizeManager customizeManager = SessionState.getInstance().customizer;
      // Tested against the previous tab held in currentTab, because currentTab has not yet been
      // updated to the new tab.
      if (currentTab == customizeManager.getBuySellPosition() || currentTab == customizeManager.getPortfolioPosition()) {
        hideAccountPanels();
      }

      if (tab == customizeManager.getBuySellPosition() || tab == customizeManager.getPortfolioPosition()) {
        acccountTab.setVisibility(View.VISIBLE);
      } else {
        acccountTab.setVisibility(View.GONE);
      }

      // logout out tab should not change current tab
      if (tab != customizeManager.getLogoutPosition()) {
        currentTab = tab;
      }
    } else {
      // Re-selecting the current tab sends its inner pager back to the first sub tab. This cast
      // assumes the current page is a StreamingMainTabFragment.
      if (selected) {
        StreamingMainTabFragment mainFragemnt = (StreamingMainTabFragment) getRegisteredFragment(viewpager.getCurrentItem());
        if (mainFragemnt.viewPager != null) {
          mainFragemnt.viewPager.setCurrentItem(0, false);
        }
      } else {
        // Choosing the current tab again without the selected flag reloads the page URL of a
        // custom template tab in the shared WebView, when one exists.
        final int currentIndex = viewpager.getCurrentItem();
        if (getRegisteredFragment(currentIndex) != null && getRegisteredFragment(currentIndex) instanceof StreamingMainTabFragment) {
          StreamingMainTabFragment mainFragemnt = (StreamingMainTabFragment) getRegisteredFragment(currentIndex);
          if (mainFragemnt instanceof TemplateCustomMainTabFragment) {
            TemplateCustomMainTabFragment fragment = (TemplateCustomMainTabFragment) mainFragemnt;
            StringBuilder sb = new StringBuilder();
            sb.append("Current Url: ").append(dataManager.customizer.getPageUrl(fragment.tabType));
            String smUrl = dataManager.customizer.getPageUrl(fragment.tabType);

            if (webView != null) {
              webView.loadUrl(smUrl);
            }
          }
        }
      }
    }

    // Any other negative page, such as the -1 that navigateToPosition passes, leaves the sub tab
    // as it is.
    if (page >= 0) {
      StreamingMainTabFragment mainFragemnt = (StreamingMainTabFragment) getRegisteredFragment(tab);
      if (mainFragemnt.viewPager != null) {
        mainFragemnt.viewPager.setCurrentItem(page, false);
      }
    } else if (page == Integer.MIN_VALUE) {
      final Intent intent = new Intent(this, TemplateCustomActivity.class);
      intent.setFlags(557842432);
      // Request code 0 is one of the two codes that onActivityResult turns into pending access
      // data.
      startActivityForResult(intent, 0);
    }
  }

  /**
   * Loads about:blank and detaches the view from the given layout; the WebView object is kept, so
   * loadWebView can reuse it.
   */
  public final void removeWebView(ViewGroup layout) {
    if (webView != null) {
      webView.loadUrl("about:blank");
      layout.removeView(webView);
    }
  }

  /**
   * The WebView is created on first use. It gets the theme's main background colour unless the
   * theme gives an image for that component.
   */
  public final void loadWebView(final ViewGroup layout, final String url) {
    if (webView == null) {
      webView = new WebView(this);

      ThemeManager.getInstance();
      if (!ThemeManager.isImageValue(ComponentColor.mainBg.toString())) {
        webView.setBackgroundColor(ThemeManager.getComponentColor(ComponentColor.mainBg));
      }
    }
    // A View can have only one parent, so it is detached from its old layout before addView below.
    final ViewGroup oldLayout = (ViewGroup) webView.getParent();
    if (oldLayout != null) {
      removeWebView(oldLayout);
    }
    // Cookies are synced and the cache cleared before each load, so every page starts from the
    // session's current cookies.
    SessionState.syncCookies();

    webView.getSettings().setSupportZoom(true);

    // hide zoom button
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);

    webView.clearCache(true);

    // "Safari" is removed and "-StreamingAndroid" appended only when the suffix is not there yet,
    // so "X Safari/Y" becomes "X /Y-StreamingAndroid" once and repeated loads don't stack it.
    String userAgent = webView.getSettings().getUserAgentString().replace("Safari", "");
    if (!webView.getSettings().getUserAgentString().contains("-StreamingAndroid")) {
      webView.getSettings().setUserAgentString(userAgent + "-StreamingAndroid");
    }

    final File filesDir = getApplicationContext().getDir("database", MODE_PRIVATE);
    final String databasePath = filesDir.getPath();

    // the database path is only set below KITKAT
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      webView.getSettings().setDatabasePath(databasePath);
    }

    webView.setWebViewClient(new PdfWebViewClient(this));
    // The JavaScript bridge is exposed under a name read from a string resource, together with the
    // same WebView.
    webView.addJavascriptInterface(new CustomizeJSInterface(this, webView), getString(R.string.js_interface_class_name));

    webView.loadUrl(url);
    layout.addView(webView);
  }

  /**
   * Acts on access data from widgets, notifications or other screens. Data with no action is
   * ignored. It then checks the login data, selects an account, makes the tab strip visible and
   * runs the action.
   */
  public final void handleAccessData(final AccessData accessData) {
    int sellSide = 1;
    if (accessData != null && accessData.action != null) {
      dataManager.marketData = accessData;
      // Data that names a user must carry a username and a broker id; without them an invalid-data
      // dialog appears. A user other than the session's brings up the switch-user dialog, and both
      // cases stop here.
      if (accessData.isCheckLoginData) {
        if (accessData.username == null || accessData.username.length() <= 0
            || accessData.brokerId == null || accessData.brokerId.length() <= 0) {
          showInvalidDataDialog(accessData.urlCallBack);
          return;
        }
        if (dataManager != null && dataManager.dataSession != null) {
          String brokerId = dataManager.dataSession.brokerId;
          String username = dataManager.dataSession.username;
          // The session's broker id and username are dereferenced directly, so a live data session
          // must hold both.
          if (!brokerId.equals(accessData.brokerId) || !username.equals(accessData.username)) {
            String returnUrl = accessData.urlCallBack;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.main_switch_user_title));
            builder.setMessage(getString(R.string.main_switch_user_msg));
            builder.setPositiveButton(getString(R.string.main_switch_user_continue),
                new MainActivity$19(this));
            builder.setNegativeButton(getString(R.string.main_switch_user_back),
                new MainActivity$20(this, returnUrl));
            builder.show();
            return;
          }
        }
      }
      boolean accountSelected = false;
      // An account change needs a market. The account must exist in the list for that market:
      // equity accounts are stored with market "E" and derivative accounts with "D", and both
      // raise an AccountSelectedEvent.
      if (accessData.isChangeAccountNo) {
        if (accessData.market == null) {
          showInvalidDataDialog(accessData.urlCallBack);
          return;
        }
        if (accessData.accountNo != null && accessData.accountNo.length() > 0) {
          if (accessData.market == ProductType.equity && dataManager.getFuturesContract(accessData.accountNo) != null) {
            dataManager.setLastSelectedAccount(new AccountInfo(accessData.accountNo, "E"));
            networkManager.getSession().subscribe(new AccountSelectedEvent());
            accountSelected = true;
          } else if (accessData.market == ProductType.deriv && dataManager.getDerivative(accessData.accountNo) != null) {
            dataManager.setLastSelectedAccount(new AccountInfo(accessData.accountNo, "D"));
            networkManager.getSession().subscribe(new AccountSelectedEvent());
            accountSelected = true;
          }
        }
      }
      networkManager.getSession().subscribe(new FlagEvent(true));
      setSlidingTabVisible(true);
      // When no account was picked, the first account of the requested market is used, provided
      // that list isn't empty. For example, deriv data with an unknown account number selects the
      // first derivative account.
      if (!accountSelected) {
        if (accessData.market == ProductType.equity) {
          if (dataManager.futures.size() > 0) {
            dataManager.setLastSelectedAccount(dataManager.getFirstFuturesAccount());
            networkManager.getSession().subscribe(new AccountSelectedEvent());
          }
        } else if (accessData.market == ProductType.deriv && dataManager.derivatives.size() > 0) {
          dataManager.setLastSelectedAccount(dataManager.getFirstDerivativeAccount());
          networkManager.getSession().subscribe(new AccountSelectedEvent());
        }
      }
      // Every path except buy and sell picks a tab and sub tab: quote goes to realtime sub tab 2,
      // order to portfolio sub tab 1, portfolio to portfolio sub tab 0, and noti to the More tab's
      // sub tab 6.
      if (accessData.action != Action.buy && accessData.action != Action.sell) {
        if (accessData.action == Action.quote) {
          if (accessData.source == Source.widget) {
            EventTracker.track(this, TrackEventFactory.widgetQuote());
          }
          try {
            if (accessData.symbol != null) {
              dataManager.marketFilter = accessData.symbol;
            }
            selectSubTab(SessionState.getInstance().customizer.getRealtimePosition(), 2);
            // Resetting the pending data stops onResume from replaying it. An exception earlier in
            // the try block skips this reset.
            ExternalIntentManager.getInstance().reset();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (accessData.action == Action.order) {
          try {
            selectSubTab(dataManager.customizer.getPortfolioPosition(), 1);
            ExternalIntentManager.getInstance().reset();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (accessData.action == Action.portfolio) {
          if (accessData.source == Source.widget) {
            EventTracker.track(this, TrackEventFactory.widgetQuote());
          }
          try {
            selectSubTab(dataManager.customizer.getPortfolioPosition(), 0);
            ExternalIntentManager.getInstance().reset();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (accessData.action == Action.noti) {
          try {
            selectSubTab(dataManager.customizer.getMorePosition(), 6);
            ExternalIntentManager.getInstance().reset();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (accessData.action == Action.outAppNotiCall) {
          try {
            // Dispatches the queued notification message, if there is one, and then marks it read
            // and resets the queue.
            NotiItem notiItem = NotificationQueue.getCurrentMessage();
            if (notiItem != null) {
              try {
                if (NotificationQueue.isAppOpen()) {
                  NotificationDispatcher.dispatchNotification(this, notiItem, Action.sell);
                } else {
                  NotificationDispatcher.dispatchNotification(this, notiItem, Action.buy);
                }
              } catch (StreamingException e) {
                e.printStackTrace();
              }
              NotificationQueue.getInstance();
              NotificationQueue.markRead(getApplicationContext(), notiItem);
              NotificationQueue.reset();
            }
            ExternalIntentManager.getInstance().reset();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } else {
        // Buy opens page 0 of the buy/sell fragment and sell opens page 1. The side sent in
        // ChangeSideBuySell follows the same numbering, 0 for buy and 1 for sell, with the symbol,
        // price, volume and position.
        try {
          if (accessData.symbol != null) {
            dataManager.marketFilter = accessData.symbol;
          }
          ((BuySellFragment) getRegisteredFragment(SessionState.getInstance().customizer.getBuySellPosition()))
              .selectPage(accessData.action == Action.buy ? 0 : 1);
          selectSubTab(SessionState.getInstance().customizer.getBuySellPosition(), 0);
          ChangeSideBuySell changeSide = new ChangeSideBuySell(accessData.action == Action.buy ? 0 : sellSide,
              accessData.symbol, accessData.price, accessData.volume, accessData.position);
          networkManager.getSession().subscribe(changeSide);
          ExternalIntentManager.getInstance().reset();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // On the first sub tab of the default tab, Back sends the task to the background and keeps
    // this activity alive. Anywhere else it returns to that first sub tab, so from portfolio sub
    // tab 2 it takes two presses to leave.
    if (viewpager.getCurrentItem() == SessionState.getInstance().customizer.getDefaultPosition() && ((StreamingMainTabFragment) getRegisteredFragment(SessionState.getInstance().customizer.getDefaultPosition())).viewPager.getCurrentItem() == 0) {
      moveTaskToBack(true);
    } else {
      selectSubTab(SessionState.getInstance().customizer.getDefaultPosition(), 0);
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results are read only for request codes 0 and 3 and only when data is present.
    if (data != null && (requestCode == 0 || requestCode == 3)) {
      AccessData accessData = null;

      // The order extra selects the action: 0 buy and 1 sell with price and volume, 2 quote for
      // the symbol, 3 order, 4 noti. Any other value, including the default -1, stores null and so
      // clears pending data.
      int order = data.getIntExtra("order", -1);
      String symbol = data.getStringExtra("Symbol");

      if (order == 0) {
        accessData = new AccessData(Action.buy, null, null, null, null, symbol, data.getStringExtra("price"), data.getStringExtra("volume"), null, null, false, false, Source.internalApp);
      } else if (order == 1) {
        accessData = new AccessData(Action.sell, null, null, null, null, symbol, data.getStringExtra("price"), data.getStringExtra("volume"), null, null, false, false, Source.internalApp);
      } else if (order == 2) {
        accessData = new AccessData(Action.quote, symbol, Source.internalApp);
      } else if (order == 3) {
        accessData = new AccessData(Action.order, Source.internalApp);
      } else if (order == 4) {
        accessData = new AccessData(Action.noti, Source.internalApp);
      }

      // The result is not acted on here. It is kept as pending data, and onResume, which follows
      // onActivityResult, replays it.
      ExternalIntentManager.getInstance().intentData = accessData;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    final long startMs = System.currentTimeMillis();
    super.onCreate(savedInstanceState);

    // Assigned before anything else, since both branches below and all later callbacks read it.
    dataManager = SessionState.getInstance();

    // Marks the next onResume as the first, so notification loading and push registration run once
    // per creation.
    DeviceInfo.firstRun = true;

    StringBuilder sb = new StringBuilder();
    sb.append("isLogin[").append(dataManager.isConnected()).append("]");
    sb = new StringBuilder();
    sb.append("isLogin[").append(dataManager.isConnected()).append("]");

    // already login
    if (dataManager.isConnected()) {
      setContentView(R.layout.activity_main);
      ButterKnife.inject(this);
      pagerAdapter = new MainTabPagerAdapter(this, getSupportFragmentManager());
      viewpager.setAdapter(pagerAdapter);
      viewpager.setSwipeEnabled(false);
      // Keeps up to four pages on each side of the current one alive rather than destroying them.
      viewpager.setOffscreenPageLimit(4);

      slidingTab.setCustomTabView(R.layout.tab_bottom_icon, R.id.bottom_icon_label, R.id.bottom_icon);
      slidingTab.setViewPager(viewpager);

      app = (StreamingApplication) getApplicationContext().getApplicationContext();
      config = SettingManager.getInstance();

      // Keeps the screen on only when the local setting is enabled, and clears the flag otherwise.
      if (config.localSetting.enabled) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      } else {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

      accountListBtn.setOnClickListener(new MainActivity$23(this));
      accountDetailBtn.setOnClickListener(new MainActivity$25(this));
      accountInfoClose.setOnClickListener(new MainActivity$26(this));
      accountListDone.setOnClickListener(new MainActivity$27(this));

      accountDetailShown = false;
      accountListShown = false;

      animationHelper = new AnimationHelper();

      accountDetailAdapter = new AccountDetailAdapter(this, getApplicationContext());
      accountDetailListview.setAdapter(accountDetailAdapter);

      sessionTimer = new MainActivity$28(this);

      AfterLoginMessage loginMessage = dataManager.loginMessage;
      if (loginMessage != null && loginMessage.getFvIsShowLandingPage()) {
        Intent Intent = new Intent(MainActivity.this, LandingPageActivity.class);
        startActivity(Intent);
      }

      final ServerClock serverClock = ServerClock.getInstance();
      ServerClock.LOG.info("syncRequest");
      // The first server clock sync runs two seconds after creation on the clock's own scheduler.
      serverClock.scheduler.schedule(serverClock.syncTask, 2L, TimeUnit.SECONDS);
      StreamingNotiInAppCenter.setListener(this);

      // The default tab is chosen only when there is no pending external data; otherwise the data
      // replayed from onResume picks the tab.
      if (!ExternalIntentManager.getInstance().hasIntentData()) {
        viewpager.setCurrentItem(SessionState.getInstance().customizer.getDefaultPosition());
      }

      sb = new StringBuilder();
      sb.append("MainActivity.onCreate[").append(System.currentTimeMillis() - startMs).append("]");
    } else {
      // Without a connection the splash screen opens with FROM_MAIN. Calling finish() inside
      // onCreate means onStart and onResume don't run, and those would touch views that were never
      // injected.
      final Intent intent = new Intent(MainActivity.this, SplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("FROM_MAIN", true);
      startActivity(intent);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The refresh timer is cancelled so its task can't fire after the activity is gone.
    cancelRefreshTimer();

    StreamingWidget.refreshAll(getApplicationContext(), false);
  }

  /**
   * A heartbeat event is treated as an expired session.
   */
  public void onEventMainThread(Heartbeat event) {
    showSessionExpired();
  }

  public void onEventMainThread(AccountSelectedEvent event) {
    // Same skip rule as access$2400. Otherwise the list refresh goes through the throttled list
    // stream, and a copy of the chosen account goes to the five-second session stream.
    if (acccountTab.getVisibility() == View.GONE && accountRefreshing) {
      logger.info("Skip changeSelectedAccount");
    } else {
      onEventMainThread(new RefreshAccountEvent());
      final AccountInfo selected = dataManager.lastSelectedAccount;
      sessionSubject.onNext(new AccountInfo(selected.accountNo, selected.market));
    }
  }

  public void onEventMainThread(SessionExpiredEvent event) {
    showSessionExpired();
  }

  /**
   * An account reply that the server refused as unauthorised means the session is gone.
   */
  public void onEventMainThread(AuthorizationErrorEvent event) {
    showSessionExpired();
  }

  /**
   * Forwarded into the 100 ms throttled stream, so a burst of BoolEvents is acted on once.
   */
  public void onEventMainThread(BoolEvent event) {
    accountDetailSubject.onNext(event);
  }

  public void onEventMainThread(ErrorEvent event) {
    showMessageDialog(event.title, event.message);
  }

  /**
   * Forwarded into the 200 ms throttled stream instead of being handled directly.
   */
  public void onEventMainThread(RefreshAccountEvent event) {
    accountListSubject.onNext(event);
  }

  /**
   * Checks only the connection; the new intent is not kept, so getIntent still returns the one
   * that started the activity.
   */
  @Override
  public void onNewIntent(final Intent intent) {
    StringBuilder sb = new StringBuilder();
    sb.append("isLogin2[").append(dataManager.isConnected()).append("]");
    if (!dataManager.isConnected()) {
      final Intent loginIntent = new Intent(this, SplashActivity.class);
      loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      loginIntent.putExtra("FROM_MAIN", true);
      startActivity(loginIntent);
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    logger.info("onPause Current Tab: {}", Integer.valueOf(viewpager.getCurrentItem()));

    // Unregistered first, so gateway callbacks stop before the session is reset.
    networkManager.removeServiceKey(this);
    networkManager.removeListener(this);

    networkManager.getSession().reset();

    // The set is copied and only the copied tags are then removed, so the background task gets a
    // fixed set while new sends may add tags again.
    final Set<String> tags = new HashSet<>();
    tags.addAll(requestTags);
    requestTags.removeAll(tags);
    // The copied tags are handed to a task on the shared thread pool, which keeps that work off
    // the main thread.
    new MainActivity$29(this, tags).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    networkManager.getSession().subscribe(new PauseEvent());

    // Each stream subscription is dropped while paused; onResume subscribes all three again.
    if (accountListSubscription != null && !accountListSubscription.isUnsubscribed()) {
      accountListSubscription.unsubscribe();
    }
    if (accountDetailSubscription != null && !accountDetailSubscription.isUnsubscribed()) {
      accountDetailSubscription.unsubscribe();
    }
    if (sessionSubscription != null && !sessionSubscription.isUnsubscribed()) {
      sessionSubscription.unsubscribe();
    }

    // Cleared here and set in onResume, so it is true only between resume and pause.
    DeviceInfo.ready = false;
  }

  @Override
  protected void onResume() {
    final long startMs = System.currentTimeMillis();
    super.onResume();

    final ConnectionMode mode = networkManager.getSession().getConnection();
    StringBuilder sb = new StringBuilder();
    sb.append("DeathStarNetwork[").append(mode).append("]");
    // A disconnected session brings up the expiry dialog, and a pull connection is disconnected;
    // in both cases the rest of the resume still runs.
    if (mode == ConnectionMode.DISCONNECTED) {
      showSessionExpired();
    } else if (mode == ConnectionMode.PULL) {
      networkManager.getSession().disconnect();
    }

    logger.info("onResume Current Tab: {}", Integer.valueOf(viewpager.getCurrentItem()));

    // Registration mirrors the removal in onPause. The session is then flushed once this activity
    // is listening again.
    networkManager.addServiceKey(this);
    networkManager.addListener(this);

    networkManager.getSession().flush();

    // This local shadows the currentTab field, which is not updated here.
    final int currentTab = viewpager.getCurrentItem();

    hideAccountPanels();

    // display the top account panel
    if (currentTab == SessionState.getInstance().customizer.getBuySellPosition() || currentTab == SessionState.getInstance().customizer.getPortfolioPosition()) {
      acccountTab.setVisibility(View.VISIBLE);
    } else {
      acccountTab.setVisibility(View.GONE);
    }

    final IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

    // Until the customizer data is loaded, a modal progress dialog stays up while a background
    // task runs.
    if (!dataManager.customized) {
      final ProgressDialog progress;
      progress = ProgressDialog.show(this, "", "Loading. Please wait...", true);
      new MainActivity$12(this, progress).execute(new Void[0]);
    }

    // New subscriptions are made on each resume, matching the unsubscribes in onPause.
    accountListSubscription = accountListStream.subscribe(new MainActivity$30(this));
    accountDetailSubscription = accountDetailStream.subscribe(new MainActivity$2(this));
    sessionSubscription = sessionStream.subscribe(new MainActivity$3(this));

    TrackerConfig.describe();

    DeviceInfo.ready = true;

    StringBuilder builder = new StringBuilder();
    builder.append(DeviceInfo.firstRun);
    // Runs only on the first resume after onCreate. It loads stored notifications, registers for
    // push when the login allows notifications, and applies the sound setting; the login message
    // must be present.
    if (DeviceInfo.firstRun) {
      NotificationQueue.getInstance();
      NotificationQueue.loadMessages(this);

      AfterLoginMessage loginMessage = dataManager.loginMessage;
      final FvNotificationMobileSetting setting = loginMessage.getFvNotificationMobileSetting();
      setting.toString();
      if (loginMessage.getFvCanUseNotification()) {
        NotificationHelper.register(getApplicationContext());
      }
      AlertSound.setEnabled(setting.getIsSoundAlert().booleanValue());
    }

    DeviceInfo.firstRun = false;

    // The theme manager is pointed at this window's content view before it refreshes.
    ThemeManager.rootView = (ViewGroup) findViewById(android.R.id.content);
    ThemeManager.refreshIfNeeded();

    if (ExternalIntentManager.getInstance().hasIntentData()) {
      StringBuilder msg = new StringBuilder();
      msg.append("AccessMainActivityData[").append(ExternalIntentManager.getInstance().intentData.toString()).append("]");

      // Pending external data is handled by a task posted to the main looper, so it runs after
      // onResume has returned and the views are ready.
      new Handler(Looper.getMainLooper()).post(new MainActivity$4(this));
    }

    final SessionState sessionState = SessionState.getInstance();
    if (sessionState != null && sessionState.dataSession != null) {
      sb = new StringBuilder();
      sb.append("username: ").append(sessionState.dataSession.username).append(", brokerID: ").append(sessionState.dataSession.brokerId);

      // The refresh timer is started only when the session has login data, and the tracker gets
      // that user's name and broker id.
      TrackerConfig.setUserInfo(sessionState.dataSession.username, sessionState.dataSession.brokerId);
      cancelRefreshTimer();
      if (refreshTimer == null) {
        refreshTimer = new Timer();
        refreshTask = new MainActivity$1(this);
        refreshTimer.schedule(refreshTask, 1500000L, 1500000L);    // 25 minutes
      }
    }

    sb = new StringBuilder();
    sb.append("MainActivity.onResume[").append(System.currentTimeMillis() - startMs).append("]");
  }

  @Override
  protected void onStart() {
    super.onStart();

    logger.info("onStart Current Tab: {}", Integer.valueOf(viewpager.getCurrentItem()));
  }

  @Override
  protected void onStop() {
    super.onStop();
    logger.info("onStop Current Tab: {}", Integer.valueOf(viewpager.getCurrentItem()));
  }

  /**
   * Replaces the whole list instead of merging into it; the adapter is notified, so this must run
   * on the main thread.
   */
  final void setAccountDetailItems(List<AccountDetail> items) {
    AccountDetailAdapter adapter = accountDetailAdapter;
    adapter.items.clear();
    adapter.items.addAll(items);
    accountDetailAdapter.notifyDataSetChanged();
  }

  public final void setSlidingTabVisible(boolean visible) {
    if (visible) {
      slidingTab.setVisibility(View.VISIBLE);
    } else {
      slidingTab.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.main_curr_acc_line)
  public void showHideAccountLine() {
    toggleAccountDetail();
  }

  @OnClick(R.id.main_curr_acc_line_label)
  public void showHideAccountLineLabel() {
    toggleAccountDetail();
  }

  @OnClick(R.id.main_curr_acc_cashbalance)
  public void showHideAccountCB() {
    toggleAccountDetail();
  }

  @OnClick(R.id.main_curr_acc_cashbalance_label)
  public void showHideAccountCBLabel() {
    toggleAccountDetail();
  }

  /**
   * Hides or shows the list panel with a 200 ms slide. A request that matches the current state
   * does nothing, and no new slide starts while one is still running.
   */
  public final void toggleAccountList(final boolean showAccountList, final boolean savePref) {
    StringBuilder sb = new StringBuilder();
    sb.append("isAccountListShow[").append(accountListShown).append("]").append("showAccountList[").append(showAccountList).append("]").append("accHeight[").append(accountList.getHeight()).append("]").append("[").append(accountList.getMeasuredHeight()).append("]");

    // Hiding refreshes the list adapter and slides the panel down by its own height; the listener
    // built with savePref runs when the slide finishes.
    if (accountListShown && !showAccountList) {
      if (accountListAdapter != null) {
        accountListAdapter.notifyDataSetChanged();
      }

      if (accountList.getAnimation() == null || accountList.getAnimation().hasEnded()) {
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, accountList.getHeight());
        slide.setFillAfter(true);
        slide.setAnimationListener(new MainActivity$13(this, savePref));
        slide.setDuration(200);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(slide);

        accountList.startAnimation(set);
      }
    } else if (!accountListShown && showAccountList) {
      // Showing closes the detail panel without animation, makes the list visible and slides it up
      // from its height, for example from 600 px down to 0 for a 600 px panel.
      if (accountDetailShown) {
        accountDetail.setVisibility(View.GONE);
        accountDetailShown = false;
      }

      if (accountList.getAnimation() == null || accountList.getAnimation().hasEnded()) {
        accountList.setVisibility(View.VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(0, 0, accountList.getHeight(), 0);
        slide.setAnimationListener(new MainActivity$14(this));
        slide.setFillAfter(true);
        slide.setDuration(200);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(slide);

        accountList.startAnimation(set);
      }
    }
  }

  /**
   * Slides the detail panel over a fixed 700 px in 200 ms. Unlike the list toggle, the flag
   * changes at once and no running animation is checked.
   */
  public final void toggleAccountDetail() {
    // if it is hidden
    if (!accountDetailShown) {
      // Opening the panel records an analytics event and closes the list panel without animation.
      EventTracker.track(this, new TrackEvent(EventCategory.Android_AccountInfo.toString(), EventAction.Show_Account_Info.toString()));
      if (accountListShown) {
        accountList.setVisibility(View.GONE);
        accountListShown = false;
      }

      accountDetail.setVisibility(View.VISIBLE);
      accountDetail.getMeasuredHeight();

      // slides in over a fixed distance of 700 pixels
      TranslateAnimation slide = new TranslateAnimation(0, 0, 700, 0);
      slide.setFillAfter(true);
      slide.setDuration(200);
      AnimationSet set = new AnimationSet(false);
      set.addAnimation(slide);

      accountDetail.startAnimation(set);
      accountDetailShown = true;
    } else {
      final AnimationHelper helper = animationHelper;
      final View detail = accountDetail;
      detail.getMeasuredHeight();

      TranslateAnimation slide = new TranslateAnimation(0, 0, 0, 700);
      slide.setFillAfter(true);
      // The panel is hidden through the helper's listener after the slide; until then it stays
      // visible while moving out.
      slide.setAnimationListener(new HideViewListener(helper, detail));
      slide.setDuration(200);
      AnimationSet set = new AnimationSet(false);
      set.addAnimation(slide);

      detail.startAnimation(set);
      accountDetailShown = false;
    }
  }

  public final void onStateChanged() {

  }

  public final void onPull() {

  }

  /**
   * Synchronized so two logout taps on this activity can't send concurrently. The request tag is
   * recorded before the send, and if building or sending the request throws, the progress dialog
   * is closed and the local logout runs right away.
   */
  public final synchronized void performLogout() {
    final ProgressDialog progress = ProgressDialog.show(this, "", "Logout. Please wait...", true);

    try {
      final PropertyBag req = StreamingRequests.logoutRequest(this);

      requestTags.add(req.name);
      networkManager.getSession().send(req, new MainActivity$21(this, req, progress));
    } catch (Exception e) {
      e.printStackTrace();
      progress.dismiss();
      logout();
    }
  }

  /**
   * The More tab opens on its first sub tab. For any other tab, -1 leaves its sub tab unchanged.
   */
  public final void navigateToPosition(final int position) {
    if (position == SessionState.getInstance().customizer.getMorePosition()) {
      selectSubTab(SessionState.getInstance().customizer.getMorePosition(), 0);
    } else {
      selectSubTab(position, -1);
    }
  }

  /**
   * Returns true only when the package has a launch intent and startActivity didn't throw.
   */
  public final boolean launchApp(final String packageName) {
    boolean goToApp = false;
    final PackageManager pm = getPackageManager();
    try {
      final Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
      if (launchIntent != null) {
        startActivity(launchIntent);
        goToApp = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return goToApp;
  }

  /**
   * Returns true as soon as a launch intent is found, whether or not the logout request could be
   * sent. The request name "logout." plus the current milliseconds is not added to requestTags.
   */
  public final boolean logoutAndLaunch(final String url, final String packageName) {
    boolean goToApp = false;
    final PackageManager pm = getPackageManager();
    try {
      final Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
      if (launchIntent != null) {
        try {
          final Gateway gateway = GatewayImpl.getInstance();

          final PropertyBag req = new PropertyBag();
          req.value = url;
          req.attributes.put("platform", DeviceInfo.getPlatform(MainActivity.this));
          req.attributes.put("clientVersion", DeviceInfo.getVersionName(MainActivity.this));
          req.name = "logout." + System.currentTimeMillis();

          gateway.getSession().send(req, new MainActivity$24(this, launchIntent));
        } catch (Exception e) {
          e.printStackTrace();
        }
        goToApp = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return goToApp;
  }

  /**
   * Plain dialog with one OK button, used by the ErrorEvent handler for title and message.
   */
  public final void showMessageDialog(final String title, final String message) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("Ok", new MainActivity$18(this));
    builder.show();
  }
}
