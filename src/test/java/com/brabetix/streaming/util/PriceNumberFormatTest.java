/*
 * Checks the two formatting helpers with fixed inputs and no shared state. PriceFormatter turns a
 * raw integer string and a type byte into display text. NumberUtil converts between integers
 * scaled by a power of ten, doubles and typed text.
 */
package com.brabetix.streaming.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Price and number formatting as the quote screens and order forms use it. */
@RunWith(RobolectricTestRunner.class)
public class PriceNumberFormatTest {

    @Test
    public void quoteValuesAreScaledSignedAndGrouped() {
        // Type 0 reads the integer as hundredths, so 112550 becomes 1,125.50, grouped and
        // unsigned.
        assertEquals("1,125.50", PriceFormatter.formatValue("112550", (byte) 0));
        assertEquals("+1.50", PriceFormatter.formatValue("150", (byte) 3));
        assertEquals("-1.50", PriceFormatter.formatValue("-150", (byte) 3));
        assertEquals("+2.25%", PriceFormatter.formatValue("225", (byte) 4));
        assertEquals("1,234,567", PriceFormatter.formatValue("1234567", (byte) 5));
        // Type 7 also divides by 100 but drops the fraction and adds the sign: 123456 gives
        // +1,234.
        assertEquals("+1,234", PriceFormatter.formatValue("123456", (byte) 7));
        assertEquals("12.3456", PriceFormatter.formatValue("123456", (byte) 2));
    }

    @Test
    public void emptyAndZeroValuesShowZeros() {
        // Integer.MIN_VALUE is read as no value and shown as zeros, whereas an empty string stays
        // empty.
        assertEquals("0.00", PriceFormatter.formatValue("-2147483648", (byte) 0));
        assertEquals("0.00", PriceFormatter.formatValue("0", (byte) 3));
        assertEquals("", PriceFormatter.formatValue("", (byte) 5));
    }

    @Test
    public void otherDigitCountsFollowTheSymbol() {
        // The value stays in hundredths and the digit count only sets the decimals shown: 12345 is
        // 123.45, printed as 123.450.
        assertEquals("123.450", PriceFormatter.formatWithDigits("12345", (byte) 0, (byte) 3));
        assertEquals("+123.450", PriceFormatter.formatWithDigits("12345", (byte) 3, (byte) 3));
        assertEquals("1,125.50", PriceFormatter.formatWithDigits("112550", (byte) 0, (byte) 2));
    }

    @Test
    public void scaledIntegersAndTypedText() {
        assertEquals(125.5, NumberUtil.toDecimal(12550, 2), 1e-9);
        // Integer.MIN_VALUE again marks a missing value: NaN here, and empty text from
        // formatScaled below.
        assertTrue(Double.isNaN(NumberUtil.toDecimal(Integer.MIN_VALUE, 2)));
        assertEquals("1,234.56", NumberUtil.formatScaled(123456, 2));
        assertEquals("", NumberUtil.formatScaled(Integer.MIN_VALUE, 2));
        assertEquals(1234.5, NumberUtil.parseDecimal("1,234.50", 2), 1e-9);
        // Grouping commas are dropped and the fraction is padded to two digits.
        assertEquals("1234.50", NumberUtil.formatDecimalText("1,234.5", 2));
        assertEquals("", NumberUtil.formatDecimalText("abc", 2));
    }
}
