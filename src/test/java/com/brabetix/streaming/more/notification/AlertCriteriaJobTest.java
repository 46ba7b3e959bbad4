/*
 * Logs in against StandInServer, opens the alert criteria page of the More tab and drives it
 * through its views. A news criterion is added, given a symbol and saved into the session's login
 * message. A price criterion is then added, its volume keypad is opened and closed, and it is
 * saved and read back on a reopened page. The await calls wait on session state and on the pager,
 * because saving goes through the server.
 */
package com.brabetix.streaming.more.notification;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.message.NewsList;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.more.MoreMenuJobTest;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Alert criteria of the More tab against the stand-in: a news criterion added and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class AlertCriteriaJobTest {

    /**
     * Starts the server once for the class, and every login in the test goes to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Scans the news criteria held in the notification mobile setting of the session's login
     * message. Returns true as soon as one has the given symbol, and false for an empty list.
     */
    static boolean saved(String symbol) {
        for (NewsList n : SessionState.getInstance().loginMessage.getFvNotificationMobileSetting().getNewsList()) {
            if (symbol.equals(n.getSymbol())) return true;
        }
        return false;
    }

    @Test
    public void newsCriterionAddedAndSaved() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = MoreMenuJobTest.openMore(main, 8);
        // Page 8 of the More pager is the alert criteria fragment. The await below holds the test
        // until the fragment has resumed and its views can be used.
        NotiAlertCriteriaFragment criteria = (NotiAlertCriteriaFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(8);
        await(() -> criteria.fragmentResumed);

        criteria.getView().findViewById(R.id.noti_add_news_criteria).performClick();
        // Runs the main-thread work posted by the click so the new row is in the list. The row is
        // appended last, hence the child at count minus one.
        shadowOf(Looper.getMainLooper()).idle();
        NotiNewsCriteriaItem row = (NotiNewsCriteriaItem) criteria.newsCriteriaList.getChildAt(criteria.newsCriteriaList.getChildCount() - 1);
        // the new row's symbol field is drawn with its word, and a tap on it opens the symbol picker
        assertTrue(AppStartTest.shown(row.symbolTxt2) && row.symbolTxt2.getHint().length() > 0);
        row.symbolTxt2.performClick();
        assertEquals(SymbolSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row.setSymbolText("CPALL");
        criteria.getView().findViewById(R.id.noti_setting_save).performClick();
        // Saving returns the pager to page 7, the notification settings page. The symbol appears
        // in the session only once the save has gone through, so both conditions are awaited
        // together.
        await(() -> saved("CPALL") && more.viewPager.getCurrentItem() == 7);

        // so is a new price row's
        criteria.getView().findViewById(R.id.noti_add_price_criteria).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NotiPriceCriteriaItem price = (NotiPriceCriteriaItem) criteria.priceCriteriaList.getChildAt(criteria.priceCriteriaList.getChildCount() - 1);
        assertTrue(AppStartTest.shown(price.symbolEdt) && price.symbolEdt.getHint().length() > 0);

        // in volume mode its keypad has a Close that closes it
        price.setSymbolEdt("PTT");
        // Spinner position 1 is the volume mode. Focusing the value field is what opens the keypad
        // popup, and the idle lets the popup show.
        price.priceCriteriaSpinner.setSelection(1);
        price.priceValue.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        View close = price.smartPricePopup.findViewById(R.id.close_btn);
        assertTrue(price.popupWindow.isShowing() && AppStartTest.shown(close));
        close.performClick();
        assertFalse(price.popupWindow.isShowing());

        // saved, the reopened page shows the criterion once: its summary line, its edit form hidden
        price.priceValue.setText("1000000");
        criteria.getView().findViewById(R.id.noti_setting_save).performClick();
        // The save rebuilds the price list, so the first child no longer being the edited row
        // marks the save as applied.
        await(() -> criteria.priceCriteriaList.getChildAt(0) != price);
        // Opening More on page 8 again gives a fresh fragment whose first price row is the
        // criterion just saved.
        NotiAlertCriteriaFragment reopened = (NotiAlertCriteriaFragment) ((BaseTabPagerAdapter) MoreMenuJobTest.openMore(main, 8).viewPager.getAdapter()).getFragment(8);
        await(() -> reopened.fragmentResumed);
        NotiPriceCriteriaItem saved = (NotiPriceCriteriaItem) reopened.priceCriteriaList.getChildAt(0);
        assertTrue(saved.showLayout.isShown() && !saved.editLayout.isShown());
    }
}
