/*
 * Parses a text reply into a list of typed responses. A reply starting with "F|" becomes a single
 * failure entry carrying the text after the first pipe. A reply starting with "StreamingResponse~"
 * holds a count followed by that many caret-separated records; each record is decoded by its
 * response type into order, account, portfolio, order-status or deal-summary data in the public
 * fields. Any parsing exception, or input of another shape, is logged and makes the whole call
 * return null, so one bad record also discards the records before it.
 */
package com.brabetix.binary;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class StreamingResponse {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(StreamingResponse.class);

    /**
     * True when the record's status letter is "T"; the F| branch leaves it false.
     */
    public boolean isTrade;
    /**
     * True only for a "W" status; a warning record is not a trade, so it gets an error message
     * instead of typed data.
     */
    public boolean isWarning;
    public String errorMessage;

    public StreamingResponseType responseType;

    /**
     * Each typed field below is set only when isTrade is true and responseType matches it; the
     * rest stay null.
     */
    public PlaceOrderResult placeOrderResult;

    public StreamingSeosAccountInfo accountInfo;

    public List<StreamingSeosPortfolio> portfolio;

    public StreamingSeosPortfolioTotal portfolioTotal;

    public List<StreamingSeosOrder> orderStatuses;

    public List<StreamingSeosDealSummary> dealSummaries;

   public StreamingSeosDealSummaryTotal dealSummaryTotal;

    /**
     * Returns null instead of throwing on malformed input, and an empty list when the declared
     * count is 0 or negative.
     */
    public static List<StreamingResponse> parse(byte[] data) {
        // The bytes are decoded with the platform default charset, and surrounding whitespace is
        // trimmed before the prefix checks.
        String s = new String(data).trim();

        try {
            if (s.startsWith("F|")) {
                String[] fields = s.split(Pattern.quote("|"));
                if (!"F".equals(fields[0])) {
                    return null;
                }

                StreamingResponse ret = new StreamingResponse();
                ret.isTrade = false;
                // Example: "F|Session expired" gives one entry with isTrade false and that error
                // message; a bare "F|" has no second field and ends in the catch.
                ret.errorMessage = fields[1];
                List<StreamingResponse> list = new ArrayList<StreamingResponse>();
                list.add(ret);
                return list;
            } else if (s.startsWith("StreamingResponse~")) {

                List<StreamingResponse> ret = new ArrayList<StreamingResponse>();

                // Field 1 is the record count and fields 2 onward are records, so
                // "StreamingResponse~2~A~B" reads records A and B.
                String[] fields = s.split(Pattern.quote("~"));
                final int numResponses = Integer.parseInt(fields[1]);

                // Only the first numResponses records are read and any extra fields are ignored; a
                // count larger than the fields present throws and the call returns null.
                for (int count = 2; count < numResponses + 2; count++) {
                    StreamingResponse resp = new StreamingResponse();

                    String dataField = fields[count];
                    // Part 1 is the type name and part 2 the status letter. Parts 0 and 4 are
                    // never read, part 3 is read only by DealSummary, and typed data starts at
                    // part 5.
                    String[] parts = dataField.split(Pattern.quote("^"));

                    String responseTypeString = parts[1];
                    String tOrF = parts[2];

                    // T = success, W = warning
                    resp.isTrade = "T".equals(tOrF);
                    resp.isWarning = "W".equals(tOrF);
                    // valueOf needs an exact, case-sensitive constant name. An unknown name throws
                    // even for a warning or error record, which discards the whole reply.
                    resp.responseType = StreamingResponseType.valueOf(responseTypeString);

                    // Each of the six enum values has a branch below, so every "T" record gets its
                    // typed field filled.
                    if (resp.isTrade) {
                        if (StreamingResponseType.PlaceOrder == resp.responseType) // PlaceOrder
                        {
                            // Order number and reference are parts 5 and 6, kept as raw strings
                            // without the "null" conversion used elsewhere.
                            String orderNo = parts[5];
                            String orderRef = parts[6];
                            PlaceOrderResult r = new PlaceOrderResult();
                            r.orderNo = orderNo;
                            r.orderRef = orderRef;
                            resp.placeOrderResult = r;
                        } else if (StreamingResponseType.AccountInfo == resp.responseType) // AccountInfo
                        {
                            String accountInfoRaw = parts[5];
                            // Account data is one pipe-separated part of seven fields: credit
                            // limit, cash balance, line available, account type, additional data,
                            // client type and net settlement line.
                            String[] accountInfoFields = accountInfoRaw.split(Pattern.quote("|"));
                            StreamingSeosAccountInfo i = new StreamingSeosAccountInfo();
                            i.creditLimit = Double.parseDouble(accountInfoFields[0]);
                            // An "N/A" cash balance or additional data becomes 0, but an "N/A" net
                            // settlement line becomes NaN so it stays distinct from a real zero;
                            // any other non-numeric value throws.
                            if ("N/A".equals(accountInfoFields[1])) {
                                i.cashBalance = 0;
                            } else {
                                i.cashBalance = Double.parseDouble(accountInfoFields[1]);    
                            }
                            i.lineAvailable = Double.parseDouble(accountInfoFields[2]);
                            i.accountType = StreamingSeosAccountInfo.nullToEmpty(accountInfoFields[3]);
                            if ("N/A".equals(accountInfoFields[4])) {
                                i.additionalData = 0;
                            } else {
                                i.additionalData = Double.parseDouble(accountInfoFields[4]);
                            }
                            i.clientType = StreamingSeosAccountInfo.nullToEmpty(accountInfoFields[5]);
                            if ("N/A".equals(accountInfoFields[6])) {
                                i.netSettlementLine = Double.NaN;
                            } else {
                                i.netSettlementLine = Double.parseDouble(accountInfoFields[6]);
                            }
                            resp.accountInfo = i;
                        } else if (StreamingResponseType.Portfolio == resp.responseType) // Portfolio
                        {
                            resp.portfolio = new ArrayList<StreamingSeosPortfolio>();
                            // Every part from 5 up to the one before last is a holding, and the
                            // last part is the total row, so a reply with no holdings still needs
                            // that row.
                            for (int i = 5; i < parts.length - 1; ++i) {
                                resp.portfolio.add(StreamingSeosPortfolio.parse(parts[i]));
                            }
                            StreamingSeosPortfolio totalPortfolio = StreamingSeosPortfolio.parse(parts[parts.length - 1]);
                            // The total row must carry the symbol "_TOTAL"; otherwise the reply is
                            // rejected and the call returns null.
                            if (!"_TOTAL".equals(totalPortfolio.symbol)) {
                                throw new IllegalArgumentException("Invalid Symbol: " + totalPortfolio.symbol);
                            }
                            StreamingSeosPortfolioTotal portfolioTotal = new StreamingSeosPortfolioTotal();
                            // The total row reuses the portfolio columns: last, ask, change, high
                            // and low carry the gross, fee, VAT, withholding tax and net amounts.
                            // If that row's bid column reads "N/A", StreamingSeosPortfolio.parse
                            // skips those columns and all five totals are 0.
                            portfolioTotal.grossAmount = totalPortfolio.last;
                            portfolioTotal.feeAmount = totalPortfolio.ask;
                            portfolioTotal.vatAmount = totalPortfolio.change;
                            portfolioTotal.whTaxAmount = totalPortfolio.high;
                            portfolioTotal.netAmount = totalPortfolio.low;

                            resp.portfolioTotal = portfolioTotal;
                        } else if (StreamingResponseType.OrderStatus == resp.responseType || StreamingResponseType.OrderStatusByOrderNo == resp.responseType) // OrderStatus or OrderStatusByOrderNo
                        {
                            resp.orderStatuses = new ArrayList<StreamingSeosOrder>();
                            // Order-status records run from part 5 to the end with no total row,
                            // and each part is one line for StreamingSeosOrder.parse.
                            for (int i = 5; i < parts.length; i++) {
                                resp.orderStatuses.add(StreamingSeosOrder.parse(parts[i]));
                            }
                        } else if (StreamingResponseType.DealSummary == resp.responseType) // DealSummary
                        {
                            resp.dealSummaries = new ArrayList<StreamingSeosDealSummary>();

                            // The last part is the total row. Its pipe fields are symbol, volume,
                            // fee, VAT, net buy, net sell and net amount, read by index below
                            // rather than in assignment order.
                            String dealSummaryTotalRaw = parts[parts.length - 1];
                            String[] dealSummaryTotalRawFields = dealSummaryTotalRaw.split(Pattern.quote("|"));

                            StreamingSeosDealSummaryTotal total = new StreamingSeosDealSummaryTotal();
                            // This replaces the "_TOTAL" default with whatever the row's first
                            // field holds.
                            total.symbol = dealSummaryTotalRawFields[0];
                            String volumnStr = dealSummaryTotalRawFields[1];
                            // A single space means no volume and gives 0, while "2M" gives
                            // 2000000.
                            if (" ".equals(volumnStr)) {
                                total.volume = 0L;
                            } else if (volumnStr.endsWith("M")) {
                                total.volume = Long.parseLong(volumnStr.substring(0, volumnStr.length() - 1)) * 1000000L;
                            } else {
                                total.volume = Long.parseLong(volumnStr);
                            }
                            total.netBuyAmount = Double.parseDouble(dealSummaryTotalRawFields[4]);
                            total.netSellAmount = Double.parseDouble(dealSummaryTotalRawFields[5]);
                            total.totalFeeAmount = Double.parseDouble(dealSummaryTotalRawFields[2]);
                            total.vatAmount = Double.parseDouble(dealSummaryTotalRawFields[3]);
                            total.netAmount = Double.parseDouble(dealSummaryTotalRawFields[6]);
                            resp.dealSummaryTotal = total;
                            // totalAmount comes from part 3 of the record, not from the total row.
                            resp.dealSummaryTotal.totalAmount = Double.valueOf(parts[3]);
                            
                            // Deal rows start at part 6, not 5, and stop before the total row, so
                            // part 5 is never read for DealSummary.
                            for (int i = 6; i < parts.length - 1; i++) {
                                StreamingSeosDealSummary.parse(parts[i]);
                                resp.dealSummaries.add(StreamingSeosDealSummary.parse(parts[i]));
                            }
                        }
                    } else {
                        //Error or warning response
                        resp.errorMessage = parts[5];
                    }
                    ret.add(resp);
                }
                return ret;

            } else {
                // Text with neither prefix is thrown here so that the catch below logs it like any
                // other parse failure.
                throw new IllegalArgumentException("Invalid input: " + s);
            }

        } catch (Exception e) {
            // The trimmed text is logged with the exception, and the method then falls through to
            // return null.
            log.error("Invalid data {}", s, e);
        }

        return null;
    }
    
}
