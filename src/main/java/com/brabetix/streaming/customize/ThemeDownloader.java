/*
 * Downloads a theme zip, retrying up to three times, and stores it through ThemeFiles: each
 * attempt saves and unzips the file, and a successful attempt is then committed. It returns true
 * only when the download, unzip and commit all succeed, and clears the temporary theme directory
 * when every attempt fails.
 */
package com.brabetix.streaming.customize;

import android.content.Context;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeFiles;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ThemeDownloader {

    Gateway session = GatewayImpl.getInstance();
    public static ThemeDownloader instance;

    public static boolean downloadTheme(Context context, String domain, String themeName) {

        final String DOWNLOAD_RESOURCE = context.getResources().getString(R.string.download_theme_path) + themeName + "/";
        // The URL is built from the HTTP prefix, domain, theme path, theme name, "/", theme name
        // again and the file suffix, all but the domain and name coming from string resources.
        final String FULL_URL = context.getString(R.string.url_http) + domain + DOWNLOAD_RESOURCE + themeName + context.getResources().getString(R.string.download_theme_file_suffix);

        InputStream input = null;
        boolean success = false;
        int maxRetried = 3;

        // Try the download up to 3 times.
        for (int i = 0; i < maxRetried; i++) {
            try {
                URL url = new URL(FULL_URL);
                // This first connection is only connected; the data itself is read through
                // url.openStream, which opens a separate stream.
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                input = new BufferedInputStream(url.openStream());

                ThemeFiles.saveThemeZip(context, input, themeName);
                ThemeFiles.unzipTheme(context, themeName);
                success = true;
                break;

            } catch (Exception e) {
                // Any exception, including a failed save or unzip, starts the next attempt from
                // the beginning.
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // A commit failure makes the whole download count as failed.
        if (success) {
            try {
                ThemeFiles.commitTempTheme(context, themeName);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            ThemeFiles.clearTempDir(context, themeName);
        }

        return success;
    }
}
