/*
 * Builds a single two-string tuple from the first entries of two arrays, after checking the second
 * array; tagged with type 22.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class CheckedPairSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * data1 must hold exactly one entry, else IllegalArgumentException with "null" or "length";
     * data0 needs at least one entry.
     */
    public static CheckedPairSet of(String[] data0, String[] data1) {
        
        if (data1 == null)
            throw new IllegalArgumentException("null");
        else if (1 != data1.length)
            throw new IllegalArgumentException("length");
        
        final CheckedPairSet s = new CheckedPairSet();
        
        for (int i = 0, length = 1; i < length; ++i)
            s.tuples.add(Tuple.of(new String[] { data0[i], data1[i] }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 22;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
