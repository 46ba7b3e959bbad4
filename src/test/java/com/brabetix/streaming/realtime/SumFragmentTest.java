package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.view.SumIndexExpandView;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import server.StandInServer;

/** Market summary against the stand-in: index rows, market status and clock, expand/collapse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class SumFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    static View shown(SumFragment sum, int position) {
        return sum.listView.getChildAt(position - sum.listView.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        TextView view = row == null ? null : (TextView) row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    static int rowNamed(SumFragment sum, String name) {
        for (int i = 0; i < sum.rows.size(); i++) if (name.equals(sum.rows.get(i).name)) return i;
        return -1;
    }

    static void tap(SumFragment sum, int position) {
        sum.listView.performItemClick(null, position, position);
    }

    @Test
    public void indexRowsMarketStatusAndClock() {
        final SumFragment sum = RealtimeScreens.open(0);
        RealtimeScreens.await(() -> "Open".equals(sum.tvMarketStatus.getText().toString())
                && shown(sum, 0) instanceof SumIndexExpandView && "1,425.75".equals(text(shown(sum, 0), R.id.txtIndex)));
        assertTrue(sum.vPresentTime.getText().toString().matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d:\\d\\d"));

        // A tap expands a collapsed index row (SET50) and the next tap collapses it; a futures row with an underlying expands to its own form.
        tap(sum, 2);
        assertEquals(2, sum.rows.get(2).rowType);
        tap(sum, 2);
        assertEquals(1, sum.rows.get(2).rowType);
        int future = rowNamed(sum, "S50H27");
        tap(sum, future);
        assertEquals(3, sum.rows.get(future).rowType);
        assertEquals("SET50", sum.rows.get(future).note);
    }

    @Test
    public void indexIntradayChartAndFuturesUnderlyingLevel() {
        final SumFragment sum = RealtimeScreens.open(0);
        // the SET row's chart, asked for as ".SET"
        RealtimeScreens.await(() -> shown(sum, 0) instanceof SumIndexExpandView && ((SumIndexExpandView) shown(sum, 0)).dynamicLineChart.hasVisibleSeries());

        // an expanded SET50 futures row shows the level of its underlying, asked for as ".SET50" (frames wait for the clock, as below)
        final int future = rowNamed(sum, "S50H27");
        ShadowChoreographer.setPaused(true);
        tap(sum, future);
        sum.listView.setSelection(future);
        RealtimeScreens.await(() -> "911.20".equals(text(shown(sum, future), R.id.txtUIndex)));
    }

    /** Expands the collapsed row and taps its search button, scrolled into view. */
    static void tapSearch(final SumFragment sum, final int position) {
        // The expanded row keeps animating (its chart's progress bar, the highlights). Robolectric runs an unpaused
        // Choreographer's frames back to back within one idle, so frames here wait for the looper clock instead.
        ShadowChoreographer.setPaused(true);
        tap(sum, position);
        sum.listView.setSelection(position);
        RealtimeScreens.await(() -> shown(sum, position) != null && shown(sum, position).findViewById(R.id.searchBtn) != null
                && shown(sum, position).findViewById(R.id.searchBtn).hasOnClickListeners());
        // the row is taller than the list: the user's finger stops the list's scroll and scrolls on until the row's buttons show
        sum.listView.smoothScrollBy(0, 0);
        RealtimeScreens.await(() -> {
            View row = shown(sum, position), button = row.findViewById(R.id.searchBtn);
            int top = 0;
            for (View v = button; v != row; v = (View) v.getParent()) top += v.getTop();
            sum.listView.setSelectionFromTop(position, -top);
            return button.getGlobalVisibleRect(new Rect());
        });
        RealtimeScreens.tap(shown(sum, position).findViewById(R.id.searchBtn));
        // the button's click is posted and runs as the clock moves on
        RealtimeScreens.await(() -> shadowOf(sum.getActivity()).peekNextStartedActivity() != null);
    }

    @Test
    public void replaceIndexAndFuturesRowSymbols() {
        final SumFragment sum = RealtimeScreens.open(0);
        RealtimeScreens.await(() -> sum.rows.size() > 3);
        final int mai = rowNamed(sum, "mai"), future = rowNamed(sum, "S50H27");
        tapSearch(sum, mai);
        // the picker offers the index symbols of the login lists but .SET and .SET50
        assertEquals(Arrays.asList(".MAI", ".SET100", ".SETHD", ".FSTHL"), RealtimeScreens.pick(sum.getActivity(), ".SETHD"));
        RealtimeScreens.await(() -> "SETHD".equals(sum.rows.get(mai).name));
        tapSearch(sum, future);
        // the picker offers the row's group, the SET50 futures, in the order given
        assertEquals(Arrays.asList("S50H27", "S50M27"), RealtimeScreens.pick(sum.getActivity(), "S50M27"));
        RealtimeScreens.await(() -> "S50M27".equals(sum.rows.get(future).name));
        assertEquals("SET50", sum.rows.get(future).note);
    }
}
