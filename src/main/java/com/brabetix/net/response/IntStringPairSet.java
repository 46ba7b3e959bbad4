/*
 * Builds one three-string tuple from the first entries of an int array and two string arrays,
 * tagged with type 16.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class IntStringPairSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * The int becomes its decimal text by concatenation, e.g. 7 gives "7"; any empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static IntStringPairSet of(final int[] data0, final String[] data1, final String[] data2) {
        
        final IntStringPairSet s = new IntStringPairSet();
        
        // only the first entry is used
        for (int i = 0; i <= 0; ++i)
            s.tuples.add(Tuple.of(new String[] { "" + data0[i], data1[i], data2[i] }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 16;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
