/*
 * Parses a pipe-delimited text reply. A first section of T marks success: six fixed fields follow,
 * the last being a caret-separated list of field names, and each name takes the caret-split values
 * of a later section. Anything else is a failure reply whose second section is errorText.
 */
package com.brabetix.binary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ReplyMessage implements Response {

    public String code, name, market, price, trade, fieldsText;
    public List<String> fields;
    public Map<String, String[]> fieldValues;

    public boolean ok;
    public String errorText;
    public String rawMessage;

    @Override
    public byte getType() {
        return 12;
    }

    public static ReplyMessage parse(final String message) {
        ReplyMessage reply = null;

        try {
            reply = new ReplyMessage();
            reply.rawMessage = message;

            // Pattern.quote is needed because | is a regex metacharacter; split also drops
            // trailing empty sections.
            String[] parts = message.split(Pattern.quote("|"));

            if ("T".equals(parts[0])) {
                reply.ok = true;
                reply.code = parts[1];
                reply.name = parts[2];
                reply.market = parts[3];
                reply.price = parts[4];
                reply.trade = parts[5];
                reply.fieldsText = parts[6];

                String[] fields = reply.fieldsText.split(Pattern.quote("^"));
                reply.fields = new ArrayList<String>();
                reply.fieldValues = new HashMap<String, String[]>();

                // Starting at 6 means the first name gets parts[7]. For T|c|n|m|p|t|a^b|1^2|3, a
                // maps to [1, 2] and b to [3]. A name with no section left gets an empty array,
                // and a repeated name keeps only its last values in the map.
                int index = 6;

                // Each field name takes the values from the next "|" section, if any.
                for (final String field : fields) {
                    reply.fields.add(field);

                    String[] values;
                    if (index + 1 < parts.length) {
                        values = parts[++index].split(Pattern.quote("^"));
                    } else {
                        values = new String[]{};
                    }

                    reply.fieldValues.put(field, values);
                }
            } else {
                reply.ok = false;
                reply.errorText = parts[1];
            }
        } catch (Exception e) {
            // Too few sections, such as a lone T or F, throw an exception here and the method
            // returns null.
            e.printStackTrace();
            reply = null;
        }

        return reply;
    }

}
