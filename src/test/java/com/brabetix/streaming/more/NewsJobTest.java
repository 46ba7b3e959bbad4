/*
 * Opens the More tab's news page, waits for its single Thai item, and switches it to English,
 * which lists two items. One test taps a story and checks the HTML loaded into the detail web view
 * and that the flipper shows the detail. The other taps a story with an attachment and registers a
 * PDF viewer. It then does the download manager's part by hand: fetch the URL, write the file,
 * mark the request successful and broadcast completion. Finally it checks that a view intent is
 * started for the file.
 */
package com.brabetix.streaming.more;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.holder.NewsItem;
import com.brabetix.streaming.portfolio.PortfolioJobTest;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.StandInServer;

/** News of the More tab against the stand-in: the list, a story opened from it, a story whose PDF is downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class NewsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Opens the news page of the More tab, which lists the Thai news, and turns it to the English news. */
    static NewsFragment openNews(MainActivity main) {
        MoreFragment more = MoreMenuJobTest.openMore(main, 2);
        NewsFragment news = (NewsFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(2);
        // The list's NewsList holder is kept as the tag of the newsList view.
        NewsList list = (NewsList) news.newsList.getTag();
        // Waits for the first list to finish loading so the language change is not overtaken by
        // it.
        await(() -> list.adapter.getCount() == 1);
        assertEquals("ปตท. แจ้งผลการดำเนินงานรายไตรมาส", list.adapter.getNewsItem(0).title);
        PortfolioJobTest.click(list.langLabel);
        // The flag is found inside the newsList view, which must follow the label tap that shows
        // it.
        news.newsList.findViewById(R.id.en_flag).performClick();
        // The English list is ready once it holds two items, the count openItem relies on.
        await(() -> list.adapter.getCount() == 2);
        return news;
    }

    /** Taps the item with this title in the list; returns it. */
    static NewsItem openItem(NewsFragment news, String title) {
        NewsList list = (NewsList) news.newsList.getTag();
        int at = -1;
        // Scans both items; if the title is missing, at stays -1 and the lookup below fails the
        // test. With duplicate titles, the later one wins.
        for (int i = 0; i < 2; i++) if (list.adapter.getNewsItem(i).title.equals(title)) at = i;
        NewsItem item = list.adapter.getNewsItem(at);
        // The listener is called directly with a null view, so it must work from the position
        // alone.
        list.listView.getOnItemClickListener().onItemClick(list.listView, null, at, 0);
        return item;
    }

    @Test
    public void newsListOpensTheStory() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        NewsFragment news = openNews(main);
        NewsItem item = openItem(news, "KBANK announces interim dividend");
        assertEquals("KBANK", item.instrumentId);
        NewsDetailFragment detail = (NewsDetailFragment) news.newsDetail.getTag();
        ShadowWebView web = shadowOf(detail.wvNewsDetail);
        // The story is loaded as data with a base URL, so this waits on that call rather than on a
        // loaded URL.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("The board approved an interim dividend of 2.00 baht a share."));
        // Child 1 of the flipper is the detail view.
        assertEquals(1, news.flipper.getDisplayedChild());
    }

    @Test
    public void pdfNewsIsDownloadedAndHandedToAPdfViewer() throws Exception {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        NewsFragment news = openNews(main);
        NewsItem item = openItem(news, "PTT reports quarterly results");
        assertTrue(item.hasAttach);
        NewsDetailFragment detail = (NewsDetailFragment) news.newsDetail.getTag();
        // The view option is shown only once the attached item's detail is ready.
        await(() -> detail.viewOption.getVisibility() == View.VISIBLE);

        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        // Without a ResolveInfo for ACTION_VIEW of application/pdf, no viewer would resolve;
        // registering one lets the app find a PDF handler.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
        detail.viewOption.performClick();

        // What the system's download service does with the request: fetch it, store it, report it done.
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request must be queued by the tap.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        String url = request.getUri().toString();
        // The file is fetched over plain HTTP from the session's equity host with the story's id
        // as the query.
        assertEquals("http://" + SessionState.getInstance().connection.equityHost + "/news_pdf?id=1001", url);
        File file = new File(request.getDestination().getPath());
        // The destination is a file named newsTemp in the app's external Downloads directory.
        assertEquals(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newsTemp"), file);
        try (InputStream in = new URL(url).openStream()) {
            // Files.copy without options throws if the target already exists, so the file must not
            // be left from an earlier run.
            Files.copy(in, file.toPath());
        }
        // The status is set before broadcasting so that a receiver querying the request sees
        // success.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A receiver registered by an activity gets that activity as its context on a device (Robolectric hands its base).
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId());
        // Each receiver is called with main as its context, as a device would pass the registering
        // activity.
        for (BroadcastReceiver receiver : shadowOf(main.getApplication()).getReceiversForIntent(done)) receiver.onReceive(main, done);

        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(Uri.fromFile(file), open.getData());
        // ISO-8859-1 maps each byte to one character, so the binary header can be checked as text.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        // The view option is enabled again after the file is opened.
        assertTrue(detail.viewOption.isEnabled());
    }
}
