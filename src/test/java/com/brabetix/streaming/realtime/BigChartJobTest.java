/*
 * Follows the quote screen's chart into the big chart activity, with data from StandInServer. The
 * test loads KBANK in QuoteFragment and clicks its area graph. It then starts
 * RealtimeBigChartActivity from the intent Robolectric recorded and waits for the intraday line,
 * the volume bars and the last price. Next it switches to the one-month history and checks its ten
 * points, and finally closes the activity.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.RealtimeBigChartActivity;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.graph.DynamicVolumeChart;
import com.brabetix.streaming.view.graph.HistoricalAreaGraph;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The big chart opened from the quote's chart: intraday points, then a history period, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class BigChartJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void quoteChartOpensBigChartWithIntradayThenHistory() {
        final QuoteFragment quote = RealtimeScreens.open(2);
        // The test waits for KBANK's last price of 146.00 before clicking, so the chart is opened
        // for a loaded quote.
        QuoteFragmentTest.enter(quote, "KBANK");
        RealtimeScreens.await(() -> "146.00".equals(quote.px.getText().toString()));
        quote.areaGraph.performClick();
        // Under Robolectric the click does not launch anything; the started intent is recorded and
        // read back here, including its "Symbol" extra.
        Intent opened = shadowOf(quote.getActivity()).getNextStartedActivity();
        assertEquals(RealtimeBigChartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("KBANK", opened.getStringExtra("Symbol"));

        // setup runs the activity from create through resume using the recorded intent, so it
        // loads the chart for KBANK.
        final RealtimeBigChartActivity chart = Robolectric.buildActivity(RealtimeBigChartActivity.class, opened).setup().get();
        final DynamicLineChart line = (DynamicLineChart) chart.findViewById(R.id.graph_view);
        final DynamicVolumeChart volume = (DynamicVolumeChart) chart.findViewById(R.id.vol_graph_view);
        // All three must hold together: a visible line series, non-null volume entries and the
        // last price text.
        RealtimeScreens.await(() -> line.hasVisibleSeries() && volume.chartModel.entries != null
                && "146.00".equals(((TextView) chart.findViewById(R.id.txtLast)).getText().toString()));
        assertTrue(volume.chartModel.entries.size() > 0);

        // 1M: the stand-in's last ten daily closes, ending at the last price
        chart.findViewById(R.id.hist_1m_button).performClick();
        final HistoricalAreaGraph history = (HistoricalAreaGraph) chart.findViewById(R.id.hist_graph_view);
        RealtimeScreens.await(() -> history.prices != null && history.prices.size() == 10);
        // The tenth and last point's code 14600 matches the last price 146.00 written in
        // hundredths.
        assertEquals(14600, history.prices.get(9).code);
        // The switcher shows child 1 once a history period is chosen.
        assertEquals(1, ((android.widget.ViewSwitcher) chart.findViewById(R.id.viewSwitcher)).getDisplayedChild());

        RealtimeScreens.tap(chart.findViewById(R.id.close_btn));
        // The close button finishes the activity.
        assertTrue(chart.isFinishing());
    }
}
