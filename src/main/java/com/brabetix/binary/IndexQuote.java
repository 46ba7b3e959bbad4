/*
 * Mutable holder with public fields and no methods. Each of the six index blocks has the same
 * seven-field shape: three ints, three compact values and a tail, named by block position. The
 * long, the three compactValue fields and the text come between the first and second blocks.
 */
package com.brabetix.binary;

/**
 * Detail section of a type-5 ChannelInfo: six index blocks, with a long, three values and a text
 * after the first, fields in wire order.
 */
public final class IndexQuote {

    /**
     * The first block has the same layout as blocks two to six.
     */
    public int firstBlockInt1;
    public int firstBlockInt2;
    public int firstBlockInt3;
    public int firstBlockCompact1;
    public int firstBlockCompact2;
    public int firstBlockCompact3;
    public int firstBlockTail;
    /**
     * Comes right after firstBlockTail and not at the end, so a reader must take it before the
     * second block.
     */
    public long longValue;
    public int compactValue1;
    public int compactValue2;
    public int compactValue3;
    public String text;
    /**
     * From here the five remaining blocks repeat the first block's seven-field layout, with no
     * fields between them.
     */
    public int secondBlockInt1;
    public int secondBlockInt2;
    public int secondBlockInt3;
    public int secondBlockCompact1;
    public int secondBlockCompact2;
    public int secondBlockCompact3;
    public int secondBlockTail;
    public int thirdBlockInt1;
    public int thirdBlockInt2;
    public int thirdBlockInt3;
    public int thirdBlockCompact1;
    public int thirdBlockCompact2;
    public int thirdBlockCompact3;
    public int thirdBlockTail;
    public int fourthBlockInt1;
    public int fourthBlockInt2;
    public int fourthBlockInt3;
    public int fourthBlockCompact1;
    public int fourthBlockCompact2;
    public int fourthBlockCompact3;
    public int fourthBlockTail;
    public int fifthBlockInt1;
    public int fifthBlockInt2;
    public int fifthBlockInt3;
    public int fifthBlockCompact1;
    public int fifthBlockCompact2;
    public int fifthBlockCompact3;
    public int fifthBlockTail;
    public int sixthBlockInt1;
    public int sixthBlockInt2;
    public int sixthBlockInt3;
    public int sixthBlockCompact1;
    public int sixthBlockCompact2;
    public int sixthBlockCompact3;
    public int sixthBlockTail;
}
