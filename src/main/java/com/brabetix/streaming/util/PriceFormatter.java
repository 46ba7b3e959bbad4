/*
 * Turns wire values sent as integer text into display strings. The type code in formatValue picks
 * the implied scale (divide by 10, 100 or 10000, or none) and the pattern. Signed variants add a
 * "+" to positive numbers, and zero or the int-min null marker is usually shown as a plain zero.
 * formatWithDigits sends digit counts 0, 1, 2 and 4 through formatValue and builds its own
 * formatter for any other count. The shared DecimalFormat fields are static and used by every
 * call.
 */
package com.brabetix.streaming.util;

import java.text.DecimalFormat;

public final class PriceFormatter {

    public static final DecimalFormat format1dp = new DecimalFormat("#,###,##0.0");
    public static final DecimalFormat formatInt = new DecimalFormat("#,###,###");
    public static final DecimalFormat format2dp = new DecimalFormat("#,###,##0.00");
    public static final DecimalFormat format4dp = new DecimalFormat("#,###,##0.0000");


    /**
     * In "+#,###,##0.0;-#" the negative subpattern only supplies the "-" prefix and reuses the
     * positive layout, so 12.5 gives "+12.5" and -12.5 gives "-12.5".
     */
    public static final DecimalFormat signedFormat1dp = new DecimalFormat("+#,###,##0.0;-#");
    public static final DecimalFormat signedFormat2dp = new DecimalFormat("+#,###,##0.00;-#");
    public static final DecimalFormat signedFormatInt = new DecimalFormat("+#,###,###;-#");

    private static String formatCents(String price) {
        String value = "";
        if (price != null && !price.isEmpty()) {
            // Non-numeric text throws NumberFormatException, which is not caught here. "1234"
            // gives "+12.34", while "0" and "-2147483648" give "0.00".
            Long l = Long.parseLong(price);
            Double db = l.doubleValue() / 100;
            if (db != 0.0 && l.longValue() != -2147483648L)
                value = signedFormat2dp.format(db);
            else value = "0.00";
        }

        return value;
    }

    public static String formatValue(String s, byte type) {
        String protocolNullDD = "-2147483648";
        // This is the int-min value as text, used as a null marker; it is checked before the type
        // switch, so every type returns TextFormats.zeroAmount() for it.
        if (s.equals(protocolNullDD)) {
            return TextFormats.zeroAmount();
        }
        switch (type) {

            case 0: // two decimal places

                if (s == null || s.isEmpty()) {
                    return "";
                }
                Long lValue = Long.valueOf(s);
                Double dValue = lValue.doubleValue() / 100;
                // Unsigned, e.g. "123456" gives "1,234.56" and "-5" gives "-0.05".
                return format2dp.format(dValue);

            case 7: // signed volume, scaled down by 100
                
                if(s == null || s.isEmpty()){
                    return "";
                }
                Long nlValue = Long.parseLong(s);
                Long vLong = (nlValue == Long.MIN_VALUE) ? new Long(0) : nlValue;
                // Long division truncates toward zero: "12345" gives "+123", "-150" gives "-1",
                // and "99" gives 0, shown as "0".
                Long vSignedInt = vLong / 100;

                return (vSignedInt == 0) ? "0" : signedFormatInt.format(vSignedInt);

            case 6: // signed, one decimal place
                if (s == null || s.isEmpty()) {
                    return "";
                }

                Long nlSValue = Long.parseLong(s);
                Double dSValue = nlSValue.doubleValue() / 10;

                if (dSValue != 0.0 && nlSValue.longValue() != -2147483648L) {
                    // Ten is the divisor, so "25" gives "+2.5"; zero gives "0.0".
                    return signedFormat1dp.format(dSValue);
                }
                return "0.0";

            case 1: // one decimal place
                if (s == null || s.isEmpty()) {
                    return "";
                }
                Long lValue1 = Long.parseLong(s);
                Double dValue1 = lValue1.doubleValue() / 10;
                if (dValue1 != 0 && Long.parseLong(s) != -2147483648L) {
                    // "123" gives "12.3"; zero gives "0.0" without the sign prefix.
                    return format1dp.format(dValue1);
                } else {
                    return "0.0";
                }
            case 3: // signed, two decimal places
                return formatCents(s);
            case 4: // signed percent, two decimal places
                if (s == null || s.isEmpty()) {
                    return "";
                }
                String ddd = formatCents(s);
                // The percent sign is added even to the zero case, e.g. "250" gives "+2.50%" and
                // "0" gives "0.00%".
                return ddd + "%";
            case 5: // volume
                if (s == null || s.isEmpty()) {
                    return "";
                }
                Long vValue = Long.parseLong(s);
                Long vVolume = (vValue == Long.MIN_VALUE) ? new Long(0) : vValue;
                // No scaling is applied; "1234567" gives "1,234,567".
                return formatInt.format(vVolume);
            case 2: // four decimal places
                if (s == null || s.isEmpty()) {
                    return "";
                }
                Long lValue4 = Long.valueOf(s);
                // Four implied decimals: "12345" gives "1.2345", and zero gives "0.0000".
                Double dValue4 = lValue4.doubleValue() / 10000;
                if (dValue4 == 0)
                    return "0.0000";
                return format4dp.format(dValue4);
            default:
                // Unknown type codes return the input text unchanged.
                return s;
        }

    }

    public static String formatWithDigits(String s, byte type, byte digits) {
        String value = "";

        // For these digit counts the type code alone sets the scale, so digits is ignored.
        if ((digits == 0) || (digits == 1) ||
                (digits == 2) || (digits == 4))
            return formatValue(s, type);
        
        switch (type) {

            case 0: {
                // The default DecimalFormat follows the device locale for grouping and separators,
                // unlike the fixed patterns above; in an English locale "123456" with 3 digits
                // gives "1,234.560".
                DecimalFormat fm = new DecimalFormat();
                fm.setPositivePrefix("");
                fm.setMinimumFractionDigits(digits);
                fm.setMaximumFractionDigits(digits);

                if (s == null || s.isEmpty()) {
                    value = "";
                } else
                    value = fm.format(Long.valueOf(s) / 100.0);

                return value;
            }
            case 3: {

                DecimalFormat fm = new DecimalFormat();
                fm.setPositivePrefix("+");
                fm.setNegativePrefix("-");
                fm.setMinimumFractionDigits(digits);
                fm.setMaximumFractionDigits(digits);

                if (s == null || s.isEmpty())
                    value = "";
                else {
                    Long nluValue = Long.parseLong(s);
                    Double buyFee = nluValue / 100.0;
                    // Zero and the int-min marker drop the "+" and print zero with the requested
                    // fraction digits, e.g. 3 digits gives "0.000".
                    if (buyFee != 0 && Long.parseLong(s) != -2147483648L) {
                        value = fm.format(buyFee);
                    } else {
                        fm.setPositivePrefix("");
                        value = fm.format(0);
                    }
                }
                return value;
            }


            default:
                // For types other than 0 and 3 with a non-standard digit count, the result is "".
                return value;
        }
    }

}
