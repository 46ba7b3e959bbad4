/*
 * Static tables of labels and codes for order-entry choices, plus two parsers that turn a chosen
 * string into a PriceMode or TimeInForce. Related arrays share a length and line up by index. Each
 * list ends with a "Cancel" or empty entry.
 */
package com.brabetix.streaming.orderdata;

/**
 * Pre-defined order types list.
 */
public final class OrderTypes {

    /**
     * Six entries; the "ATO/ATC" entry matches no branch of parsePriceMode, so it parses as LIMIT.
     */
    public static final String[] priceTypeLabels = {PriceType.LIMIT.label,
        PriceType.ATO_ATC.label, PriceType.MP.label, PriceType.MP_MKT.label,
        PriceType.MP_MTL.label, "Cancel"};

    public static final String[] priceTypeLabelsNoCancel = {PriceType.LIMIT.label,
        PriceType.ATO_ATC.label, PriceType.MP.label, PriceType.MP_MKT.label,
        PriceType.MP_MTL.label, ""};

    public static final String[] validityLabels = {"Day", "FOK", "IOC", "Cancel"};
    public static final String[] validityLabelsNoCancel = {"Day", "FOK", "IOC", ""};

    /**
     * Ten labels that pair by index with timeInForceCodes: index 2 is Cancel with GTC, index 4 is
     * Day with DAY (the DAY_DV code), and the final Cancel pairs with an empty code.
     */
    public static final String[] timeInForceLabels = {TimeInForce.AUCTION.label,
        TimeInForce.AUTO_M.label, TimeInForce.CANCEL.label, TimeInForce.DATE.label,
        TimeInForce.DAY_EQ.label, TimeInForce.FOK.label, TimeInForce.IOC.label,
        TimeInForce.SESSION.label, TimeInForce.TIME.label, "Cancel"};

    public static final String[] timeInForceCodes = {
        TimeInForce.AUCTION.code, TimeInForce.AUTO_M.code, TimeInForce.CANCEL.code,
        TimeInForce.DATE.code, TimeInForce.DAY_DV.code, TimeInForce.FOK.code,
        TimeInForce.IOC.code, TimeInForce.SESSION.code, TimeInForce.TIME.code, ""};


    /**
     * These entries are PriceType labels, the same strings parsePriceMode compares against, so
     * each of the first five maps to its own PriceMode.
     */
    public static final String[] priceTypeCodes = {PriceType.LIMIT.label,
        PriceType.ATO.label, PriceType.MP.label, PriceType.MP_MKT.label,
        PriceType.MP_MTL.label, "Cancel"};
    /**
     * Upper-case counterparts that equal the PriceMode codes, with an empty last entry.
     */
    public static final String[] priceTypeCodesUpper = {"LIMIT",
        PriceType.ATO.label, PriceType.MP.label, PriceType.MP_MKT.label,
        PriceType.MP_MTL.label, ""};

    public static final String[] conditionLabels = {"Cond.", "Bid >= Stop price", "Bid <= Stop price", "Ask >= Stop price", "Ask <= Stop price", "Last >= Stop price", "Last <= Stop price", "Cancel"};
    /**
     * Eight entries aligned with conditionLabels and conditionDescriptions: index 1, "Bid >= Stop
     * price", pairs with code "3", and the first and last entries have an empty code.
     */
    public static final String[] conditionCodes = {"", "3", "4", "1", "2", "5", "6", ""};
    public static final String[] conditionDescriptions = {"", "Bid is higher than or equal", "Bid is lower than or equal", "Ask is higher than or equal", "Ask is lower than or equal", "Last is higher than or equal", "Last is lower than or equal", ""};

    /**
     * Compares case-sensitively and returns LIMIT for any unmatched label, such as "Cancel" or
     * "limit"; a null label throws NullPointerException.
     */
    public static PriceMode parsePriceMode(String label) {
        return (label.equals(PriceType.LIMIT.label)) ? PriceMode.LIMIT
            : (label.equals(PriceType.ATO.label)) ? PriceMode.ATO
                : (label.equals(PriceType.MP.label)) ? PriceMode.MP
                    : (label.equals(PriceType.MP_MKT.label)) ? PriceMode.MP_MKT
                        : (label.equals(PriceType.MP_MTL.label)) ? PriceMode.MP_MTL
                            : PriceMode.LIMIT;
    }

    /**
     * Matches TimeInForce codes, not labels, whatever the parameter name says: "DAY" gives DAY_DV,
     * "Day" gives DAY_EQ, and unknown strings, including "", fall back to DAY_EQ.
     */
    public static TimeInForce parseTimeInForce(String label) {
        return (label.equals(TimeInForce.AUCTION.code)) ? TimeInForce.AUCTION
            : (label.equals(TimeInForce.AUTO_M.code)) ? TimeInForce.AUTO_M
                : (label.equals(TimeInForce.CANCEL.code)) ? TimeInForce.CANCEL
                    : (label.equals(TimeInForce.DATE.code)) ? TimeInForce.DATE
                        : (label.equals(TimeInForce.DAY_EQ.code)) ? TimeInForce.DAY_EQ
                            : (label.equals(TimeInForce.DAY_DV.code)) ? TimeInForce.DAY_DV
                                : (label.equals(TimeInForce.FOK.code)) ? TimeInForce.FOK
                                    : (label.equals(TimeInForce.IOC.code)) ? TimeInForce.IOC
                                        : (label.equals(TimeInForce.SESSION.code)) ? TimeInForce.SESSION
                                            : (label.equals(TimeInForce.TIME.code)) ? TimeInForce.TIME
                                                : TimeInForce.DAY_EQ;
    }

}
