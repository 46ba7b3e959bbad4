package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.ks.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    public void derivativeDealsShowAndTheSplitLineDragsToTheTop() {
        final TickerFragment ticker = RealtimeScreens.open(4);
        RealtimeScreens.await(() -> "S50H27".equals(cell(ticker.tickerDV.getChildAt(0), R.id.rt_tk_dv_symbol)));
        assertEquals("912.40", cell(ticker.tickerDV.getChildAt(0), R.id.rt_tk_dv_px));
        assertEquals(View.VISIBLE, ticker.tickerEQ.getVisibility());

        int[] top = new int[2];
        ticker.tickerWindow.getLocationOnScreen(top);
        touch(ticker.separateLine, MotionEvent.ACTION_DOWN, top[1] + 1);
        touch(ticker.separateLine, MotionEvent.ACTION_UP, top[1] + 1);
        RealtimeScreens.await(() -> ticker.tickerEQ.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ticker.tickerDV.getVisibility());
    }
}
