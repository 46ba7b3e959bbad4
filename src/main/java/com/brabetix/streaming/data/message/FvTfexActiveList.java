package com.brabetix.streaming.data.message;

/**
 * One futures category of the fvTfexActiveList array; data holds its series.
 */
public class FvTfexActiveList extends FvSectorList {
}
