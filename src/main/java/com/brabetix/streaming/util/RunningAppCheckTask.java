/*
 * Reports on a background thread whether this app's own process is currently marked foreground by
 * the ActivityManager.
 */
package com.brabetix.streaming.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

final class RunningAppCheckTask extends AsyncTask<Context, Void, Boolean> {

    /**
     * Checks if the application is in foreground or not.
     */
    @Override
    protected final Boolean doInBackground(Context[] contexts) {
        // Only the first context is read; its application context supplies both the system service
        // and the package name.
        final Context appContext = contexts[0].getApplicationContext();
        final ActivityManager manager = (ActivityManager) appContext.getSystemService(Context
                .ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processInfos = manager
                .getRunningAppProcesses();
        // RunningAppProcessInfo for this project is identified with package name.
        if (processInfos != null) {
            String pkgName = appContext.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // A process matches only if it is foreground and its name equals the package name,
                // which is the default name of the app's main process; a null list or no match
                // returns false.
                if (info.importance == ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND && info.processName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
