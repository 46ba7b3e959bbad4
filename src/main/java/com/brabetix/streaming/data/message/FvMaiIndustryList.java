package com.brabetix.streaming.data.message;

/**
 * A named group of symbols (the mai industry list); data holds the symbols.
 */
public class FvMaiIndustryList extends FvSectorList {
}
