/*
 * Opens the Comparison Chart item of the More menu, waits for its fragment to resume, and types
 * two symbols into its inputs. It then waits until both quotes have loaded from the test server.
 * The chart's private chartModel is read by reflection to check that both series are the
 * fragment's quote objects with nine points each. The chart is then drawn on a Robolectric shadow
 * canvas, and stroked nine-point paths are counted to prove two lines were drawn. Finally the
 * labels are checked for the last prices.
 */
package com.brabetix.streaming.more;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.brabetix.binary.IntradayChart;
import com.brabetix.binary.IntradayChartData;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.graph.config.DynamicChartConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** The comparison chart of the More tab against the stand-in: two symbols picked, both drawn from their intraday data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class CompareChartJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Types the symbol into the input and presses Enter, as a user does. */
    static void type(AutoCompleteTextView input, String symbol) {
        // Focus is requested first, as a tap on the field would give it before typing.
        input.requestFocus();
        input.setText(symbol);
        // Only the key-down event is sent, so the input must act on Enter at key down.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void twoPickedSymbolsAreDrawnFromTheirIntradayData() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = MoreMenuJobTest.openMore(main, 0);
        ListView menu = MoreMenuJobTest.menu(more);
        menu.performItemClick(null, MoreMenuJobTest.item(menu, "Comparison Chart"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu item turns the More pager to its page 1.
        assertEquals(1, more.viewPager.getCurrentItem());
        CompareChartFragment compare = (CompareChartFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(1);
        // Polls until the fragment has resumed, so the inputs are laid out before their widths are
        // checked.
        await(() -> compare.fragmentResumed);

        // both inputs are drawn with room to type and say what they take
        for (AutoCompleteTextView input : new AutoCompleteTextView[] {compare.symbolInput1, compare.symbolInput2}) {
            // A width above 100 pixels rules out a collapsed field, and a non-empty hint shows
            // what it takes.
            assertTrue(AppStartTest.shown(input) && input.getWidth() > 100 && input.getHint().length() > 0);
        }
        type(compare.symbolInput1, "PTT");
        type(compare.symbolInput2, "KBANK");
        // Both quotes are awaited together because their replies can arrive in either order.
        await(() -> compare.quote1 != null && "PTT".equals(compare.quote1.symbol)
                && compare.quote2 != null && "KBANK".equals(compare.quote2.symbol));

        // stand-in data.json: PTT opens 34.00, last 34.25; KBANK opens 145.50, last 146.00; nine points open to last.
        DynamicChartConfig model = ReflectionHelpers.getField(compare.dynamicChart, "chartModel");
        assertSame(compare.quote1, model.series.get(0));
        assertSame(compare.quote2, model.series.get(1));
        IntradayChart ptt = model.series.get(0), kbank = model.series.get(1);
        assertEquals(9, ptt.valueList.size());
        // Prices are whole numbers scaled by 100: 34.00 becomes 3400, 34.25 becomes 3425, 145.50
        // becomes 14550.
        assertEquals(3400, ptt.valueList.get(0).price);
        // Index 8 is the last of the nine points.
        assertEquals(3425, ptt.valueList.get(8).price);
        assertEquals(14550, kbank.valueList.get(0).price);
        assertEquals(14600, kbank.valueList.get(8).price);
        // every point is a traded one (data type 1), and the layout's colorMode 1 makes the chart draw both series
        for (IntradayChartData point : ptt.valueList) assertEquals(1, point.chartDataType);
        for (IntradayChartData point : kbank.valueList) assertEquals(1, point.chartDataType);
        // chartType 1 is the mode the comment above ties to drawing both series.
        assertEquals(1, model.chartType);
        Canvas canvas = new Canvas();
        compare.dynamicChart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        int lines = 0;
        // Only paths drawn with a STROKE paint and exactly nine points, one per intraday point,
        // count as series lines. A count of two means each series was drawn once.
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            ShadowLegacyPath path = Shadow.extract(drawn.getDrawnPath(i));
            if (drawn.getDrawnPathPaint(i).getStyle() == Paint.Style.STROKE && path.getPoints().size() == 9) lines++;
        }
        assertEquals(2, lines);
        assertEquals("PTT", compare.symbol1.getText().toString());
        // Prices are shown with two decimals, so 146 appears as "146.00".
        assertEquals("34.25", compare.price1.getText().toString());
        assertEquals("146.00", compare.price2.getText().toString());
    }
}
