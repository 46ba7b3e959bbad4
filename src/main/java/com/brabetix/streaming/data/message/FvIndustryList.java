package com.brabetix.streaming.data.message;

/**
 * A named group of symbols (the industry list); data holds the symbols.
 */
public class FvIndustryList extends FvSectorList {
}
