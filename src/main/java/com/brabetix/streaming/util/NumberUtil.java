package com.brabetix.streaming.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Utility class for dealing with number.
 */
public final class NumberUtil {

    /**
     * Convert scaled integer to decimal.
     *
     * @param num scaled integer to convert
     * @param scale the scale that used for decimal movement
     * @return The decimal number, or <code>Double.NaN</code> if num is Integer.MIN_VALUE.
     */
    public static double toDecimal(int num, int scale) {
        if (num == Integer.MIN_VALUE) {
            return Double.NaN;
        } else if (num == 0) {
            return 0d;
        } else {
            return (num / Math.pow(10d, scale));
        }
    }

    /**
     * Parse the string to decimal.
     *
     * @param aValue The string to convert.
     * @param decimal The number of fraction digits in the parse pattern.
     * @return The Double number, or <code>Double.NaN</code> if the text is null or can't be parsed.
     */
    public static double parseDecimal(String aValue, int decimal) {
        double value = Double.NaN;
        if (aValue != null) {
            String format = "#,##0";
            for (int i = 0; i < decimal; i++) {
                if (i == 0) {
                    format += ".";
                }
                format += "0";
            }
            try {
                DecimalFormat df = new DecimalFormat(format);
                value = df.parse(aValue).doubleValue();
            } catch (Exception e) {
                Log.e("UtilPrice", e.getMessage());
            }
        }

        return value;
    }

    /**
     * Format the decimal.<br/>
     * The result contains thousands separators as well as only the fraction in the range specified by the decimal value of parameter.<br/>
     * E.g. Decimal = 123456.12345 and decimal = 3 will return '123,456.123',
     * the comma as thousands separators and contains only 3 decimal fraction.
     *
     * @param aValue The decimal number.
     * @param decimal The number of fraction digits to format.
     * @return The string format. If aValue is Double.NaN or Double.isNaN(aValue) == true return empty string.
     */
    public static String formatDecimal(double aValue, int decimal) {
        String text = "";
        if (!Double.isNaN(aValue)) {
            String format = "#,##0";
            for (int i = 0; i < decimal; i++) {
                if (i == 0) {
                    format += ".";
                }
                format += "0";
            }
            DecimalFormat df = new DecimalFormat(format);
            text = df.format(aValue);
        }

        return text;
    }

    /**
     * Format the scaled integer to string.<br/>
     * The result contains thousands separators as well as only the fraction in the range specified by the scale parameter.<br/>
     * E.g. Number = 123456 and scale = 2 will get '1,234.56',
     * the comma as thousands separators and contains only 2 decimal fraction.
     *
     *
     * @param num The scaled integer.
     * @param scale The number of fraction digits.
     * @return The string format. If num is Integer.MIN_VALUE return empty string.
     * parse(format(num,scale),scale) is quite same as toDecimal(num,scale).
     */
    public static String formatScaled(int num, int scale) {
        if (num == Integer.MIN_VALUE) {
            return "";
        } else {
            double dec = toDecimal(num, scale);
            return formatDecimal(dec, scale);
        }
    }

    /**
     * Rewrites typed number text with exactly the given fraction digits, no thousands
     * separators and a '.' decimal point, e.g. "1,234.5" with 2 gives "1234.50". Text that
     * can't be parsed gives "".
     */
    public static String formatDecimalText(String aValue, int decimal) {
        DecimalFormatSymbols symbols = new DecimalFormat().getDecimalFormatSymbols();
        return formatDecimal(parseDecimal(aValue, decimal), decimal)
                .replace(String.valueOf(symbols.getGroupingSeparator()), "")
                .replace(symbols.getDecimalSeparator(), '.');
    }

}
