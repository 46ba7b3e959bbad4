/*
 * Builds quote records by hand and checks the figures WarrantCalculator derives from last price,
 * underlying, exercise ratio or multiplier, and strike. For a record that is neither a warrant nor
 * a derivative the calculator returns null, as the stock case shows.
 */
package com.brabetix.streaming.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabetix.binary.DataRecord;
import com.brabetix.binary.OrderBlock;
import com.brabetix.binary.StatusBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Warrant and derivative figures on the quote page, from a quote record's fields. */
@RunWith(RobolectricTestRunner.class)
public class WarrantCalculatorTest {

    /** Mode 0 warrant: last 1.00, underlying 10.00, delta 50, exercise ratio 2:1, strike 8.00. */
    private static DataRecord warrant(boolean call) {
        DataRecord r = new DataRecord();
        r.mode = 0;
        // subMode 2 marks a warrant; with 0 the same record is treated as a stock and gets no
        // figures.
        r.subMode = 2;
        r.statusBlock = new StatusBlock();
        r.statusBlock.intA = 100;
        r.statusBlock.intG = 1000;
        r.statusBlock.intH = 50;
        r.orderBlock = new OrderBlock();
        r.orderBlock.textE = "2:1";
        r.orderBlock.flagA = call;
        r.orderBlock.doubleA = 8.0;
        return r;
    }

    @Test
    public void callWarrantInTheMoney() {
        WarrantMetrics m = WarrantCalculator.calculate(warrant(true));
        assertEquals("ITM", m.warrantStatus);
        // Call intrinsic value is (underlying - strike) / ratio = (10 - 8) / 2 = 1.0, hence ITM.
        assertEquals(1.0, m.intrinsicValue, 1e-9);
        // Break-even is strike + last × ratio = 8 + 1 × 2 = 10. Gearing is 10 / (1 × 2) = 5, and
        // with delta 50 taken as 0.5, effective gearing is 2.5.
        assertEquals(10.0, m.breakEvenPrice, 1e-9);
        assertEquals(2.5, m.effectiveGearing, 1e-9);
        assertEquals(5.0, m.gearingRatio, 1e-9);
        // Premium is (break-even - underlying) / underlying × 100 = (10 - 10) / 10 × 100 = 0.
        assertEquals(0.0, m.allInPremium, 1e-9);
    }

    @Test
    public void putWarrantOutOfTheMoneyHasNoIntrinsicValue() {
        WarrantMetrics m = WarrantCalculator.calculate(warrant(false));
        assertEquals("OTM", m.warrantStatus);
        assertEquals(0.0, m.intrinsicValue, 1e-9);
        // For the put, break-even is 8 - 1 × 2 = 6, and the premium is (10 - 6) / 10 × 100 = 40.
        assertEquals(6.0, m.breakEvenPrice, 1e-9);
        assertEquals(40.0, m.allInPremium, 1e-9);
    }

    @Test
    public void optionFiguresUseTheStrikeInCentsAndTheUnderlying() {
        DataRecord r = new DataRecord();
        r.mode = 2;
        r.paramA = 2;
        r.statusBlock = new StatusBlock();
        r.statusBlock.intA = 1200;      // last 12.00
        r.statusBlock.intM = 96000;     // underlying 960.00
        r.statusBlock.intQ = 200;       // multiplier
        r.orderBlock = new OrderBlock();
        r.orderBlock.flagB = true;      // call
        r.orderBlock.intP = 95050;      // strike 950.50
        WarrantMetrics m = WarrantCalculator.calculate(r);
        // Intrinsic is 960.00 - 950.50 = 9.5 and break-even is 950.50 + 12.00 = 962.5; the
        // multiplier of 200 enters none of these figures.
        assertEquals(9.5, m.intrinsicValue, 1e-9);
        assertEquals(962.5, m.breakEvenPrice, 1e-9);
        // Gearing is underlying over last, 960 / 12 = 80; basis is last minus underlying.
        assertEquals(80.0, m.gearingRatio, 1e-9);
        assertEquals(12.0 - 960.0, m.basis, 1e-9);
    }

    @Test
    public void stocksHaveNoWarrantFigures() {
        DataRecord r = warrant(true);
        r.subMode = 0;
        assertNull(WarrantCalculator.calculate(r));
    }
}
