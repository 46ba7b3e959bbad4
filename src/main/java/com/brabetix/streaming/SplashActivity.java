/*
 * Splash screen that decides, on each resume, whether the app goes to the main screen, the login
 * screen or a retry state. If the shared SessionState is already connected it opens MainActivity
 * directly. Otherwise tryAutoLogin may rebuild a LoginInfo from the LOGIN_VALUE preferences and
 * runs SplashActivity$3 off the main thread. That task calls back into restoreSession,
 * checkNetwork (which fetches initial server data) and logout. restoreSession replays saved server
 * responses into SessionState and into the gateway's cookie handler and Config, then confirms the
 * result with a live user check.
 */
package com.brabetix.streaming;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.Gateway;
import com.brabetix.binary.HttpReply;
import com.brabetix.binary.ReplyMessage;
import com.brabetix.binary.UserCheck;
import com.brabetix.protocol.model.ServiceType;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo2;
import com.brabetix.streaming.account2.CookieStoreSetup;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.customize.CustomizeManager;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.parse.AuthResponse;
import com.brabetix.streaming.data.parse.LoginResponse;
import com.brabetix.streaming.data.parse.ReplyResponse;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.prefs.LoginInfo;
import com.brabetix.streaming.prelogin.ServerConfig;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.util.StreamingRequests;

import io.netty.util.internal.ConcurrentSet;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	private static final Logger logger 
		= LoggerFactory.getLogger(SplashActivity.class);
	ProgressDialog progressDialog;
	LinearLayout splashLayout;
	ProgressBar progressBar;
	TextView versionText;
	Button retryButton;

	boolean isLoading;
	boolean showBuildNumber;
	boolean hasFailed;
	int retryCount;
	String versionName;
	int versionCode;
	String packageName;
	private StreamingApplication app;
	/**
	 * Shared gateway singleton; its session sends the user-check and logout requests and receives
	 * the restored Config.
	 */
	final Gateway connectionManager;
	/**
	 * Names of requests in flight, kept in a concurrent set because the background task adds
	 * entries while OkHttp callback threads remove them.
	 */
	final Set<String> pendingRequests;
	public SplashActivity() {
		this.connectionManager = GatewayImpl.getInstance();
		this.pendingRequests = new ConcurrentSet<String>();
	}
	
	
	/**
	 * Rebuilds a logged-in session from saved server responses and runs on the background thread
	 * of SplashActivity$3. It returns false at the first parsed response that reports an error,
	 * when the user check fails, or on any exception. It returns true only after every step below
	 * has completed.
	 */
	final boolean restoreSession(final LoginInfo loginInfo){
		SessionState sessionState;
		try{
			sessionState = SessionState.getInstance();
			sessionState.reset();

			final Gateway gateway = GatewayImpl.getInstance();

			final OkHttpClient config = gateway.getClient();
			// Set cookie
			try {
				// Rebuilds cookies from saved JSON shaped as a "cookies" array of objects with
				// key, value and domain; each cookie gets path / and is stored under a URI made
				// from its domain. A malformed entry stops the remaining cookies and skips setting
				// the cookie handler, but it is caught here, so the restore goes on.
				CookieManager cookieManager = new CookieManager();
				cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

				final JSONObject cookiesJo = new JSONObject(loginInfo.cookies);
				final JSONArray cookiesArray = cookiesJo.getJSONArray("cookies");
				for (int i = 0; i < cookiesArray.length(); i++) {
					final JSONObject cookieJo = cookiesArray.getJSONObject(i);

					final HttpCookie cookie = new HttpCookie(
							cookieJo.getString("key"),
							cookieJo.getString("value"));
					cookie.setDomain(cookieJo.getString("domain"));
					cookie.setPath("/");
					cookieManager.getCookieStore().add(new URI(cookieJo.getString("domain")), cookie);
				}
				config.setCookieHandler(cookieManager);
			} catch (Exception e) {
				e.printStackTrace();
			}


			// The saved login-system response supplies the four server addresses used for the
			// connection setup.
			final ReplyResponse replyResponse = new ReplyResponse(loginInfo.loginSystem);
			if (replyResponse.isError) {
				return false;
			}

			sessionState.connection = new CookieStoreSetup(replyResponse.success.loginServer,
					replyResponse.success.dataServer,replyResponse.success.afterLoginServer,replyResponse.success.pushServer);

			// User

			final  AuthResponse authResponse = new AuthResponse(loginInfo.login);
			if (authResponse.isError) {
				return false;
			}

			sessionState.dataSession = new AccountInfo2(authResponse.success.secret, loginInfo.username,
					authResponse.success.serverHost, authResponse.success.token);

			// Fetch After-Login

			final LoginResponse loginResponse = new LoginResponse(loginInfo.afterLogin);
			if (loginResponse.isError) {
				return false;
			}

			final AfterLoginMessage afterLoginMessage = loginResponse.success.message;
			// onLogin receives the after-login message before the user check runs, because
			// verifyUserCheck builds its URL from SessionState's loginMessage.
			sessionState.onLogin(afterLoginMessage);

			// Check the restored session with the server
			if (!verifyUserCheck()) {
				return false;
			}

			// Setting Config

			final Config initialConfig = new Config();
			// Server Config
			initialConfig.serverHost = authResponse.success.serverHost;
			initialConfig.clientId = authResponse.success.clientId;
			initialConfig.secret = authResponse.success.secret;
			// MM Host

			final String primaryPrefix = getString(R.string.url_https) + afterLoginMessage.getFvPrimaryHost();
			final String secondaryPrefix = getString(R.string.url_https) + afterLoginMessage.getFvSecondaryHost();
			initialConfig.primaryValues.put(ServiceType.MM_HOST, afterLoginMessage.getFvPrimaryHost());
			initialConfig.primaryValues.put(ServiceType.GEN_KEY, primaryPrefix + afterLoginMessage.getFvGenerateKeyURL());
			initialConfig.primaryValues.put(ServiceType.USER_CHECK, primaryPrefix + afterLoginMessage.getFvUserCheckURL());
			initialConfig.primaryValues.put(ServiceType.BINARY_DATA_PROVIDER, primaryPrefix + afterLoginMessage.getFvDataProviderBinURL());
			initialConfig.primaryValues.put(ServiceType.STRING_DATA_PROVIDER, primaryPrefix + afterLoginMessage.getFvDataProviderStrURL());
			initialConfig.primaryValues.put(ServiceType.ORDER_PUSH_PROVIDER, primaryPrefix + afterLoginMessage.getFvOrderPushRegisterURL());

			initialConfig.secondaryValues.put(ServiceType.MM_HOST,afterLoginMessage.getFvSecondaryHost());
			initialConfig.secondaryValues.put(ServiceType.GEN_KEY, secondaryPrefix + afterLoginMessage.getFvGenerateKeyURL());
			initialConfig.secondaryValues.put(ServiceType.USER_CHECK, secondaryPrefix + afterLoginMessage.getFvUserCheckURL());
			initialConfig.secondaryValues.put(ServiceType.BINARY_DATA_PROVIDER, secondaryPrefix + afterLoginMessage.getFvDataProviderBinURL());
			initialConfig.secondaryValues.put(ServiceType.STRING_DATA_PROVIDER, secondaryPrefix + afterLoginMessage.getFvDataProviderStrURL());
			initialConfig.secondaryValues.put(ServiceType.ORDER_PUSH_PROVIDER, secondaryPrefix + afterLoginMessage.getFvOrderPushRegisterURL());

			initialConfig.timeout = 180;
			gateway.getSession().setConfig(initialConfig);

			// The saved instrument reply must parse with ok set, or the restore fails before any
			// symbols are loaded.
			final ReplyMessage  list = ReplyMessage.parse(loginInfo.instrument);
			if (!list.ok) {
				return false;
			}

			sessionState.loadSymbols(list);

			// region setup Theme

			final String themeXml =  loginInfo.themesConfigs;
			sessionState.customizer = new CustomizeManager(themeXml);
			sessionState.customizer.loadTabDrawables(getApplicationContext(),
					"011");
			sessionState.customizer.loadMoreImages(getApplicationContext(),
					"011");

			// endregion

			// region Stock & Sector Filters
			final String stockEnable = loginInfo.urlWhitelist;
			final String sectorEnable = loginInfo.intentWhitelist;
			sessionState.setStockFilters(stockEnable);
			sessionState.setSectorFilters(sectorEnable);

			// endregion Stock & Sector Filters

			// region [Orientation Check

			final WindowManager windowManager = (WindowManager)
					getSystemService(WINDOW_SERVICE);
			final Configuration configuration = getResources().getConfiguration();
			final int rotation = windowManager.getDefaultDisplay().getRotation();
			final boolean isRotatable = (rotation == Surface.ROTATION_0 ||
					rotation == Surface.ROTATION_180);
			// loggedIn becomes true only when the display rotation is 0 or 180 degrees and the
			// configuration reports portrait; any other combination sets it false.
			sessionState.loggedIn = isRotatable && configuration.orientation ==
					Configuration.ORIENTATION_PORTRAIT;

			// endregion

			return true;

		}catch(Exception e){
			// Any exception thrown by the steps above is logged and the restore ends with false.
			e.printStackTrace();
			logger.error("ERROR : " + e.getMessage());
		}
		return false;
	}

	/**
	 * Called from onResume on every resume and from the retry button. A stored LoginInfo is built
	 * only when the intent has FROM_MAIN set to true or the external-intent manager holds data,
	 * and the saved LOGIN_SYSTEM value is also non-empty. Otherwise loginInfo stays null and the
	 * task only checks the network. Any field missing from the preferences becomes an empty
	 * string.
	 */
	final void tryAutoLogin() {
		final StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("onResume[").append(SessionState.getInstance().isConnected()).append("]");
		final SessionState sessionState = SessionState.getInstance();


		logBuilder.setLength(0);
		logBuilder.append("Login2[").append(sessionState.isConnected()).append("]");
		final boolean logoutFlag = getIntent().getBooleanExtra("FROM_MAIN", false);

		if (!sessionState.isConnected()) {
			LoginInfo loginInfo = null;
			if (logoutFlag || ExternalIntentManager.getInstance().hasIntentData()) {
				final SharedPreferences pref = getApplicationContext().getSharedPreferences(
						"LOGIN_VALUE", 0);
				final String system = pref.getString("LOGIN_SYSTEM", "");
				if (!"".equals(system)) {
					loginInfo = new LoginInfo(pref.getString("LOGIN_USERNAME", ""),
							pref.getString("LOGIN_SYSTEM", ""),
							pref.getString("LOGIN_LOGIN", ""),
							pref.getString("LOGIN_AFTER_LOGIN", ""),
							pref.getString("LOGIN_INSTRUMENT", ""),
							pref.getString("LOGIN_COOKIES", ""),
							pref.getString("LOGIN_THEMES_CONFIGS", ""),
							pref.getString("LOGIN_URL_WHITELIST", ""),
							pref.getString("LOGIN_INTENT_WHITELIST", "") );
				}

			}
			try {
				// Runs on the thread-pool executor so the network calls stay off the UI thread; if
				// the task fails to start, the exception is only printed.
				new SplashActivity$3(this, loginInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} catch (Exception e){
				e.printStackTrace();
			}

		} else {
			openMainActivity();
		}
	}

	/**
	 * Sets DeviceInfo.firstRun, opens MainActivity with CLEAR_TOP and no transition animation,
	 * then finishes the splash screen so it leaves the back stack.
	 */
	final void openMainActivity(){
		DeviceInfo.firstRun = true;
		final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.nothing, R.anim.nothing);
		finish();
	}

	/**
	 * Fetches pre-login server settings with up to four blocking POST attempts: attempts 0 and 1
	 * go to app.getActiveUrl(), attempts 2 and 3 go to app.defaultUrl. The first successful body
	 * is parsed into a ServerConfig, stored as the application's preLoginSession, and returns
	 * true. An unsuccessful response has its body closed and an exception is logged; either case
	 * moves on to the next attempt. The method returns false after four failures.
	 */
	private boolean fetchInitialData() {

		// app is assigned only in onCreate's not-connected branch, so this method relies on that
		// branch having run. The saved main-server option (null if none) goes into app.overrideUrl
		// before the first URL is built.
		app.overrideUrl = this.getApplicationContext().
				getSharedPreferences("PREF_GROUP_PRELOGIN_OPTION", 0).
				getString("OPTION_MAIN_SERVER", null);

		final OkHttpClient client = GatewayImpl.getInstance().getClient();

		String url = getString(R.string.url_https) + app.getActiveUrl() + getString(R.string.url_initial_data);
		for (int i = 0; i < 4; i++) {
			if (i>1) {
				url = getString(R.string.url_https) + app.defaultUrl + getString(R.string.url_initial_data);
			}
			new FormEncodingBuilder().add("isCustomize", "F").add("platform",
					DeviceInfo.getPlatform(this)).add("clientVersion",
					DeviceInfo.getVersionName(this)).add("json", "true").build();
			final RequestBody forms = new FormEncodingBuilder().add("isCustomize", "T").add(
					"appBrokerId", "011").add("platform",
					DeviceInfo.getPlatform(this)).add("clientVersion",
					DeviceInfo.getVersionName(this)).add("json", "true").build();
			final Request request = new Request.Builder().url(url).method("POST", forms).build();
			try {
				final Response response = client.newCall(request).execute();
				if (response.isSuccessful()) {
					final String body = response.body().string();
					logger.debug("Initial " + body);

					final Object senderId = ServerConfig.notiSenderId;
					getApplicationContext();
					ServerConfig preLoad = new ServerConfig(body);
					((StreamingApplication) getApplicationContext()).preLoginSession =
							preLoad;
					return true;
				}
				Util.closeQuietly(response.body());
			} catch (final IOException e) {
				e.printStackTrace();
				logger.error("ERROR : " + e.getMessage());
			} catch (final Exception e) {
				e.printStackTrace();
				logger.error("ERROR : " + e.getMessage());
			}
		}
		return false;
	}

	/**
	 * Returns true only when an active network is connected or connecting and fetchInitialData
	 * then succeeds, so a true result also means preLoginSession was refreshed. No active network,
	 * or any exception, gives false.
	 */
	final boolean checkNetwork() {
		try {
			final boolean isConnected;
			final ConnectivityManager connectivityManager =
					(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			boolean isConnecting = false;
			if (activeNetworkInfo != null) {
				isConnecting = activeNetworkInfo.isConnectedOrConnecting();
			}
			if (isConnecting) {
				isConnected = fetchInitialData();
			} else {
				isConnected = false;
			}

			return isConnected;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}



	/**
	 * Synchronous user check against the primary host taken from SessionState's loginMessage, sent
	 * as a PULL command with APIVersion 2. The request name is userCheck. followed by the current
	 * time in milliseconds, and it is added to pendingRequests before sending. Returns true only
	 * when the reply is ok and parses into a non-null UserCheck with sessionSuccess set; every
	 * other outcome, exceptions included, gives false.
	 */
	private boolean verifyUserCheck() {
		try {
			final PropertyBag request = new PropertyBag();
			request.value = getString(R.string.url_https) + SessionState.getInstance().loginMessage.getFvPrimaryHost() +
					SessionState.getInstance().loginMessage.getFvUserCheckURL();
			request.attributes.put("platform", DeviceInfo.getPlatform(this));
			request.attributes.put("clientType", DeviceInfo.getPlatform(this));
			request.attributes.put("cmd", "PULL");
			request.attributes.put("APIVersion", "2");
			request.name = "userCheck." + System.currentTimeMillis();
			pendingRequests.add(request.name);
			HttpReply reply  = this.connectionManager.getSession().request(request);
			final StringBuilder logBuilder = new StringBuilder();
			logBuilder.append("reqSyncUserCheck success[").append(reply.isOk()).append("]");

			if (reply.isOk()) {
				logBuilder.setLength(0);
				logBuilder.append("reqSyncUserCheck data[").append(reply.getText()).append("]");
				final UserCheck userCheck = UserCheck.parse(reply.getText());
				if (userCheck != null && userCheck.sessionSuccess) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Sends the logout request asynchronously, and its name stays in pendingRequests until
     * SplashActivity$4 receives a response or a failure. Calls on this activity are serialised,
     * and exceptions while building or sending the request are only printed.
     */
    public final synchronized void  logout() {
        try {

            PropertyBag request = StreamingRequests.logoutRequest(this);
            pendingRequests.add(request.name);
            this.connectionManager.getSession().send(request, new SplashActivity$4(this, request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The branch comes before super.onCreate. A connected session goes straight to
		// MainActivity; openMainActivity finishes this activity, but the view setup below still
		// runs. Otherwise the application is initialised and kept in app for fetchInitialData.
		final SessionState sessionState = SessionState.getInstance();

		StringBuilder logBuilder = new StringBuilder();
		logBuilder.setLength(0);
		logBuilder.append("Login1[").append(sessionState.isConnected()).append("]");

		if (sessionState.isConnected()) {
			openMainActivity();
		} else {
			app = (StreamingApplication)getApplicationContext();
			app.init();
		}

		logBuilder.setLength(0);
		logBuilder.append("IntentFlag[").append(getIntent().getFlags()).append("]");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("");
		progressDialog.setMessage(getString(R.string.loading_splashscreen));
		progressDialog.setCancelable(false);
		isLoading = true;
		hasFailed = false;
		retryCount = 0;
		
		showBuildNumber = DeviceInfo.isBrokerTest(this);
		
		try {
			// If the package cannot be found, the version name falls back to the default_zero
			// string, the code to 0 and the package name to an empty string.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			
		} catch (PackageManager.NameNotFoundException e) {
			packageName = "";
			versionName = getString(R.string.default_zero);
			versionCode = 0;
		}
		
		//findView
		splashLayout = (LinearLayout) findViewById(R.id.splashScreen);
		retryButton = (Button) findViewById(R.id.retryButton);
		retryButton.setVisibility(View.GONE);
		retryButton.setOnClickListener(new SplashActivity$1(this));
		progressBar = (ProgressBar) findViewById(R.id.loading);
		
		progressBar.layout(progressBar.getLeft(), progressBar.getTop()+100,
				progressBar.getRight(), progressBar.getBottom());
		
		versionText = (TextView)findViewById(R.id.txtVersion);
		
		// Example: versionName 2.1 and versionCode 45 show "Version 2.1", with " (Build 45)"
		// appended only when DeviceInfo.isBrokerTest returned true.
		String vformat = "Version " + versionName;
		if (showBuildNumber) {
			vformat += " (Build " + versionCode + ")";
		}
		
		versionText.setText(vformat);
		
		// ExternalIntentManager data is kept only when the intent has FROM_EXTERNAL (set by
		// StartupActivity$1) or TO_LOGIN; any other launch resets it.
		boolean isFromExternal = getIntent().getBooleanExtra("FROM_EXTERNAL", false);
		boolean isToLogin = getIntent().getBooleanExtra("TO_LOGIN", false);
		if (!isFromExternal && !isToLogin) {
			ExternalIntentManager.getInstance().reset();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

/**
 * Re-runs the auto-login each time the activity resumes on a compatible device. Otherwise it shows
 * an error alert whose button finishes the activity through SplashActivity$2.
 */
@Override
public void onResume() {
	super.onResume();
	if (DeviceInfo.isCompatible(this)) {
		tryAutoLogin();

	} else {
		AlertDialogs.showErrorAlert(this, getString(R.string.compatible_msg),
				new SplashActivity$2(this), false);
	}

}
}
