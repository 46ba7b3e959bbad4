/*
 * Parses a pipe-separated reply whose first field is "T" on success. On success, fields 1 and 2
 * hold primary and secondary orders, each "~"-separated with comma-separated values, and field 3
 * holds labels. These become AccountDerivativesRecord lists inside an OrderResult. Otherwise field
 * 1 is the error text, stored as a StringResult. No exception is caught, so input too short for
 * its branch throws to the caller.
 */
package com.brabetix.streaming.data.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Contains parsed list response.
 *
 */
public final class ParsedResponse {
    public boolean isError;
    public OrderResult order;
    public StringResult text;

    public ParsedResponse() {}

    public ParsedResponse(String data) {
        // A negative limit keeps trailing empty fields, so empty sections at the end
        // parse as empty lists.
        String[] allWorking = data.split(Pattern.quote("|"), -1);

        if("T".equals(allWorking[0])) {
            isError = false;

            List<AccountDerivativesRecord> orders = new ArrayList<AccountDerivativesRecord>();
            List<AccountDerivativesRecord> secondaryOrders = new ArrayList<AccountDerivativesRecord>();

            String labelA = null, labelB = null;

            // Example: "T|A,B,C,true~D,E,F,no||x~y" gives two primary records flagged true and
            // false and labels x and y. It gives no secondary records, because "" splits to one
            // empty string that the length check skips.
            String[] workingOrders = allWorking[1].split(Pattern.quote("~"));
            String[] workingSecondaryOrders = allWorking[2].split(Pattern.quote("~"));
            String[] secondaryOrderLabels = allWorking[3].split(Pattern.quote("~"));
            // each entry holds comma-separated fields, the fourth being a boolean flag
            for(String workingOrder : workingOrders) {
                if(workingOrder != null && workingOrder.length() > 0) {
                    // An entry with fewer than four comma fields throws
                    // ArrayIndexOutOfBoundsException.
                    String[] orderItemValues = workingOrder.split(",");
                    orders.add(new AccountDerivativesRecord(
                            orderItemValues[0], orderItemValues[1],
                            orderItemValues[2], "true".equalsIgnoreCase(orderItemValues[3])));

                }
            }

            for(String workingSecondaryOrder : workingSecondaryOrders) {
                if(workingSecondaryOrder != null && workingSecondaryOrder.length() > 0) {
                    String[] orderItemValues = workingSecondaryOrder.split(",");
                    secondaryOrders.add(new AccountDerivativesRecord(
                            orderItemValues[0], orderItemValues[1],
                            orderItemValues[2], "true".equalsIgnoreCase(orderItemValues[3])));
                }
            }
            // This split has no -1 limit and drops trailing empties, so "x~" yields one entry and
            // both labels stay null; any count but two does the same.
            if(secondaryOrderLabels.length == 2) {
                labelA = secondaryOrderLabels[0];
                labelB = secondaryOrderLabels[1];
            }

            order = new OrderResult(this, orders, secondaryOrders, labelA, labelB);

        } else {
            String errorMessage = allWorking[1];
            isError = true;
            text = new StringResult(this, errorMessage);
        }
    }

    public final void setError(String message) {
        isError = true;
        if(text == null) {
            text = new StringResult(this, message);
        } else {
            text.text = message;
        }
    }
}
