package com.brabetix.binary;

/**
 * Detail of an OrderItem; the item's label (XD, XE, XM, XR/XW, XB, XN) decides which group of
 * fields is filled.
 */
public final class OrderDetail {

    public String xdFirst;
    public String xdSecond;
    public String xdThird;
    public String xdFourth;
    public String xdFifth;
    public String xdSixth;
    public String xeFirst;
    public String xeSecond;
    public String xeThird;
    public String xeFourth;
    public long xeFifth;
    public long xeSixth;
    public String xmFirst;
    public String xmSecond;
    public String xmThird;
    public String xrXwFirst;
    public long xrXwSecond;
    public String xrXwThird;
    public String xrXwFourth;
    public String xrXwFifth;
    public String xrXwSixth;
    public String xbFirst;
    public String xbSecond;
    public String xbThird;
    public String xbFourth;
    public String xbFifth;
    public String xnFirst;
    public String xnSecond;
    public String xnThird;
    public String xnFourth;
    public String xnFifth;
}
