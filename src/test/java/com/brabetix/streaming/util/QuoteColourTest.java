/*
 * Drives two quote renderers with hand-built records and reads back the text and text colour they
 * set on a TextView, comparing the colours with ThemeManager's palette. QuoteRenderer takes a
 * DataRecord through update and then paints the change value or a depth level. QuoteViewBinder
 * does the same for a BinaryPacket watch row. Throughout, a price is coloured by its sign against
 * the 35.00 prior close, except that a last price with zero volume keeps the default colour. One
 * test instead switches to the light theme and checks contrast ratios between the theme's own
 * colours.
 */
package com.brabetix.streaming.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.Counters;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.PriceBand;
import com.brabetix.binary.PriceBlock;
import com.brabetix.binary.StatusBlock;
import com.brabetix.binary.SymbolInfo;
import com.brabetix.binary.TradeStats;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quote screens colour prices by the change against the prior close, in the theme's colours. */
@RunWith(RobolectricTestRunner.class)
public class QuoteColourTest {

    /**
     * Recreated before each test; colourOfLast and the depth test write into it and read it back.
     */
    private TextView view;

    @Before
    public void setUp() {
        // The shared context holder is given the application first, then the theme singleton is
        // created, both before any renderer is built.
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
        ThemeManager.getInstance();
        view = new TextView(RuntimeEnvironment.getApplication());
    }

    /** An equity quote of PTT with prior close 35.00 and a last trade at the given price. */
    private static DataRecord quote(int last, long volume) {
        DataRecord r = new DataRecord();
        r.text = "PTT";
        r.priceBlock = new PriceBand();
        r.priceBlock.valueA = 3500;
        r.priceBlock.valueB = 3600;
        r.priceBlock.valueC = 3400;
        r.statusBlock = new StatusBlock();
        r.statusBlock.intA = last;
        // The change is taken against the same 3500 base, so 3575 gives +75 and 3425 gives -75.
        r.statusBlock.intB = last - 3500;
        r.statusBlock.longA = volume;
        return r;
    }

    private int colourOfLast(int last, long volume) {
        QuoteRenderer renderer = new QuoteRenderer("PTT");
        // The view is painted from the record passed to update just before, so this order is
        // required.
        renderer.update(quote(last, volume));
        renderer.setChangeValue(view);
        return view.getCurrentTextColor();
    }

    @Test
    public void lastPriceTakesTheColourOfItsChange() {
        // 3575 is +0.75 against 35.00, hence gainer; 3425 is -0.75, hence loser; 3500 is
        // unchanged.
        assertEquals(ThemeManager.getPriceColor(PriceColor.gainer), colourOfLast(3575, 1000));
        assertEquals("35.75", view.getText().toString());
        assertEquals(ThemeManager.getPriceColor(PriceColor.loser), colourOfLast(3425, 1000));
        assertEquals(ThemeManager.getPriceColor(PriceColor.unchange), colourOfLast(3500, 1000));
    }

    @Test
    public void lightThemeTextReadsOnItsPageAndItsSelectedTab() {
        // Switches the shared ThemeManager to the light theme before any colour is read; the loser
        // colour is not held to the page-contrast check.
        ThemeManager.getInstance().applyLightTheme();
        for (PriceColor text : new PriceColor[] {PriceColor.defaultText, PriceColor.gainer, PriceColor.unchange}) {
            // calculateContrast returns a contrast ratio from 1 to 21, and each listed text colour
            // must reach at least 3 on the main background.
            assertTrue(text + " on the page", android.support.v4.graphics.ColorUtils.calculateContrast(
                    ThemeManager.getPriceColor(text), ThemeManager.getComponentColor(ComponentColor.mainBg)) >= 3);
        }
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(ThemeManager.getComponentColor(ComponentColor.tabbarTextHilight),
                ThemeManager.getComponentColor(ComponentColor.tabbarBgHilight)) >= 3);
    }

    @Test
    public void noTradeYetKeepsTheDefaultColour() {
        // The change is the same +0.75 as in the gainer case, but zero volume means no trade yet,
        // so the default text colour is kept.
        assertEquals(ThemeManager.getPriceColor(PriceColor.defaultText), colourOfLast(3575, 0));
    }

    @Test
    public void depthPricesAreColouredAgainstThePriorCloseAndLabelAtoOrders() {
        QuoteRenderer renderer = new QuoteRenderer("PTT");
        DataRecord r = quote(3575, 1000);
        r.counters = new Counters();
        r.counters.kind = 2;          // bid side holds ATO orders
        r.counters.intA = 0;
        r.counters.longA = 500;
        r.counters.intF = 3450;       // best offer below the prior close
        r.counters.longF = 200;
        renderer.update(r);
        TextView volume = new TextView(RuntimeEnvironment.getApplication());
        // true selects the bid side and 0 the top level: a price of 0 under kind 2 shows as the
        // ATO label, while its volume of 500 still prints.
        renderer.setDepthLevel(view, volume, true, 0);
        assertEquals("ATO", view.getText().toString());
        assertEquals("500", volume.getText().toString());
        renderer.setDepthLevel(view, volume, false, 0);
        // The offer of 3450 is 34.50, below the 35.00 prior close, so it takes the loser colour.
        assertEquals("34.50", view.getText().toString());
        assertEquals(ThemeManager.getPriceColor(PriceColor.loser), view.getCurrentTextColor());
    }

    @Test
    public void watchRowColoursLastByItsChangeAndTheBidAgainstThePriorClose() {
        BinaryPacket p = new BinaryPacket();
        p.symbol = "PTT";
        p.priceSection = new SymbolInfo();
        p.priceSection.recordType = 3600;   // high
        p.priceSection.count = 3400;        // low
        p.priceSection.status = 3500;       // prior close
        p.quoteSection = new TradeStats();
        p.quoteSection.index = 3450;        // last
        p.quoteSection.tradeCount = -50;    // change
        p.quoteSection.amount = 1000;       // volume
        p.orderSection = new PriceBlock();
        p.orderSection.scaleA = 3550;       // best bid
        p.orderSection.valueA = 100;
        QuoteViewBinder binder = new QuoteViewBinder("PTT");
        binder.update(p);
        binder.bindLastPrice(view);
        assertEquals("34.50", view.getText().toString());
        // Last 34.50 with a change of -50 takes the loser colour.
        assertEquals(ThemeManager.getPriceColor(PriceColor.loser), view.getCurrentTextColor());
        binder.bindAmount(view, true);
        // With true, bindAmount shows the best bid; 35.50 is above the 35.00 prior close, so it is
        // a gainer even though the last price is down.
        assertEquals("35.50", view.getText().toString());
        assertEquals(ThemeManager.getPriceColor(PriceColor.gainer), view.getCurrentTextColor());
    }
}
