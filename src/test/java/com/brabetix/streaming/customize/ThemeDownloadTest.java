/*
 * Serves hand-built theme zips from a local JDK HttpServer and calls ThemeDownloader.downloadTheme
 * for theme "011", then inspects the files unpacked under the app's files folder and the values
 * read back through ThemeFiles and ThemeXmlParser. serve stores each server in a field so the
 * @After method can stop it. The tests cover a normal unpack, reading values by key, a second
 * download that returns false, and a connection that fails.
 */
package com.brabetix.streaming.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabetix.streaming.more.ThemeXmlParser;
import com.brabetix.streaming.util.ThemeFiles;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

/** Broker theme: download the zip, unpack it into the theme folder and read Theme-Info.xml. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {

    /**
     * The version, gainer colour and theme style sit inside an xml_theme element; the tests read
     * 7, "00ff00" and "light" back from it.
     */
    private static final String INFO = "<?xml version=\"1.0\"?><theme><xml_theme><version>7</version>"
            + "<gainer>00ff00</gainer><themeStyle>light</themeStyle></xml_theme></theme>";

    private HttpServer server;

    /**
     * Writes Theme-Info.xml and one image, plus an optional third entry whose name climbs two
     * folders up.
     */
    private static byte[] zip(boolean withEscape) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Theme-Info.xml"));
            zip.write(INFO.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("tab_icon.png"));
            zip.write(new byte[] {1, 2, 3});
            if (withEscape) {
                zip.putNextEntry(new ZipEntry("../../escaped.txt"));
                zip.write(new byte[] {9});
            }
        }
        return bytes.toByteArray();
    }

    /** Serves the zip where ThemeDownloader looks for theme "011"; returns the host:port. */
    private String serve(final byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the returned host:port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This path is where the download is expected to fetch theme "011" from the given host.
        server.createContext("/themes/011/011_theme.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // The null check covers the test that never serves anything.
        if (server != null) server.stop(0);
    }

    @Test
    public void downloadedThemeIsUnpackedAndItsVersionRead() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Before any download, the version reads as 0.
        assertEquals(0, ThemeFiles.getThemeVersion(context, "011"));

        assertTrue(ThemeDownloader.downloadTheme(context, serve(zip(true)), "011"));

        // The image lands under imgs, while Theme-Info.xml is what supplies the version of 7.
        File imgs = new File(context.getFilesDir(), "themes/011/imgs");
        assertTrue(new File(imgs, "tab_icon.png").exists());
        assertEquals(7, ThemeFiles.getThemeVersion(context, "011"));
        // an entry pointing outside the theme folder is not written
        assertFalse(new File(context.getFilesDir(), "themes/escaped.txt").exists());
        assertFalse(new File(context.getFilesDir(), "themes/011/escaped.txt").exists());
    }

    @Test
    public void themeInfoValuesAreReadByKey() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(ThemeDownloader.downloadTheme(context, serve(zip(false)), "011"));

        // The first xml_theme element of the parsed Theme-Info.xml holds the values read by key.
        Element theme = (Element) ThemeFiles.parseThemeInfo(context, "011").getElementsByTagName("xml_theme").item(0);
        ThemeXmlParser parser = new ThemeXmlParser();
        assertEquals("00ff00", parser.getValue(theme, "gainer"));
        assertEquals("light", parser.getValue(theme, "themeStyle"));
        // a missing colour reads as empty, which makes ThemeManager fall back to the dark theme
        assertEquals("", parser.getValue(theme, "loser"));
    }

    @Test
    public void updateThatCannotReplaceAThemeFolderIsReportedAsFailed() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A folder entry comes before the file inside it, so the unpack creates imgs/icons
            // holding tab_icon.png.
            zip.putNextEntry(new ZipEntry("icons/"));
            zip.putNextEntry(new ZipEntry("icons/tab_icon.png"));
            zip.write(new byte[] {1, 2, 3});
        }
        Context context = RuntimeEnvironment.getApplication();
        String host = serve(bytes.toByteArray());
        assertTrue(ThemeDownloader.downloadTheme(context, host, "011"));
        // imgs/icons now holds files, so the update's icons folder cannot be moved over it
        assertFalse(ThemeDownloader.downloadTheme(context, host, "011"));
    }

    @Test
    public void failedDownloadLeavesNoTheme() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is expected to listen on port 1 of the loopback address, so the download returns
        // false and the version stays 0.
        assertFalse(ThemeDownloader.downloadTheme(context, "127.0.0.1:1", "011"));
        assertEquals(0, ThemeFiles.getThemeVersion(context, "011"));
    }
}
