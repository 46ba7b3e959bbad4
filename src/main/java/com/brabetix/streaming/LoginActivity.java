/*
 * Drives the login screen. onCreate fills the broker spinner and the remembered username from the
 * pre-login session and builds the disclaimer, announcement and thank-you dialogs, which onResume
 * shows only when the activity was reached from the splash screen. Tapping login validates the
 * fields and starts an AsyncTask whose stages run in a fixed order over one OkHttpClient and its
 * cookie store: loginSystem gets servers, key and a seed cookie, and sendLoginRequest
 * authenticates with a key from buildLoginKey. fetchAfterLogin then reads the post-login message,
 * after which instrument lists, customisation, whitelists and settings are loaded into the shared
 * SessionState and saved in preferences. A null task result opens MainActivity; a message shows an
 * error or, when the server asks for it, a forced password or PIN dialog whose callbacks retry the
 * login.
 */
package com.brabetix.streaming;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.ReplyMessage;
import com.brabetix.binary.Response;
import com.brabetix.protocol.model.ServiceType;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.SixStringSet;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.AccountInfo2;
import com.brabetix.streaming.account2.CookieStoreSetup;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.customize.CustomizeManager;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.customize.ThemeDownloader;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.message.FvAttributeMap;
import com.brabetix.streaming.data.message.FvAutoPositionSetting;
import com.brabetix.streaming.data.parse.AuthResponse;
import com.brabetix.streaming.data.parse.LoginResponse;
import com.brabetix.streaming.data.parse.PasswordRequest;
import com.brabetix.streaming.data.parse.ReplyResponse;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.login.DetailBuildDialogFragment;
import com.brabetix.streaming.login.DetailDialogFragment;
import com.brabetix.streaming.login.OptionDialogFragment;
import com.brabetix.streaming.prefs.LocalSettingValue;
import com.brabetix.streaming.prefs.LoginInfo;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.prefs.SavedLogin;
import com.brabetix.streaming.prelogin.Broker;
import com.brabetix.streaming.prelogin.ForceChangePINDialogFragment;
import com.brabetix.streaming.prelogin.ForceChangePasswordDialogFragment;
import com.brabetix.streaming.prelogin.PasswordChangeCallback;
import com.brabetix.streaming.prelogin.PasswordChangeListener;
import com.brabetix.streaming.prelogin.ServerConfig;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.ActivityNavigator;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.util.ThemeFiles;
import com.brabetix.streaming.view.text.ClearableEditTextView;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements KeyProvider, PasswordChangeCallback, PasswordChangeListener {

    static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(LoginActivity.class);
    /**
     * Shared by attemptLogin, the task's callbacks and onStop. Its maximum of 6 matches the six
     * publishProgress(1) calls of a fully successful login, so the bar is full only when every
     * stage has finished.
     */
    ProgressDialog progressDialog;
    @InjectView(R.id.pre_login_et_username)
    EditText username;
    @InjectView(R.id.pre_login_et_password)
    EditText password;
    @InjectView(R.id.pre_login_spinner_c_broker)
    Spinner brokerList;
    @InjectView(R.id.pre_login_ic_remember)
    CheckBox rememberIcon;
    @InjectView(R.id.pre_login_tv_copyright)
    TextView versionString;
    @InjectView(R.id.pre_login_btn_option)
    Button btnOption;
    String appVersion;
    int buildNumber;
    String environment;
    StreamingApplication application;
    /**
     * Static so markOpenAccountSuccess can set it without an instance. onResume shows the success
     * alert once, on a resume that came from the splash screen, and then clears both fields.
     */
    private static boolean openAccountSuccess;
    private static String openAccountMessage;
    /**
     * Filled in onCreate from the pre-login broker list. The background task looks up the name
     * "KS" here when deciding whether external intent data belongs to this login.
     */
    HashMap<String, String> brokerNameToId = new HashMap<String, String>();
    /**
     * Reverse of brokerNameToId, used by onResume to turn an external intent's broker id into a
     * spinner entry.
     */
    private HashMap<String, String> brokerIdToName = new HashMap<String, String>();
    Gateway connectionManager = GatewayImpl.getInstance();
    /**
     * Index 0 holds the placeholder prompt, so real broker names start at index 1. indexOf returns
     * -1 for a name that is not in the list, and that value goes straight to setSelection.
     */
    ArrayList<String> brokerNameList = new ArrayList<String>();
    SessionState session = SessionState.getInstance();
    /**
     * Assigned by the background task only when authentication fails. onPostExecute reads it to
     * choose between a forced password change, a forced PIN change or a plain error alert.
     */
    PasswordRequest forceChangeInfo = null;
    /**
     * Kept so onPause can cancel a login that is still running.
     */
    AsyncTask<Void, Integer, String> loginTask = null;

    /**
     * Fetches the broker's customisation data from the login server and returns a CustomizeManager
     * with tab and more-menu images loaded. On an HTTP error or IOException it falls back to a
     * default CustomizeManager with the cached images, so the caller gets an object on every
     * normal return.
     */
    private CustomizeManager loadCustomize(OkHttpClient connectionClient, String loginServer, String brokerID) {
        CustomizeManager custom = null;
        com.squareup.okhttp.Response resp;
        String dataString;

        new StringBuilder().append("Platform: ").append(DeviceInfo.getPlatform(LoginActivity.this)).toString();
        new StringBuilder().append("clientVersion: ").append(DeviceInfo.getVersionName(LoginActivity.this)).toString();

        RequestBody body = new FormEncodingBuilder()
                .add("txtBrokerId", brokerID)
                .add("platform", DeviceInfo.getPlatform(LoginActivity.this))
                .add("clientVersion", DeviceInfo.getVersionName(LoginActivity.this))
                .add("androidVersion", DeviceInfo.getOsVersion())
                .add("terminalType", "ANDROID").build();

        Request req = new Request.Builder()
                .url(getString(R.string.url_https)
                        + loginServer
                        + getString(R.string.url_get_customize))
                .method("POST", body).build();
        try {
            resp = connectionClient.newCall(req).execute();
            if (resp.isSuccessful()) {
                dataString = resp.body().string();
                custom = new CustomizeManager(dataString);
                // A theme download happens only when the cached version for this broker is lower
                // than the server's versionId. For example, cached 3 and server 5 triggers a
                // download, while cached 5 and server 5 does not.
                boolean needLoadFileToCache = ThemeFiles.getThemeVersion(
                        getApplicationContext(), brokerID) < custom.versionId;
                byte fileStatus = 0;
                if (needLoadFileToCache) {
                    new StringBuilder().append("Download New Version: ")
                            .append(custom.getVersionId()).toString();
                    long startTime = System.currentTimeMillis();
                    // The singleton instance is created before the static downloadTheme call runs.
                    if (ThemeDownloader.instance == null) {
                        ThemeDownloader.instance = new ThemeDownloader();
                    }
                    boolean result = ThemeDownloader.downloadTheme(
                            getApplicationContext(),
                            session.connection.loginServer, brokerID);
                    long endTime = System.currentTimeMillis();

                    new StringBuilder()
                            .append("Load File Timestamp: ")
                            .append(endTime - startTime)
                            .toString();
                    // fileStatus is 0 when the download succeeded and 1 when it failed but an
                    // older cached theme (version above 0) remains. It is 2 when the download
                    // failed and nothing is cached.
                    if (!result) {
                        if (ThemeFiles.getThemeVersion(
                                getApplicationContext(), brokerID) > 0) {
                            fileStatus = 1;
                        } else {
                            fileStatus = 2;
                        }
                    } else {
                        fileStatus = 0;
                    }
                    // Only the nothing-cached case drops the server's data. Positions and the more
                    // menu are rebuilt, the version becomes 0 and the three data strings are
                    // emptied, and then parseDataString runs on the emptied data.
                    if (fileStatus == 2) {
                        custom.resetPositions();
                        custom.buildMoreMenu();

                        custom.dataValid = false;
                        custom.versionId = 0;
                        custom.customPageData = "";
                        custom.standardPageData = "";
                        custom.dataString = "";

                        new StringBuilder().append("Customize 0 Postion: ")
                                .append(custom.custom0Position).toString();
                        custom.parseDataString();
                    }
                }
                // Images are loaded after every successful response, whether or not a download
                // ran, from whatever theme files are cached for this broker.
                long startTime = System.currentTimeMillis();
                custom.loadTabDrawables(getApplicationContext(), brokerID);
                custom.loadMoreImages(getApplicationContext(), brokerID);
                long endTime = System.currentTimeMillis();
                new StringBuilder()
                        .append("Process File Timestamp: ")
                        .append(endTime - startTime)
                        .toString();
            } else {
                // The unread body is closed so the connection is released before the default
                // manager is built.
                Util.closeQuietly(resp.body());
                new StringBuilder().append("Error[").append(resp.code()).append("]")
                        .toString();
                custom = new CustomizeManager();
                custom.loadTabDrawables(getApplicationContext(), brokerID);
                custom.loadMoreImages(getApplicationContext(), brokerID);
            }
        } catch (IOException e) {
            custom = new CustomizeManager();
            custom.loadTabDrawables(getApplicationContext(), brokerID);
            custom.loadMoreImages(getApplicationContext(), brokerID);
        }

        return custom;
    }

    /**
     * Posts the platform and client version to the after-login URL on the given host and parses
     * the reply into a LoginResponse. A status outside 200–299 or an IOException gives a
     * LoginResponse whose error holds the fixed connection-error text. Callers therefore only need
     * to test isError.
     */
    private LoginResponse fetchAfterLogin(OkHttpClient connectionClient,
            String serverHost) {
        LoginResponse loginResponse = null;

        com.squareup.okhttp.Response resp;

        RequestBody body = new FormEncodingBuilder()
                .add("platform", DeviceInfo.getPlatform(LoginActivity.this))
                .add("clientVersion", DeviceInfo.getVersionName(LoginActivity.this)).build();

        Request req = new Request.Builder()
                .url(getString(R.string.url_https)
                        + serverHost
                        + getString(R.string.url_after_login_2014))
                .method("POST", body).build();

        new StringBuilder().append("Start[")
                .append(getString(R.string.url_https)).append(serverHost)
                .append(getString(R.string.url_after_login_2014))
                .append("]");

        try {
            long start = System.currentTimeMillis();
            // Runs synchronously on the calling thread, which is the login task's background
            // thread.
            resp = connectionClient.newCall(req).execute();
            new StringBuilder().append("Step3.01[")
                    .append(System.currentTimeMillis() - start).append("]")
                    .toString();

            start = System.currentTimeMillis();
            if (resp.isSuccessful()) {
                String dataString = resp.body().string();

                loginResponse = new LoginResponse(dataString);
                new StringBuilder().append("Step3.02[")
                        .append(System.currentTimeMillis() - start)
                        .append("]")
                        .toString();
                start = System.currentTimeMillis();
            } else {
                Util.closeQuietly(resp.body());
                new StringBuilder().append("Error[").append(resp.code())
                        .append("]").toString();
                loginResponse = new LoginResponse();
                loginResponse.setError("Connection error, Please try again");
            }

        } catch (IOException e) {
            loginResponse = new LoginResponse();
            loginResponse.setError("Connection error, Please try again");

        }
        return loginResponse;
    }

    /**
     * Second login stage. It plants the seed cookie for the login server's domain, then posts the
     * username, password, fixed broker id and a per-login key to the login URL. The key is derived
     * from the server key and the seed, so both must come from the same loginSystem reply. The
     * reply body becomes an AuthResponse, or an AuthResponse carrying the connection-error text on
     * HTTP or IO failure.
     */
    final AuthResponse sendLoginRequest(OkHttpClient client,
            String loginServer, String key, String seed) {
        String usernameText = username.getText().toString();
        String passText = password.getText().toString();

        // The cast relies on loginSystem having installed a CookieManager on this same client
        // earlier in the task.
        CookieManager cookie = (CookieManager) client.getCookieHandler();
        HttpCookie cookie2 = new HttpCookie("seed", seed);
        // The domain is the host from its first dot onward, so host "a.b.c" gives ".b.c" and the
        // cookie also matches sibling hosts under that domain.
        cookie2.setDomain(loginServer
                .substring(loginServer.indexOf(".")));
        try {
            // A URI or store failure only prints the trace; the login request below is still sent.
            cookie.getCookieStore().add(new URI(loginServer), cookie2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<HttpCookie> cookieList = cookie.getCookieStore().getCookies();
        for (HttpCookie c : cookieList) {
            new StringBuilder().append("[").append(c.getDomain()).append("]")
                    .append(c.getName()).append("=").append(c.getValue())
                    .toString();
        }

        String loginKey = buildLoginKey(key, seed);
        // txtUKey joins the username and broker id with a pipe, so user "abc" gives "abc|011". The
        // two maintenance fields fall back to empty strings when the application's alternate URL
        // or user token is unset or empty.
        RequestBody body = new FormEncodingBuilder()
                .add("txtUserName", usernameText)
                .add("txtPassword", passText)
                .add("txtBrokerId", "011")
                .add("txtKey", loginKey)
                .add("strMaintenanceLogin",
                        application.alternateUrl != null ? application.alternateUrl
                                .trim() : "")
                .add("strMaintenanceLoginSTTUsername",
                        application.userToken != null
                                && application.userToken.length() > 0 ? application.userToken
                                .trim() : "")
                .add("platform", DeviceInfo.getPlatform(LoginActivity.this))
                .add("isEnableFreeTrial", "")
                .add("isByPassGetEquityAccountDetail", "yes")
                .add("txtUKey", (usernameText + "|" + "011"))
                .add("clientVersion", DeviceInfo.getVersionName(LoginActivity.this)).build();

        Request req = new Request.Builder()
                .url(getString(R.string.url_https) + loginServer
                        + getString(R.string.url_login_mm))
                .method("POST", body).build();

        new StringBuilder().append("reqURL=").append(req.urlString()).toString();

        AuthResponse loginResponse;
        try {
            com.squareup.okhttp.Response resp = client.newCall(req).execute();
            new StringBuilder().append("rescode=").append(resp.code()).toString();
            if (resp.isSuccessful()) {
                // The body is read as bytes and decoded as WINDOWS-874 before parsing, not with
                // the charset the response declares.
                String dataString = new String(resp.body().bytes(), "WINDOWS-874");
                loginResponse = new AuthResponse(dataString);
            } else {
                Util.closeQuietly(resp.body());
                loginResponse = new AuthResponse();
                loginResponse
                        .setError("Connection error, Please try again");
            }

        } catch (IOException e) {
            Log.e("Login", e.getMessage());
            loginResponse = new AuthResponse();
            loginResponse.setError("Connection error, Please try again");
            e.printStackTrace();
        }
        return loginResponse;
    }

    /**
     * First login stage. It installs a fresh accept-all CookieManager on the shared client, posts
     * the username and fixed broker id to the application's active server, and copies the "seed"
     * cookie from the reply into the parsed response. Because the cookie handler is replaced here,
     * this must run before sendLoginRequest and the later stages, which reuse that handler and its
     * cookies.
     */
    private ReplyResponse loginSystem(OkHttpClient connectionClient) {
        String usernameText = username.getText().toString();
        String serverHost = application.getActiveUrl();

        CookieManager cookie = new CookieManager();
        // ACCEPT_ALL keeps cookies from any host, which the later stages need because they talk to
        // the servers named in this reply.
        cookie.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        connectionClient.setCookieHandler(cookie);

        new StringBuilder().append("loginSystem[")
                .append(getString(R.string.url_https)).append(serverHost)
                .append(getString(R.string.url_login_system)).append("]")
                .toString();

        RequestBody body = new FormEncodingBuilder()
                .add("platform", DeviceInfo.getPlatform(LoginActivity.this))
                .add("clientVersion", DeviceInfo.getVersionName(LoginActivity.this))
                .add("txtUserName", usernameText)
                .add("txtBrokerId", "011")
                .add("isCustomize", DeviceInfo.isCustomize(LoginActivity.this)).build();

        Request req = new Request.Builder()
                .url(getString(R.string.url_https) + serverHost
                        + getString(R.string.url_login_system))
                .method("POST", body).build();

        ReplyResponse loginResponse;
        try {
            com.squareup.okhttp.Response resp = connectionClient.newCall(req).execute();
            if (resp.isSuccessful()) {
                List<HttpCookie> cookieList = cookie
                        .getCookieStore().getCookies();
                String seed = "";
                for (HttpCookie c : cookieList) {
                    new StringBuilder().append("[").append(c.getDomain())
                            .append("]").append(c.getName()).append("=")
                            .append(c.getValue()).toString();
                    // If several cookies are named seed, the last one in the store wins. With
                    // none, seed stays an empty string.
                    seed = "seed".equals(c.getName()) ? c.getValue() : seed;
                }
                String resBody = resp.body().string();

                loginResponse = new ReplyResponse(resBody);
                // The seed is attached only when isError is false, the only case in which the task
                // reads success.
                if (!loginResponse.isError) {
                    loginResponse.success.seed = seed;
                }

            } else {
                Util.closeQuietly(resp.body());
                loginResponse = new ReplyResponse();
                loginResponse
                        .setError("Connection error, Please try again");
            }
        } catch (IOException e) {
            loginResponse = new ReplyResponse();
            loginResponse.setError("Connection error, Please try again");
            e.printStackTrace();

        }
        return loginResponse;
    }

    // Each output digit is (key digit + seed digit) mod 16 in lowercase hex;
    // characters that are not lowercase hex digits count as 0.
    private static String buildLoginKey(String passwordHexVectorKey,
            String seed) {
        // The seed's hex part is the text between its first and second x, so "0x9a" gives "9a". A
        // seed with no character after the first x, such as the empty seed loginSystem keeps when
        // no cookie arrives, leaves no element 1 and the call throws.
        String seedHex = seed.split("x")[1];
        String key = "";

        // The result has the key's length, and the seed digits repeat cyclically through i %
        // length. For key "3f" and seed hex "9a": 3+9=12 gives 'c', and 15+10=25, mod 16 = 9,
        // gives '9', so the result is "c9".
        for (int i = 0; i < passwordHexVectorKey
                .length(); i++) {

            int val = 0;
            int temp = 0;
            int c = 0;
            int hex = 0;

            c = (int) passwordHexVectorKey
                    .charAt(i);
            // In Java the & binds looser than - and +, so the mask applies to the finished digit
            // value, which is already within 0..15.
            if (c >= 48 && c <= 57) {
                val = '\u00FF' & c - '0';
            } else if (c >= 97 && c <= 102) {
                val = '\u00FF' & 10 + c - 97;
            }

            c = (int) seedHex.charAt(i
                    % seedHex.length());
            if (c >= 48 && c <= 57) {
                hex = '\u00FF' & c - '0';
            } else if (c >= 97 && c <= 102) {
                hex = '\u00FF' & 10 + c - 97;
            }

            // Each digit is 0..15, so the sum is 0..30 and modulo 16 brings it back to a single
            // hex digit.
            temp = (val + hex) % 16;

            if (temp >= 0 && temp <= 9) {
                temp = '\u00FF' & '0' + temp;
            } else if (temp >= 10 && temp <= 15) {
                temp = '\u00FF' & 'a' + temp - 10;
            } else {
                temp = '0';
            }

            key += (char) temp;

        }
        return key;
    }

    /**
     * Hides the soft keyboard using the field's window token, then drops the field's focus.
     */
    private void clearFocusAndHideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (StreamingApplication) getApplicationContext();
        // Without a pre-login session the broker list is unavailable. The screen then returns to
        // the splash and exits onCreate before any view is used. inject must follow setContentView
        // so every bound id resolves.
        if (application.preLoginSession != null) {
            setContentView(R.layout.activity_login);
            ButterKnife.inject(LoginActivity.this);
            ((ClearableEditTextView) username).showClearButton = true;
            ((ClearableEditTextView) password).showClearButton = true;
        } else {
            redirectToSplash();
            return;
        }

        StreamingApplication app2 = (StreamingApplication) getApplicationContext();

        ArrayList<Broker> brokerList2 = null;
        if (app2.preLoginSession != null) {
            brokerList2 = app2.preLoginSession.brokers;
        }
        // The placeholder prompt goes in first, so it sits at position 0 and is the default
        // selection.
        brokerNameList.add(this.getString(R.string.brokerlist));
        new StringBuilder().append("brokerList==null :  ")
                .append(brokerList2 == null).toString();
        // A null broker list also sends the user back to the splash screen.
        if (brokerList2 != null) {
            for (Broker value : brokerList2) {
                brokerNameList.add(value.brokerName);
                brokerNameToId.put(value.brokerName, value.brokerId);
                brokerIdToName.put(value.brokerId, value.brokerName);
            }
            ArrayAdapter<String> brokerAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_list_item_1,
                    brokerNameList);
            brokerList.setAdapter(brokerAdapter);

            appVersion = DeviceInfo.getVersionName(LoginActivity.this);
            buildNumber = DeviceInfo.getVersionCode(LoginActivity.this);
            environment = DeviceInfo.getEnvironment(LoginActivity.this);

            boolean isCustomLogin = DeviceInfo
                    .isBrokerTest(LoginActivity.this);

            String labelText = getString(R.string.copyright_pre)
                    + " "
                    + appVersion
                    + getString(R.string.copyright_post);
            if (isCustomLogin) {
                labelText += " [Build " + buildNumber + "]";
            }
            versionString.setText(labelText);

            // The option button appears only once the application's trackerReady flag is set,
            // which attemptLogin also does for an empty username with its fixed password.
            if (app2.trackerReady) {
                btnOption.setVisibility(View.VISIBLE);
            } else {
                btnOption.setVisibility(View.GONE);
            }
        } else {
            redirectToSplash();
        }
        // With a remembered username, the field is prefilled, the password left empty, the broker
        // selected by its stored name and the remember box checked. Otherwise every field is
        // blanked and the placeholder is selected.
        SavedLogin savedData = RememberMeStore
                .getRememberMe(getApplicationContext());
        if (savedData.username != null
                && savedData.username.length() > 0) {
            username.setText(savedData.username);
            password.setText("");
            brokerList.setSelection(brokerNameList
                    .indexOf(savedData.broker));
            rememberIcon.setChecked(true);
        } else {
            username.setText("");
            password.setText("");
            brokerList.setSelection(0);
            rememberIcon.setChecked(false);
        }

        // Accepting stores true under DISCLAIMER_ACCEPTED, which onResume checks, so the
        // disclaimer keeps appearing until it is accepted. Declining closes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString
                (R.string.alert_disclaimer_title));
        builder.setMessage(getResources().getString
                (R.string.alert_disclaimer_message));

        builder.setPositiveButton(getResources().getString
                (R.string.alert_accept),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        SharedPreferences mPrefs= getApplicationContext().getSharedPreferences("DISCLAIMER_ACCEPTED", 0);
                        SharedPreferences.Editor prefsPrivateEditor =
                                mPrefs.edit();
                        prefsPrivateEditor
                                .putBoolean("DISCLAIMER_ACCEPTED", true);
                        prefsPrivateEditor.commit();
                    }
                });
        builder.setNegativeButton(getResources().getString
                (R.string.alert_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        LoginActivity.this.finish();
                    }
                });
        disclaimerDialog = builder.create();

        // The announcement text is read once, when the dialog is built here. Its button only marks
        // the announcement as shown, so onResume will not show it again.
        announcementDialog = AlertDialogs.buildAlert(this, "Announcement",
                ServerConfig.getAnnouncement(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        StreamingApplication app = (StreamingApplication) getApplicationContext();
                        ServerConfig.markAnnouncementShown();
                    }
                }).create();
        announcementDialog.setCanceledOnTouchOutside(true);

        thankYouDialog = AlertDialogs
                .buildAlert(this,
                        "Settrade",
                        "Thank you for using our service.",
                        null)
                .create();
        thankYouDialog.setCanceledOnTouchOutside(true);

        // The spinner is hidden, yet other code still sets its selection. Touching it clears field
        // focus and opens it, and returning false lets normal touch handling continue.
        brokerList.setVisibility(View.GONE);
        brokerList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFieldFocus();
                brokerList.performClick();
                return false;
            }
        });

    }

    /**
     * The three dialogs are built in onCreate and only shown from onResume.
     */
    private AlertDialog disclaimerDialog;
    private AlertDialog announcementDialog;
    private AlertDialog thankYouDialog;

    /**
     * Opens SplashActivity with CLEAR_TOP, which removes activities above an existing splash
     * instance in the task, then finishes this screen.
     */
    private void redirectToSplash() {

        Intent in = new Intent(LoginActivity.this, SplashActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    private void attemptLogin() {
        final long authStartTime = System.currentTimeMillis();
        final String userName = username.getText().toString();
        final String passWord = password.getText().toString();
        final boolean rememberMe = rememberIcon.isChecked();

        // An empty username together with the fixed password compared here shows the option button
        // and sets trackerReady instead of logging in. The password field is emptied afterwards.
        if (((userName == null || userName.length() <= 0) &&
                passWord != null && passWord
                .equals("1111111111"))) {
            btnOption.setVisibility(View.VISIBLE);
            application.trackerReady = true;
            password.setText("");
            return;
        }

        // Missing fields are reported together, so both empty gives "Please enter your username
        // and password.".
        String error = "";
        if (userName == null || userName.length() <= 0) {
            error = "username";
        }
        if (passWord == null || passWord.length() <= 0) {
            if (error.length() <= 0) {
                error = "password";
            } else {
                error += " and password";
            }
        }

        if (error.length() > 0) {
            AlertDialogs.showErrorAlert(LoginActivity.this,
                    "Please enter your " + error + ".",
                    null,
                    true);
            return;
        }

        // The broker id is fixed at "011" for every request in this class rather than read from
        // the spinner.
        String brokerID = "011";

        if (brokerID.length() <= 0) {
            AlertDialogs.showErrorAlert(LoginActivity.this,
                    getString(R.string.login_please_select_broker),
                    null,
                    true);
            return;
        }

        TrackerConfig.setUserInfo(userName, "011");

        new StringBuilder().append("username: ").append(userName)
                .append(", brokerID: ").append(brokerID).toString();

        // The dialog cannot be cancelled by the user. It goes away when the task finishes, when
        // onPause cancels the task, or when onStop runs. The bar advances one step per finished
        // stage, up to 6.
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setProgress(0);
        progressDialog.setTitle(getString(R.string.login));
        progressDialog.setMessage(getString(R.string.loginning));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(6);
        progressDialog.show();

        // A gateway session configured by an earlier login is closed before this attempt
        // configures it again.
        if (connectionManager.getSession().getConfig() != null) {
            connectionManager.getSession().close();
        }
        // The task's String result is null on success and an error message otherwise.
        // doInBackground runs off the main thread; onPostExecute, onCancelled and onProgressUpdate
        // run on the main thread, where the views may be touched.
        loginTask = new AsyncTask<Void, Integer, String>() {

            // Runs every login stage in order and returns at the first failure with that stage's
            // message. Later stages depend on state earlier ones leave in session and in the
            // shared client's cookie store. Any unexpected exception becomes "System error, Please
            // try again".
            private String authenticate() {
                AfterLoginMessage messages = null;
                try {
                    long start = System.currentTimeMillis();
                    RememberMeStore
                            .clearLoginValues(getApplicationContext());

                    // Development servers are reached without the SNI extension
                    if (application
                            .getActiveUrl()
                            .contains(
                                    getString(R.string.login_option_dev_tier))) {
                        // These changes are process-wide. The system property and the default
                        // CookieHandler affect later connections, and the client gets a TLS socket
                        // factory initialised with the platform's default key and trust managers.
                        try {
                            OkHttpClient connectionClient = GatewayImpl
                                    .getInstance().getClient();
                            System.setProperty("jsse.enableSNIExtension",
                                    "false");
                            CookieManager cookie = new CookieManager();
                            cookie.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                            CookieHandler.setDefault(cookie);

                            SSLContext sc = SSLContext.getInstance("TLS");
                            sc.init(null, null,
                                    new SecureRandom());
                            connectionClient.setHostnameVerifier(HttpsURLConnection
                                    .getDefaultHostnameVerifier());
                            connectionClient.setSslSocketFactory(sc
                                    .getSocketFactory());
                        } catch (Exception ex) {
                            // A failure here only prints the trace, and the login continues with
                            // the client's existing settings.
                            ex.printStackTrace();
                        }
                    }
                    // The shared session is cleared before this attempt fills it, so nothing from
                    // an earlier attempt is mixed in.
                    session.reset();
                    new StringBuilder()
                            .append("Step1[")
                            .append(System.currentTimeMillis() - start)
                            .append("]").toString();

                    start = System.currentTimeMillis();
                    OkHttpClient connectionClient = connectionManager
                            .getClient();
                    // loginSystem replaces the client's cookie handler, so every later request in
                    // this task shares the cookies it collects, including the seed.
                    ReplyResponse loginSystemResponse = loginSystem(
                            connectionClient);
                    publishProgress(1);

                    if (loginSystemResponse.isError) {
                        return loginSystemResponse.error.message;
                    } else {
                        // Later stages read loginServer and settingHost from this object, so it
                        // must be set before sendLoginRequest and fetchAfterLogin.
                        session.connection = new CookieStoreSetup(
                                loginSystemResponse.success.loginServer,
                                loginSystemResponse.success.dataServer,
                                loginSystemResponse.success.afterLoginServer,
                                loginSystemResponse.success.pushServer);

                        new StringBuilder()
                                .append("Step2[")
                                .append(System.currentTimeMillis() - start)
                                .append("]")
                                .toString();
                        start = System.currentTimeMillis();

                        String loginServer = session.connection.loginServer;
                        String key = loginSystemResponse.success
                                .key;

                        AuthResponse authResponse = sendLoginRequest(
                                connectionClient, loginServer, key,
                                loginSystemResponse.success.seed);
                        publishProgress(1);

                        if (authResponse.isError) {
                            new StringBuilder()
                                    .append("Error [")
                                    .append(authResponse.error.message)
                                    .append("]").toString();
                            // passwordStep is kept only on failure. onPostExecute uses it to open
                            // a forced password or PIN change instead of an error alert.
                            forceChangeInfo = authResponse.passwordStep;
                            return authResponse.error.message;
                        } else {
                            // The data session takes the secret, username, server host and token
                            // from the auth reply. The same secret and host also feed the gateway
                            // Config below.
                            session.dataSession = new AccountInfo2(
                                    authResponse.success.secret, userName,
                                    authResponse.success.serverHost , authResponse.success.token);
                            new StringBuilder()
                                    .append("Step3[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            LoginResponse afterLoginResponse = fetchAfterLogin(
                                    connectionClient,
                                    session.connection.settingHost);
                            new StringBuilder()
                                    .append("Step3.1[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            // Every path past this if has taken the else branch, so messages holds
                            // the after-login message when the Config step reads it.
                            if (afterLoginResponse.isError) {
                                return afterLoginResponse.error.message;
                            } else {
                                messages = afterLoginResponse.success.message;

                                new StringBuilder()
                                        .append("Step3.2[")
                                        .append(System.currentTimeMillis() - start)
                                        .append("]")
                                        .toString();
                                start = System.currentTimeMillis();

                                session.onLogin(messages);

                                new StringBuilder()
                                        .append("Step3.3[")
                                        .append(System.currentTimeMillis() - start)
                                        .append("]")
                                        .toString();
                                start = System.currentTimeMillis();
                            }

                            new StringBuilder()
                                    .append("Step4[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            // Builds the gateway configuration. Each service URL is the https
                            // prefix, then the host, then the path, built once for the primary and
                            // once for the secondary host, while MM_HOST stores the bare host. For
                            // example, host h and key path /k give GEN_KEY as url_https followed
                            // by "h/k".
                            Config serviceKeyConfig = new Config();
                            serviceKeyConfig.serverHost = authResponse.success.serverHost;
                            serviceKeyConfig.clientId = authResponse.success.clientId;
                            serviceKeyConfig.secret = authResponse.success.secret;

                            String primaryHost = getString(R.string.url_https)
                                    + messages.getFvPrimaryHost();
                            String secondaryHost = getString(R.string.url_https)
                                    + messages.getFvSecondaryHost();
                            serviceKeyConfig.primaryValues
                                    .put(ServiceType.MM_HOST,
                                            messages.getFvPrimaryHost());
                            serviceKeyConfig.primaryValues
                                    .put(ServiceType.GEN_KEY, primaryHost
                                            + messages.getFvGenerateKeyURL());
                            serviceKeyConfig.primaryValues
                                    .put(ServiceType.USER_CHECK, primaryHost
                                            + messages.getFvUserCheckURL());
                            serviceKeyConfig.primaryValues
                                    .put(ServiceType.BINARY_DATA_PROVIDER,
                                            primaryHost
                                            + messages.getFvDataProviderBinURL());
                            serviceKeyConfig.primaryValues
                                    .put(ServiceType.STRING_DATA_PROVIDER,
                                            primaryHost
                                            + messages.getFvDataProviderStrURL());
                            serviceKeyConfig.primaryValues
                                    .put(ServiceType.ORDER_PUSH_PROVIDER,
                                            primaryHost
                                            + messages.getFvOrderPushRegisterURL());

                            serviceKeyConfig.secondaryValues.put(
                                    ServiceType.MM_HOST,
                                    messages.getFvSecondaryHost());
                            serviceKeyConfig.secondaryValues
                                    .put(ServiceType.GEN_KEY, secondaryHost
                                            + messages.getFvGenerateKeyURL());
                            serviceKeyConfig.secondaryValues
                                    .put(ServiceType.USER_CHECK, secondaryHost
                                            + messages.getFvUserCheckURL());
                            serviceKeyConfig.secondaryValues
                                    .put(ServiceType.BINARY_DATA_PROVIDER,
                                            secondaryHost
                                            + messages.getFvDataProviderBinURL());
                            serviceKeyConfig.secondaryValues
                                    .put(ServiceType.STRING_DATA_PROVIDER,
                                            secondaryHost
                                            + messages.getFvDataProviderStrURL());
                            serviceKeyConfig.secondaryValues
                                    .put(ServiceType.ORDER_PUSH_PROVIDER,
                                            secondaryHost
                                            + messages.getFvOrderPushRegisterURL());

                            serviceKeyConfig.timeout = 180;
                            // The config must be set before fetchItems below, which runs on this
                            // same gateway session.
                            connectionManager.getSession()
                                    .setConfig(
                                            serviceKeyConfig);
                            publishProgress(1);

                            new StringBuilder()
                                    .append("Step5[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            ReplyMessage result = null;
                            try {
                                // The instrument query depends on session.systemMarket: 'E' and
                                // 'D' select equity or derivative lists, and anything else uses
                                // ".A". The last two of the six fields are "T" or "F" flags from
                                // the after-login message, so gold-only true with sub-broker false
                                // sends "T","F".
                                String mainTypeList = ".A";
                                if (session.systemMarket == 'E') {
                                    mainTypeList = ".a equity index";
                                } else if (session.systemMarket == 'D') {
                                    mainTypeList = ".a deriv index";
                                }
                                new StringBuilder()
                                        .append("mainTypeList[")
                                        .append(mainTypeList)
                                        .append("]gold[")
                                        .append(messages.getFvGoldOnly())
                                        .append("]sub[")
                                        .append(messages
                                                .getFvSubBroker())
                                        .append("]")
                                        .toString();
                                List<Response> resultList = connectionManager
                                        .getSession()
                                        .fetchItems(SixStringSet
                                                .of(mainTypeList,
                                                        "",
                                                        "",
                                                        "",
                                                        messages
                                                                .getFvGoldOnly()
                                                                .booleanValue() ? "T"
                                                                : "F",
                                                        messages
                                                                .getFvSubBroker()
                                                                .booleanValue() ? "T"
                                                                : "F"));
                                // Only ReplyMessage responses count. Symbols are loaded from each
                                // ok reply, and a load failure is only logged. The first failed
                                // reply ends the login with its error text. result keeps the last
                                // ReplyMessage seen, which LoginInfo saves below.
                                for (Response response : resultList) {
                                    if (response instanceof ReplyMessage) {
                                        result = (ReplyMessage) response;
                                        new StringBuilder()
                                                .append("isSuccess[")
                                                .append(result.ok)
                                                .append("]")
                                                .toString();
                                        if (result.ok) {
                                            try {
                                                session.loadSymbols(result);
                                            } catch (Exception ex) {
                                                Log.e("LogPerformance", "InstrumentList.error", ex);
                                            }
                                        } else {
                                            new StringBuilder()
                                                    .append("error[")
                                                    .append(result.errorText)
                                                    .append("]")
                                                    .toString();
                                            return result.errorText;
                                        }
                                    }
                                }
                            } catch (IOException ex) {
                                // A gateway IO failure becomes the common connection-error
                                // message.
                                return "Connection error, Please try again";
                            }

                            new StringBuilder()
                                    .append("Step6[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            publishProgress(1);

                            // The cast holds because loginSystem installed a CookieManager on this
                            // client.
                            CookieManager cookie = (CookieManager) connectionClient.getCookieHandler();
                            List<HttpCookie> cookieList = cookie
                                    .getCookieStore().getCookies();

                            // Each cookie becomes an object with domain, key and value inside
                            // {"cookies": [...]}, for example
                            // {"cookies":[{"domain":".b.c","key":"seed","value":"0x9a"}]}. The
                            // result is saved below as LOGIN_COOKIES, and a JSONException from the
                            // outer put falls to the task's general catch.
                            JSONArray cookieData = new JSONArray();
                            JSONObject wrapperData = new JSONObject();

                            for (HttpCookie cookie2 : cookieList) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("domain", cookie2.getDomain());
                                    obj.put("key", cookie2.getName());
                                    obj.put("value", cookie2.getValue());
                                    cookieData.put(obj);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            wrapperData.put("cookies", cookieData);

                            new StringBuilder()
                                    .append("Step7[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            long startTime = System.currentTimeMillis();

                            // loadCustomize returns a fallback manager when the server fails, so
                            // customString is set on every normal return and setBrokerId can
                            // follow directly.
                            CustomizeManager customString = loadCustomize(
                                    connectionClient,
                                    session.connection.loginServer,
                                    "011");

                            long endTime = System.currentTimeMillis();

                            customString.setBrokerId("011");
                            new StringBuilder()
                                    .append("ThemeString Timestamp: ")
                                    .append(endTime - startTime)
                                    .toString();

                            session.customizer = customString;

                            new StringBuilder()
                                    .append("Step8[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            // Both whitelist fetches return an empty list on any failure, so the
                            // session always receives a list. fetchBrokerWhitelist reads
                            // session.loginMessage and so must run after the after-login stage.
                            List<String> brokerWhitelist = fetchBrokerWhitelist(
                                    connectionClient,
                                    session.connection.loginServer,
                                    "011");
                            session.stockFilters = brokerWhitelist;

                            List<String> intentWhitelist = fetchIntentWhitelist(
                                    connectionClient,
                                    session.connection.loginServer,
                                    "011");
                            session.sectorFilters = intentWhitelist;

                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                            Configuration config = getResources()
                                    .getConfiguration();
                            Display display = wm.getDefaultDisplay();
                            int rotation = display.getRotation();
                            // loggedIn is true only when the display is at 0 or 180 degrees and
                            // the configuration is portrait. A device held in landscape at 90
                            // degrees gives false.
                            session.loggedIn = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                                    config.orientation == Configuration.ORIENTATION_PORTRAIT);

                            new StringBuilder()
                                    .append("Step9[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            publishProgress(1);

                            // The login is remembered under the broker name "KS" while requests
                            // use the id "011". onCreate later selects the spinner entry by this
                            // stored name.
                            SavedLogin rememberMeData = new SavedLogin(userName,
                                    "KS");
                            RememberMeStore.setRememberMe(
                                    getApplicationContext(),
                                    rememberMeData,
                                    rememberMe);

                            // Raw replies from each stage are saved in the private LOGIN_VALUE
                            // preferences, with null values written as empty strings. The
                            // instrument entry falls back to an empty string when no ReplyMessage
                            // arrived.
                            LoginInfo loginValues = new LoginInfo(
                                    userName,
                                    loginSystemResponse.rawData,
                                    authResponse.rawResponse,
                                    afterLoginResponse.rawJson,
                                    result != null ? result.rawMessage : "",
                                    wrapperData.toString(),
                                    session.customizer.getDataString(),
                                    session.joinStockFilters(),
                                    session.joinSectorFilters());
                            SharedPreferences.Editor loginEditor = getApplicationContext()
                                    .getSharedPreferences("LOGIN_VALUE", Context.MODE_PRIVATE)
                                    .edit();
                            loginEditor.putString("LOGIN_USERNAME",
                                    loginValues.username != null ? loginValues.username : "");
                            loginEditor.putString("LOGIN_SYSTEM",
                                    loginValues.loginSystem != null ? loginValues.loginSystem : "");
                            loginEditor.putString("LOGIN_LOGIN",
                                    loginValues.login != null ? loginValues.login : "");
                            loginEditor.putString("LOGIN_AFTER_LOGIN",
                                    loginValues.afterLogin != null ? loginValues.afterLogin : "");
                            loginEditor.putString("LOGIN_INSTRUMENT",
                                    loginValues.instrument != null ? loginValues.instrument : "");
                            loginEditor.putString("LOGIN_COOKIES",
                                    loginValues.cookies != null ? loginValues.cookies : "");
                            loginEditor.putString("LOGIN_THEMES_CONFIGS",
                                    loginValues.themesConfigs != null ? loginValues.themesConfigs : "");
                            loginEditor.putString("LOGIN_URL_WHITELIST",
                                    loginValues.themesConfigs != null ? loginValues.urlWhitelist : "");
                            loginEditor.putString("LOGIN_INTENT_WHITELIST",
                                    loginValues.themesConfigs != null ? loginValues.intentWhitelist : "");
                            loginEditor.commit();

                            // External intent data is kept only if it names the same broker and
                            // user as this login; otherwise it is reset. The broker is matched
                            // through the spinner map's entry for "KS".
                            if (ExternalIntentManager.getInstance()
                                    .hasIntentData()) {
                                new StringBuilder()
                                        .append("Data: ")
                                        .append(ExternalIntentManager
                                                .getInstance())
                                        .toString();
                                AccessData accessData = ExternalIntentManager
                                        .getInstance().intentData;
                                if (accessData != null) {
                                    if (!brokerNameToId.get("KS")
                                            .equals(
                                                    accessData.brokerId)
                                            ||
                                            !userName.equals(accessData.username)) {
                                        ExternalIntentManager.getInstance().reset();
                                    }
                                }
                            }

                            new StringBuilder()
                                    .append("Step10[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            SettingManager settings = SettingManager.getInstance();
                            // Server-side defaults for auto position, default account and NVDR are
                            // copied into SettingManager only when a login message is present.
                            if (session.loginMessage != null) {
                                FvAutoPositionSetting value = session.loginMessage
                                        .getFvAutoPositionSetting();
                                settings.enableAutoPosition = value
                                        .getEnable();
                                settings.defaultAutoPosition = value
                                        .getDefaultPosition();

                                FvAttributeMap attrMap = session.loginMessage
                                        .getFvAttributeMap();
                                settings.enableDefaultAccount = attrMap
                                        .getDefaultMarket()
                                        .getIsEnableDefaultAccount();
                                settings.defaultAccount = attrMap
                                        .getDefaultMarket()
                                        .getDefaultAccount();
                                settings.defaultAccountMarket = attrMap
                                        .getDefaultMarket()
                                        .getDefaultMarket();
                                settings.nvdr = attrMap
                                        .getOrderEntry().getNvdr();
                            }

                            settings = SettingManager.getInstance();
                            // Local chart, theme and always-on values come from
                            // PREF_GROUP_SETTING, defaulting to 0 or false when absent. The keys
                            // must match those used wherever these settings are written.
                            SharedPreferences settingPrefs = getApplicationContext()
                                    .getSharedPreferences(
                                            "PREF_GROUP_SETTING",
                                            Context.MODE_PRIVATE);
                            int chartStyle = settingPrefs
                                    .getInt("SETTING_CHART_STYLE", 0);
                            int themeStyle = settingPrefs
                                    .getInt("SETTINT_THEME_STYLE", 0);
                            boolean alwaysOnMode = settingPrefs
                                    .getBoolean("SETTING_IS_ALWAYS_ON_MODE", false);
                            settings.localSetting = new LocalSettingValue(
                                    chartStyle, themeStyle, alwaysOnMode);

                            ThemeManager.getInstance();
                            // localSetting.position chooses the theme: 1 applies the medium theme,
                            // 2 the light theme, and any other value loads the theme from the
                            // application context.
                            if (SettingManager.getInstance().localSetting.position == 1) {
                                ThemeManager.getInstance().applyMediumTheme();
                            } else if (SettingManager.getInstance().localSetting.position == 2) {
                                ThemeManager.getInstance().applyLightTheme();
                            } else {
                                ThemeManager.getInstance().loadTheme(getApplicationContext());
                            }

                            new StringBuilder()
                                    .append("Step11[")
                                    .append(System.currentTimeMillis() - start)
                                    .append("]").toString();
                            start = System.currentTimeMillis();

                            publishProgress(1);

                            new StringBuilder()
                                    .append("LoginActivity.authentic[")
                                    .append(System.currentTimeMillis() - authStartTime)
                                    .append("]")
                                    .toString();
                            // null tells onPostExecute that every stage succeeded.
                            return null;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "System error, Please try again";
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                return authenticate();
            }

            // Runs instead of onPostExecute when onPause cancels the task. It resets partial
            // session state, closes a configured gateway session, dismisses the progress dialog
            // and empties the password.
            @Override
            protected void onCancelled(String result) {
                session.reset();
                if (connectionManager.getSession().getConfig() != null) {
                    connectionManager.getSession().close();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }

                password.setText("");
            }

            protected void onPostExecute(String result) {
                long authPostTime = System.currentTimeMillis();
                // Success is a null or empty result. The tracking session is reset, firstRun is
                // set and MainActivity replaces this screen.
                if (result == null || result.length() == 0) {
                    TrackerConfig.resetSession();
                    DeviceInfo.firstRun = true;
                    Intent nextPage = new Intent(LoginActivity.this,
                            MainActivity.class);
                    nextPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(nextPage);
                    finish();
                } else {
                    new StringBuilder().append("Login fail [").append(result)
                            .append("]").toString();

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                    // The typed password is captured before the field is cleared, because the
                    // forced PIN dialog receives it.
                    String currentPassword = password.getText().toString();
                    password.setText("");

                    // defaultFlag takes precedence over hasValue. With neither set, the session is
                    // reset and the server's message is shown as an error.
                    if (forceChangeInfo != null) {
                        if (forceChangeInfo.defaultFlag) {
                            forceChangePassword();
                            return;
                        } else if (forceChangeInfo.hasValue) {
                            forceChangePIN(forceChangeInfo,
                                    currentPassword);
                            return;
                        }
                    }

                    session.reset();
                    AlertDialogs.showErrorAlert(LoginActivity.this,
                            result,
                            null,
                            true);
                }

                new StringBuilder()
                        .append("LoginActivity.authentic.post[")
                        .append(System.currentTimeMillis() - authPostTime)
                        .append("]")
                        .toString();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Each call advances the bar by the published amount, which is 1 per finished
                // stage.
                if (progressDialog != null) {
                    progressDialog.incrementProgressBy(values[0]);
                }
                logger.info("progress track = " +
                        progressDialog.getProgress());
            }

        };

        // THREAD_POOL_EXECUTOR runs the login in parallel with other AsyncTasks instead of queuing
        // it behind them on the serial executor.
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Hides the soft keyboard attached to the given view's window, without changing its focus.
     */
    public void hideKeyboard(View keyboardView) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
    }

    /**
     * Requests the soft keyboard for the given view with no extra flags.
     */
    public void showKeyboard(View keyboardView) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(keyboardView, 0);
    }

    /**
     * Called from page touches, the broker spinner and the login button so neither field keeps
     * focus or the keyboard.
     */
    final void clearFieldFocus() {
        clearFocusAndHideKeyboard(username);
        username.clearFocus();
        clearFocusAndHideKeyboard(password);
        password.clearFocus();
    }

    @OnTouch(R.id.login_page_layout)
    public boolean pageTouch() {
        clearFieldFocus();
        return true;
    }

    @Override
    public void onPause() {
        // Leaving the screen cancels a running login with interruption, which routes completion to
        // onCancelled and resets the session.
        super.onPause();
        if (loginTask != null &&
                loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
    }

    /**
     * Sets the flag onResume checks and clears the message, so the default success text from
     * resources is shown.
     */
    public static void markOpenAccountSuccess() {
        openAccountSuccess = true;
        openAccountMessage = null;
    }

    /**
     * Used by the success alert's button to clear the flag and message.
     */
    public static void clearOpenAccountSuccess() {
        openAccountSuccess = false;
        openAccountMessage = null;
    }

    @OnLongClick(R.id.pre_login_btn_login)
    public boolean doLoginDetail(View targetView) {
        if (btnOption.getVisibility() == View.VISIBLE &&
                DeviceInfo.isDebuggable(LoginActivity.this)) {
            DetailBuildDialogFragment dialog = new DetailBuildDialogFragment();
            dialog.show(getFragmentManager(),
                    getString(R.string.build_detail));
        }
        return true;
    }

    @OnLongClick(R.id.pre_login_btn_option)
    public boolean doOpenDetail(View targetView) {
        DetailDialogFragment dialog = new DetailDialogFragment();
        dialog.show(getFragmentManager(), getString(R.string.data_detail));
        return true;
    }

    @OnClick(R.id.pre_login_btn_login)
    public void doLogin(View targetView) {
        clearFieldFocus();
        attemptLogin();
    }

    @OnClick(R.id.pre_login_btn_openac)
    public void doOpenAccount(View targetView) {
        ActivityNavigator.getInstance().open(this,
                ActivityNavigator.TYPE_OPEN_ACCOUNT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.nothing);
    }

    @OnClick(R.id.pre_login_btn_option)
    public void doOption(View targetView) {
        OptionDialogFragment dialog = new OptionDialogFragment();
        dialog.show(getFragmentManager(), getString(R.string.login_option));
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Posts the broker id and platform to the whitelist path from the after-login message and
     * parses a reply of the form flag^a|b|c. With flag "T", the items after the caret become the
     * list, so "T^x|y" gives [x, y]. Any other flag, an HTTP error or an IOException gives an
     * empty list.
     */
    private List<String> fetchBrokerWhitelist(OkHttpClient connectionClient,
            String loginServerhost, String brokerId) {
        com.squareup.okhttp.Response resp;
        List<String> list;
        RequestBody body = new FormEncodingBuilder()
                .add("txtBrokerId", brokerId)
                .add("platform", DeviceInfo.getPlatform(getApplicationContext()))
                .build();

        Request req = new Request.Builder()
                .url(getString(R.string.url_https)
                        + loginServerhost
                        + session.loginMessage.getFvWhiteListURL())
                .method("POST", body).build();

        new StringBuilder().append("Start[")
                .append(getString(R.string.url_https)).append(loginServerhost)
                .append(session.loginMessage.getFvWhiteListURL())
                .append("]");
        new StringBuilder().append("Platform[")
                .append(DeviceInfo.getPlatform(getApplicationContext())).append("]");

        try {
            resp = connectionClient.newCall(req).execute();
            if (resp.isSuccessful()) {
                String dataString = resp.body().string();
                String[] resultList = dataString.split("\\^");
                if ("T".equals(resultList[0].trim())) {
                    String[] items = resultList[1].split("\\|");
                    list = new ArrayList<String>();
                    for (int i = 0; i < items.length; i++) {
                        list.add(items[i]);
                    }
                } else {
                    list = new ArrayList<String>();
                }
            } else {
                Util.closeQuietly(resp.body());
                new StringBuilder().append("Error[").append(resp.code())
                        .append("]").toString();
                list = new ArrayList<String>();
            }
        } catch (IOException e) {
            list = new ArrayList<String>();
        }
        return list;
    }

    /**
     * Uses the same reply format and empty-list fallbacks as fetchBrokerWhitelist. Here the path
     * comes from the intent_whitelist_url resource, and the broker id is sent both in the query
     * string and in the form body.
     */
    final List<String> fetchIntentWhitelist(OkHttpClient connectionClient,
            String loginServerhost, String brokerId) {
        com.squareup.okhttp.Response resp;
        List<String> list;
        RequestBody body = new FormEncodingBuilder()
                .add("txtBrokerId", brokerId)
                .add("platform", DeviceInfo.getPlatform(getApplicationContext()))
                .build();

        Request req = new Request.Builder()
                .url(getString(R.string.url_https)
                        + loginServerhost
                        + getResources().getString(R.string.intent_whitelist_url)
                        + "?txtBrokerId="
                        + brokerId)
                .method("POST", body).build();

        new StringBuilder().append("Start[")
                .append(getString(R.string.url_https)).append(loginServerhost)
                .append(getResources().getString(R.string.intent_whitelist_url))
                .append("?txtBrokerId=").append(brokerId)
                .append("]");
        new StringBuilder().append("Platform[")
                .append(DeviceInfo.getPlatform(getApplicationContext())).append("]");

        try {
            resp = connectionClient.newCall(req).execute();
            if (resp.isSuccessful()) {
                String dataString = resp.body().string();
                String[] resultList = dataString.split("\\^");
                if ("T".equals(resultList[0].trim())) {
                    String[] items = resultList[1].split("\\|");
                    list = new ArrayList<String>();
                    for (int i = 0; i < items.length; i++) {
                        list.add(items[i]);
                    }
                } else {
                    list = new ArrayList<String>();
                }
            } else {
                Util.closeQuietly(resp.body());
                new StringBuilder().append("Error[").append(resp.code())
                        .append("]").toString();
                list = new ArrayList<String>();
            }
        } catch (IOException e) {
            list = new ArrayList<String>();
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags come from the activity's current intent, which onNewIntent updates. Without
        // FROM_SPLASH the screen goes back to the splash.
        boolean fromSplash = getIntent().getBooleanExtra("FROM_SPLASH", false);
        boolean showLogoutMsg = getIntent().getBooleanExtra("SHOW_LOGGOUT_MSG", false);

        new StringBuilder()
                .append("Check from Splash: ")
                .append(fromSplash)
                .append(", ")
                .append(getIntent().getExtras().get("FROM_SPLASH"))
                .toString();
        if (fromSplash) {
            // The flag is cleared on the intent at once, so a later resume without a new splash
            // intent redirects to the splash instead of showing the dialogs again.
            getIntent().putExtra("FROM_SPLASH", false);

            // The alert uses the stored message if one exists, else the default text. Both static
            // fields are cleared right after showing it, and again when its button is pressed.
            if (openAccountSuccess) {
                String message = getString(R.string.openac_success_message);
                AlertDialogs
                        .showAlert(
                                this,
                                "Finish",
                                openAccountMessage != null ? openAccountMessage
                                        : message,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        clearOpenAccountSuccess();
                                    }
                                });
                openAccountSuccess = false;
                openAccountMessage = null;
            }

            // A forced update message takes priority: the update flow opens and the announcement
            // is skipped on this resume.
            String message = application.preLoginSession.forceUpdateMessage;
            if (message != null && message.length() > 0) {
                ServerConfig.openAppUpdate(LoginActivity.this);
            } else {
                try {
                    String announce = ServerConfig.getAnnouncement();
                    boolean flag = ServerConfig.isAnnouncementShown();
                    if (announce != null && announce.trim().length() > 0 &&
                            !flag) {
                        announcementDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The disclaimer is shown on each splash-started resume until it has been accepted.
            // The thank-you dialog appears only when the intent asks for the logout message.
            try {
                SharedPreferences mPrefs= getApplicationContext().getSharedPreferences("DISCLAIMER_ACCEPTED", 0);
                boolean flag = mPrefs
                        .getBoolean("DISCLAIMER_ACCEPTED", false);
                new StringBuilder().append("[").append(flag).append("]").toString();
                if (!flag) {
                    disclaimerDialog.show();
                }

                if (showLogoutMsg) {
                    thankYouDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Allowed external data prefills the username, selects its broker through the
            // id-to-name map and focuses the password. Data that is not allowed shows an alert and
            // is discarded.
            if (ExternalIntentManager.getInstance().hasIntentData()) {
                AccessData accessData = ExternalIntentManager.getInstance().intentData;
                if (accessData != null) {
                    if (ExternalIntentManager.getInstance().allowed) {
                        username.setText(accessData.username);
                        password.setText("");

                        new StringBuilder()
                                .append("Broker ID: ")
                                .append(accessData.brokerId)
                                .toString();
                        new StringBuilder()
                                .append("Broker Name: ")
                                .append(brokerIdToName
                                        .get(accessData.brokerId))
                                .toString();

                        brokerList.setSelection(brokerNameList
                                .indexOf(brokerIdToName.get(accessData.brokerId)));

                        password.requestFocus();
                        password.performClick();
                    } else {
                        AlertDialogs.showErrorAlert(
                                LoginActivity.this,
                                "Unauthorized Access Application",
                                null,
                                true);
                        ExternalIntentManager.getInstance().reset();
                    }
                }
            }
        } else {
            redirectToSplash();
        }

        String screenDetail = "SCREEN: "
                + DeviceInfo.getScreenSizeName(LoginActivity.this)
                + ", DENSITY: "
                + DeviceInfo.getDensityName(LoginActivity.this);

        // Debuggable builds show the screen size and density names in a toast on every resume.
        if (DeviceInfo.isDebuggable(LoginActivity.this)) {
            Toast.makeText(LoginActivity.this, screenDetail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);

        if (data != null) {
            new StringBuilder()
                    .append("onNewIntent fromSplash[")
                    .append(data.getBooleanExtra("FROM_SPLASH",
                            false))
                    .append("]").toString();
            // Only the two flags are copied onto the activity's current intent, because getIntent
            // keeps returning the original. onResume reads them there after this call.
            getIntent().putExtra("FROM_SPLASH",
                    data.getBooleanExtra("FROM_SPLASH", false));
            getIntent()
                    .putExtra("SHOW_LOGGOUT_MSG",
                            data.getBooleanExtra(
                                    "SHOW_LOGGOUT_MSG",
                                    false));
        }
    }

    /**
     * Hands the PIN dialog its arguments under key "0" for the value, "1" for hasPin and "2" for
     * the password just tried. This activity is set as its statusReporter.
     */
    private void forceChangePIN(PasswordRequest info, String currentPassword) {
        logger.info("FORCE CHANGE PIN : " + info.value);
        Bundle args = new Bundle();
        args.putBoolean("1", info.hasPin);
        args.putString("0", info.value);
        args.putString("2", currentPassword);

        DialogFragment newFragment = new ForceChangePINDialogFragment();
        newFragment.setArguments(args);
        ((ForceChangePINDialogFragment) newFragment).statusReporter = this;
        newFragment.show(getFragmentManager(), "ChangePINDialogFragment");
    }

    /**
     * Passes the username and the fixed broker id to the password dialog under keys "0" and "1",
     * and sets this activity as its resultListener.
     */
    private void forceChangePassword() {
        String name = username.getText().toString();
        Bundle args = new Bundle();
        args.putString("0", name);
        args.putString("1", "011");

        DialogFragment newFragment = new ForceChangePasswordDialogFragment();
        newFragment.setArguments(args);
        ((ForceChangePasswordDialogFragment) newFragment).resultListener = this;
        newFragment.show(getFragmentManager(), "ChangePasswordDialogFragment");
    }

    @Override
    public final String key() {
        return "activity.login";
    }

    @Override
    public final void onResult(String password, byte status, String message) {
        session.reset();
        if (status == 0) {
            this.password.setText(password);
            attemptLogin();
        } else {
            this.password.setText("");
            AlertDialogs
                    .showErrorAlert(LoginActivity.this, message, null, true);
        }
    }

    @Override
    public final void onPasswordResult(String password, byte status,
            String message) {
        session.reset();
        if (status == 0) {
            this.password.setText(password);
            attemptLogin();
        } else {
            this.password.setText("");
            AlertDialogs
                    .showErrorAlert(LoginActivity.this, message, null, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }
}
