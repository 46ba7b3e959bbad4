package com.brabetix.streaming.data.message;

/**
 * A named group of symbols (derivative warrants by underlying); data holds the symbols.
 */
public class FvDwByUnderlyingList extends FvSectorList {
}
