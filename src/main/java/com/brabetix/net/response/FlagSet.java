/*
 * Pairs each boolean flag with its string as a tuple, tagged with type 4.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class FlagSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    public static FlagSet of(final boolean[] flagA, final String[] flagB) {
        if (flagA.length != flagB.length)
            throw new IllegalArgumentException("length");
        
        final FlagSet s = new FlagSet();
        
        for (int i = 0, length = flagA.length; i < length; ++i) {
            // true becomes "Y" and false "N", so {true,false} with {x,x} gives [Y,x] and [N,x];
            // equal tuples merge in the set.
            s.tuples.add(Tuple.of(new String[] { (flagA[i] ? "Y" : "N"), flagB[i] }));
        }
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 4;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
