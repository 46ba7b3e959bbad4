package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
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

    /** A finger grabs the split line where it is drawn and lets it go at y of the window. */
    static void drag(View line, float y) {
        Rect drawn = RealtimeScreens.drawn(line);
        RealtimeScreens.touch(line.getRootView(), MotionEvent.ACTION_DOWN, drawn.exactCenterX(), drawn.exactCenterY());
        RealtimeScreens.touch(line.getRootView(), MotionEvent.ACTION_MOVE, drawn.exactCenterX(), y);
        RealtimeScreens.touch(line.getRootView(), MotionEvent.ACTION_UP, drawn.exactCenterX(), y);
    }

    @Test
    public void derivativeDealsShowAndTheSplitLineDragsToTheTopAndBack() throws Exception {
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

        // dragged to the top, the line stays drawn there and is grabbed again to split the lists anew
        int[] top = new int[2];
        ticker.tickerWindow.getLocationInWindow(top);
        drag(ticker.separateLine, top[1] + 1);
        RealtimeScreens.await(() -> ticker.tickerEQ.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ticker.tickerDV.getVisibility());
        drag(ticker.separateLine, top[1] + ticker.tickerWindow.getHeight() / 2);
        RealtimeScreens.await(() -> ticker.tickerEQ.getVisibility() == View.VISIBLE && ticker.tickerEQ.getHeight() > 0);
        assertEquals(View.VISIBLE, ticker.tickerDV.getVisibility());
    }
}
