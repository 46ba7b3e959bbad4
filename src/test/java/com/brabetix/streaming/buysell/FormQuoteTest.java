/*
 * Drives the equity order form under Robolectric, against the server started through
 * EquityOrderTest, using that class's static helpers to open the form, type into fields, idle the
 * looper, post requests and pick order rows. Each test starts logged out, opens or reaches the
 * form, then waits with AppStartTest.await until asynchronous quote, depth or portfolio data has
 * reached the views before it asserts on them. One test instead enters through
 * MainActivity.handleAccessData, as another screen would, and finds the form as page 0 of the
 * buy/sell tab's pager.
 */
package com.brabetix.streaming.buysell;

import static com.brabetix.streaming.buysell.EquityOrderTest.enter;
import static com.brabetix.streaming.buysell.EquityOrderTest.idle;
import static com.brabetix.streaming.buysell.EquityOrderTest.lastOrder;
import static com.brabetix.streaming.buysell.EquityOrderTest.openEquityForm;
import static com.brabetix.streaming.buysell.EquityOrderTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.access.ProductType;
import com.brabetix.streaming.data.access.Source;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.ks.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the equity form shows for a symbol: live quote and depth, held volume, and the quick price and volume steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class FormQuoteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses EquityOrderTest's server start, so the quote, depth and portfolio values asserted
        // below come from that server's replies.
        EquityOrderTest.startServer();
    }

    @Before
    public void loggedOut() {
        // Both singletons are reset before every test, so no login or pending external request
        // carries over from an earlier test.
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
    }

    @Test
    public void symbolShowsLiveQuoteAndFiveLevelDepth() {
        final BuySellEquityFragment form = openEquityForm();
        enter(form.symbolInput, "PTT");
        // The fifth bid price is the last depth row to fill, so waiting on it means all five
        // levels are present before they are compared.
        AppStartTest.await(() -> form.bidPxs[4].getText().length() > 0);
        assertEquals(View.VISIBLE, form.bidOfferPane.getVisibility());
        assertEquals("PTT", form.symbolTxt.getText().toString());
        // Best bid comes first and each level is 0.25 below the one before; offers climb by 0.25
        // from 34.25.
        String[] bids = {"34.00", "33.75", "33.50", "33.25", "33.00"};
        String[] offers = {"34.25", "34.50", "34.75", "35.00", "35.25"};
        for (int k = 0; k < 5; k++) {
            assertEquals(bids[k], form.bidPxs[k].getText().toString());
            assertEquals(offers[k], form.offerPxs[k].getText().toString());
        }
        // The fourth offer level's quantity is shown with thousands grouping.
        assertEquals("500,000", form.offerQtys[3].getText().toString());
    }

    @Test
    public void sellRequestFromAnotherScreenOpensTheFormOnSellWithItsData() {
        MainActivity main = AppStartTest.loginToMain("trader", "trader1234");
        // Built as a widget would send it: a sell on the equity market carrying a symbol, price
        // and volume.
        AccessData request = new AccessData(Action.sell, "PTT", Source.widget);
        request.market = ProductType.equity;
        request.price = "34.50";
        request.volume = "300";
        main.handleAccessData(request);
        // Runs the main-looper work that handling the request queued, such as the tab switch.
        idle();
        int pos = SessionState.getInstance().customizer.getBuySellPosition();
        BuySellFragment tab = (BuySellFragment) main.getRegisteredFragment(pos);
        // The equity form is page 0 of the buy/sell tab's pager.
        final BuySellEquityFragment form = (BuySellEquityFragment) ((BaseTabPagerAdapter) tab.viewPager2.getAdapter()).getFragment(0);
        // Waits for the form to report that it resumed, then idles again so the view updates
        // queued by the request land before they are read.
        AppStartTest.await(() -> form.fragmentResumed);
        idle();
        assertEquals(pos, main.currentTab);
        // Side 1 goes with the "Sell" button label checked next.
        assertEquals(1, form.side);
        assertEquals("Sell", form.submitBtn.getText().toString());
        assertEquals("PTT", form.symbolInput.getText().toString());
        assertEquals("34.50", form.price.getText().toString());
        assertEquals("300", form.volume.getText().toString());
    }

    @Test
    public void heldVolumeIsShownAndCopiedIntoTheSellVolume() {
        final BuySellEquityFragment form = openEquityForm();
        SessionState s = SessionState.getInstance();
        // Reads the account's portfolio straight from the equity host with the Portfolio service;
        // rows come back separated by '^'.
        String[] rows = post("https://" + s.connection.equityHost + s.loginMessage.getFvOrderEquityURL(),
                "Service", "Portfolio", "txtAccountNo", "0055551").split("\\^");
        // lastOrder picks the symbol's row, and field 8 of that '|'-separated row is the held
        // volume the form is expected to show.
        final String held = lastOrder(rows, "PTT").split("\\|")[8];
        enter(form.symbolInput, "PTT");
        AppStartTest.await(() -> held.equals(form.inPortTxt.getText().toString()));
        // On the first page, a tap on the held volume leaves the volume field empty.
        form.inPortTxt.performClick();
        assertEquals("", form.volume.getText().toString());
        ((BuySellFragment) form.getParentFragment()).selectPage(1);
        // After switching to the second page, the same tap copies the held volume; commas are
        // stripped because the field groups digits.
        form.inPortTxt.performClick();
        assertEquals(held, form.volume.getText().toString().replace(",", ""));
    }

    @Test
    public void quickPriceStepsByTheStaticSpreadAndQuickVolumeByHundreds() {
        final BuySellEquityFragment form = openEquityForm();
        enter(form.symbolInput, "PTT");
        // Waiting for the quick price panel to hold the 0.25 spread ensures the symbol's data has
        // arrived before the price is stepped.
        AppStartTest.await(() -> form.quickPriceDialog.spread == 0.25);
        form.price.setText("34.25");
        form.price.requestFocus();
        idle();
        assertEquals(View.VISIBLE, form.quickPriceDialog.getVisibility());
        // Minus steps 34.25 down by one spread to 34.00, and clearing focus hides the panel.
        form.quickPriceDialog.findViewById(R.id.minus_price).performClick();
        form.price.clearFocus();
        idle();
        assertEquals("34.00", form.price.getText().toString());
        assertNotEquals(View.VISIBLE, form.quickPriceDialog.getVisibility());

        form.volume.requestFocus();
        idle();
        assertEquals(View.VISIBLE, form.quickVolDialog.getVisibility());
        // Starting from an empty volume, +1000 then +100 gives 1100, shown as 1,100.
        form.quickVolDialog.findViewById(R.id.vol_plus_more).performClick();
        form.quickVolDialog.findViewById(R.id.vol_plus).performClick();
        assertEquals("1,100", form.volume.getText().toString());
    }
}
