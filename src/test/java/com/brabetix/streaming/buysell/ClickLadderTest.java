package com.brabetix.streaming.buysell;

import static com.brabetix.streaming.buysell.EquityOrderTest.awaitDialog;
import static com.brabetix.streaming.buysell.EquityOrderTest.enter;
import static com.brabetix.streaming.buysell.EquityOrderTest.equityOrders;
import static com.brabetix.streaming.buysell.EquityOrderTest.idle;
import static com.brabetix.streaming.buysell.EquityOrderTest.lastOrder;
import static com.brabetix.streaming.buysell.EquityOrderTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The click ladder: a double-tap on a price row orders there after asking for the PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class ClickLadderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        EquityOrderTest.startServer();
    }

    @Before
    public void loggedOut() {
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
    }

    static ClickFragment openClickLadder(String symbol) {
        BuySellFragment tab = EquityOrderTest.openBuySellTab();
        tab.setCurrentPage(2);
        idle();
        final ClickFragment click = (ClickFragment) ((BaseTabPagerAdapter) tab.viewPager2.getAdapter()).getFragment(1);
        AppStartTest.await(() -> click.fragmentResumed);
        enter(click.symbolInput, symbol);
        return click;
    }

    static int row(ClickFragment click, String price) {
        for (int k = 0; k < click.priceRows.size(); k++) {
            if (click.priceRows.get(k) != null && price.equals(String.valueOf(click.priceRows.get(k).get("price")))) {
                return k;
            }
        }
        return -1;
    }

    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = 5, y = 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void doubleTapOnABidRowAsksForThePinAndOrdersAtThatPrice() {
        final ClickFragment click = openClickLadder("PTT");
        AppStartTest.await(() -> row(click, "33.75") >= 0);
        click.volumeEquity.setText("700");
        doubleTap(click.bidVolUpperLayout[row(click, "33.75")]);
        idle();
        DialogFragment pin = (DialogFragment) click.getActivity().getFragmentManager().findFragmentByTag("FillPINDialogFragmentEQ");
        assertNotNull("no PIN dialog", pin);
        click.onPinEntered(pin, "123456");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        lastOrder(equityOrders("0055551"), "PTT", "B", "33.75", "700");
    }
}
