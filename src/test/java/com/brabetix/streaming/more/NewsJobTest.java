package com.brabetix.streaming.more;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.more.holder.NewsItem;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import server.StandInServer;

/** News of the More tab against the stand-in: the list, then a story opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class NewsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void newsListOpensTheStory() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        int tab = SessionState.getInstance().customizer.getMorePosition();
        main.navigateToPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        main.selectSubTab(tab, 2);
        MoreFragment more = (MoreFragment) main.getRegisteredFragment(tab);
        NewsFragment news = (NewsFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(2);
        NewsList list = (NewsList) news.newsList.getTag();
        await(() -> list.adapter.getCount() == 2);
        int kbank = -1;
        for (int i = 0; i < 2; i++) if (list.adapter.getNewsItem(i).title.equals("KBANK announces interim dividend")) kbank = i;
        NewsItem item = list.adapter.getNewsItem(kbank);
        assertEquals("KBANK", item.instrumentId);

        list.listView.getOnItemClickListener().onItemClick(list.listView, null, kbank, 0);
        NewsDetailFragment detail = (NewsDetailFragment) news.newsDetail.getTag();
        ShadowWebView web = shadowOf(detail.wvNewsDetail);
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("The board approved an interim dividend of 2.00 baht a share."));
        assertEquals(1, news.flipper.getDisplayedChild());
    }
}
