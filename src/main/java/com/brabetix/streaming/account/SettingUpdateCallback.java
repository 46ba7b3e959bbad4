/*
 * Handles the HTTP reply to a settings update. If the reply is successful and its first
 * '^'-separated segment is not "F", the values in prefs become the live settings: SessionState
 * gets the default account, the SettingManager fields are overwritten from prefs.copy(), the
 * listener is posted to the main thread, and the local display values are written to shared
 * preferences. An "F" reply, a non-success status or a transport failure instead sends an
 * ErrorEvent to the gateway session.
 */
package com.brabetix.streaming.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.prefs.LocalSettingValue;
import com.brabetix.streaming.prefs.SettingValues;

import java.io.IOException;

public final class SettingUpdateCallback implements Callback {

    final SettingManager settingManager;
    final SettingValues prefs;
    final SettingListener listener;
    final Context context;

    public SettingUpdateCallback(SettingManager settingManager, SettingValues prefs, SettingListener listener, Context context) {
        this.settingManager = settingManager;
        this.prefs = prefs;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            // response fields are separated by a literal '^'
            String[] segments = response.body().string().split("\\^");
            // An "F" reply carries its message in segment 2, which is sent only when there are
            // more than three segments; for example, "F^x^Bad^y" gives ErrorEvent("Bad"), while
            // "F^x^Bad" sends nothing.
            if ("F".equals(segments[0])) {
                if (segments.length > 3) {
                    settingManager.session.getSession().subscribe(new ErrorEvent("" + segments[2]));
                }

            } else {
                SessionState.getInstance().defaultAccount = new AccountInfo(prefs.defaultAccount, prefs.defaultAccountMarket);

                SettingManager current = SettingManager.instance;
                SettingValues s = prefs.copy();
                // sync SettingManager
                current.nvdr = s.isNVDR;
                current.enableAutoPosition = s.isEnableAutoPosition;
                current.defaultAutoPosition = s.defaultAutoPosition;
                current.savePin = s.isSavePin;
                current.savePinOption = s.savePinOption;
                current.confirmationPopup = s.isConfirmationPopup;
                current.autoFillPrice = s.isAutoFillPrice;
                current.enableDefaultAccount = s.isEnableDefaultAccount;
                current.defaultAccount = s.defaultAccount;
                current.defaultAccountMarket = s.defaultAccountMarket;
                current.localSetting = s.localSettingValue;

                // OkHttp calls this callback on a background thread, so the listener is posted to
                // the main looper to run there; it runs later, possibly after the preference write
                // below.
                new Handler(Looper.getMainLooper()).post(new SettingUpdateRunnable(SettingUpdateCallback.this));
                LocalSettingValue localSetting = SettingManager.instance.localSetting;
                // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously on this background
                // thread, storing mode, position and enabled under the three keys.
                SharedPreferences.Editor editor = context.getSharedPreferences("PREF_GROUP_SETTING", 0).edit();
                editor.putInt("SETTING_CHART_STYLE", localSetting.mode);
                editor.putInt("SETTINT_THEME_STYLE", localSetting.position);
                editor.putBoolean("SETTING_IS_ALWAYS_ON_MODE", localSetting.enabled);
                editor.commit();
            }
        } else {
            // Only this branch closes the body, because here it is never read; the success path
            // reads it through string().
            Util.closeQuietly(response.body());
            settingManager.session.getSession().subscribe(new ErrorEvent("Update Setting fail."));
        }
    }

    @Override
    public final void onFailure(Request failedRequest, IOException e) {
        settingManager.session.getSession().subscribe(new ErrorEvent("Update Setting fail."));
    }
}
