/*
 * Builds a set of two-string tuples by pairing equal-index entries of two arrays; getType reports
 * code 1.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class ArrayPairSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * A null firstNames or mismatched lengths throw IllegalArgumentException. Equal pairs
     * collapse, so {a,a} with {b,b} yields one tuple [a,b].
     */
    public static ArrayPairSet of(final String[] firstNames, final String[] secondNames) {
        if (firstNames == null)
            throw new IllegalArgumentException("null");
        else if (firstNames.length != secondNames.length)
            throw new IllegalArgumentException("length");
        
        final ArrayPairSet s = new ArrayPairSet();
        for (int i = 0, length = firstNames.length; i < length; ++i)
            s.tuples.add(Tuple.of(new String[] { firstNames[i], secondNames[i] }));
        return s;
    }
    
    @Override
    public byte getType() {
        return 1;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
