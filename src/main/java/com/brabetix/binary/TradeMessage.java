/*
 * Parses a text trade reply into one or more TradeMessage objects. Input is either a failure line
 * starting "F|" with an error text, or a "DerivativeResponse~" line whose tilde-separated parts
 * give an action name, a count and that many caret-separated records. Each record's reply type
 * decides which payload field is filled, with entries handed to the StreamingSeosQuote,
 * StreamingOrder and DealSummary parsers. Any exception is logged with the raw text and the method
 * returns null.
 */
package com.brabetix.binary;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TradeMessage {
    private static final Logger log = LoggerFactory.getLogger(TradeMessage.class);
    public RequestAction action;
    public boolean success;
    public boolean waiting;
    public String errorMessage;
    public ReplyType replyType;
    /**
     * Only the payload field matching replyType is filled, and only when success is true; the
     * others stay null.
     */
    public StreamingPair placeOrder;
    public AccountInfo accountInfo;
    public List<StreamingSeosQuote> portEntries;
    public PortTotal2 portTotal;
    public List<StreamingOrder> orderEntries;
    public List<DealSummary> dealEntries;

    // Returns null when the input cannot be parsed.
    public static List<TradeMessage> parseMessages(byte[] data) {
        // Decoded with the platform default charset and trimmed, so a trailing newline does not
        // end up in the last field.
        String text = (new String(data)).trim();

        try {
            List<TradeMessage> messages;
            // A failure reply such as "F|timeout" yields one message with success false and
            // errorMessage "timeout".
            if (text.startsWith("F|")) {
                String[] parts = text.split(Pattern.quote("|"));
                if ("F".equals(parts[0])) {
                    TradeMessage message = new TradeMessage();
                    message.success = false;
                    message.errorMessage = parts[1];
                    messages = new ArrayList<>();
                    messages.add(message);
                    return messages;
                }
            } else {
                // Input with neither prefix throws, which the catch below turns into a logged
                // error and a null return.
                if (!text.startsWith("DerivativeResponse~")) {
                    throw new IllegalArgumentException("Invalid input: " + text);
                }

                messages = new ArrayList<>();
                String[] parts = text.split(Pattern.quote("~"));
                String actionName = parts[1];
                // Parts 0 to 2 are the prefix, action and count; with a count of 2 the records are
                // parts[3] and parts[4].
                int count = Integer.parseInt(parts[2]);

                for (int index = 3; index < count + 3; ++index) {
                    TradeMessage message = new TradeMessage();
                    // Field 1 is the reply name, field 2 the status code, field 3 a value flag
                    // that doubles as error text; payload starts at field 5, or 6 for deal
                    // replies.
                    String[] fields = parts[index].split(Pattern.quote("^"));
                    String replyName = fields[1];
                    String statusCode = fields[2];
                    String valueFlag = fields[3];
                    message.action = RequestAction.valueOf(actionName);
                    // T marks success and W waiting; any other code, W included, takes the error
                    // branch below.
                    message.success = "T".equals(statusCode);
                    message.waiting = "W".equals(statusCode);
                    message.replyType = ReplyType.valueOf(replyName);
                    if (message.success) {
                        if (ReplyType.PlaceOrder == message.replyType) {
                            String key = fields[5];
                            // When the flag is not "1" the value falls back to "0" and fields[6]
                            // is never read.
                            String value = "1".equals(valueFlag) ? fields[6] : "0";
                            StreamingPair pair = new StreamingPair();
                            pair.key = key;
                            pair.value = value;
                            message.placeOrder = pair;
                        } else if (ReplyType.AccountInfo == message.replyType) {
                            // Eight pipe-separated values in fixed order; text values of "null"
                            // become empty strings.
                            String[] values = fields[5].split(Pattern.quote("|"));
                            AccountInfo info = new AccountInfo();
                            info.available = Double.parseDouble(values[0]);
                            info.credit = Double.parseDouble(values[1]);
                            info.totalValue = Double.parseDouble(values[2]);
                            info.currency = AccountInfo.nullToEmpty(values[3]);
                            info.marginUsed = Double.parseDouble(values[4]);
                            info.marginLimit = Double.parseDouble(values[5]);
                            info.status = AccountInfo.nullToEmpty(values[6]);
                            info.unrealized = Double.parseDouble(values[7]);
                            message.accountInfo = info;
                        } else if (ReplyType.PortInfo == message.replyType) {
                            message.portEntries = new ArrayList<>();

                            // Each field from 5 up to but not including the last is a position;
                            // with 8 fields, positions come from fields 5 and 6 and field 7 is the
                            // total.
                            for (int position = 5; position < fields.length - 1; ++position) {
                                message.portEntries.add(StreamingSeosQuote.parse(fields[position]));
                            }

                            // The last entry carries the portfolio totals.
                            StreamingSeosQuote total = StreamingSeosQuote.parse(fields[fields.length - 1]);
                            // A last entry whose symbol is not "_TOTAL" aborts the batch, so the
                            // whole call returns null.
                            if (!"_TOTAL".equals(total.symbol)) {
                                throw new IllegalArgumentException("Invalid Symbol: " + total.symbol);
                            }

                            PortTotal2 portTotal = new PortTotal2();
                            portTotal.close = total.close;
                            portTotal.low = total.low;
                            portTotal.prevClose = total.prevClose;
                            portTotal.average = total.average;
                            portTotal.bidPrice = total.bidPrice;
                            portTotal.turnoverPercent = total.turnoverPercent;
                            portTotal.change = total.change;
                            portTotal.changePercent = total.changePercent;
                            portTotal.askPrice = total.askPrice;
                            message.portTotal = portTotal;
                        } else if (ReplyType.OrderInfo == message.replyType || ReplyType.OrderByOrderNo == message.replyType) {
                            message.orderEntries = new ArrayList<>();

                            // Every field from 5 onward is one order entry.
                            for (int position = 5; position < fields.length; ++position) {
                                message.orderEntries.add(StreamingOrder.parse(fields[position]));
                            }
                        } else if (ReplyType.DealSummary == message.replyType || ReplyType.DealSummarySeries == message.replyType || ReplyType.DealSummaryPrice == message.replyType) {
                            message.dealEntries = new ArrayList<>();

                            // Deal entries start at field 6, one later than the other list
                            // replies.
                            for (int position = 6; position < fields.length; ++position) {
                                message.dealEntries.add(DealSummary.parse(fields[position]));
                            }
                        }
                    } else {
                        // Failed and waiting records keep the text of field 3 as the error.
                        message.errorMessage = fields[3];
                    }

                    messages.add(message);
                }

                return messages;
            }
        } catch (Exception e) {
            // A failure in any record discards all records parsed so far.
            log.error("Invalid data {}", text, e);
        }

        return null;
    }
}
