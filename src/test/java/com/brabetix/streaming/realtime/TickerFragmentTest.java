package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.portfolio.OrderStatusJobTest;
import com.brabetix.streaming.ks.R;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.subjects.Subject;

import server.StandInServer;

/** Market ticker against the stand-in: derivative deals in their own list, split from equity by a draggable line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class TickerFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static String cell(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void derivativeDealsShowAndTheSplitLineDragsToTheTop() throws Exception {
        final TickerFragment ticker = RealtimeScreens.open(4);
        // the screen takes deals once its pipeline has subscribed on a worker thread: a deal is made once it listens,
        // and shows in the row the ring of rows (as tall as the list) moved on to
        Field pipeline = TickerFragment.class.getDeclaredField("derivativeSubject");
        pipeline.setAccessible(true);
        final Subject<?, ?> deals = (Subject<?, ?>) pipeline.get(ticker);
        RealtimeScreens.await(deals::hasObservers);
        GatewayImpl.getInstance().getSession().request(OrderStatusJobTest.derivativeOrder(ticker.getActivity(), "0011119", "S50H27", "912.50"));
        RealtimeScreens.await(() -> {
            int at = ticker.derivativeAdapter.selectedPosition;
            View row = at < 0 ? null : ticker.derivativeAdapter.getView(at, null, ticker.tickerDV);
            return "S50H27".equals(cell(row, R.id.rt_tk_dv_symbol)) && "912.50".equals(cell(row, R.id.rt_tk_dv_px));
        });
        assertEquals(View.VISIBLE, ticker.tickerEQ.getVisibility());

        int[] top = new int[2];
        ticker.tickerWindow.getLocationOnScreen(top);
        touch(ticker.separateLine, MotionEvent.ACTION_DOWN, top[1] + 1);
        touch(ticker.separateLine, MotionEvent.ACTION_UP, top[1] + 1);
        RealtimeScreens.await(() -> ticker.tickerEQ.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ticker.tickerDV.getVisibility());
    }
}
