/*
 * Turns each name of an array into its own single-element tuple, tagged with type 11.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class NameListSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * Tuple.of wraps each name in a one-element array. Duplicate names collapse to one tuple, and
     * an empty array yields an empty set.
     */
    public static NameListSet of(String[] nameStrings) {
        if (nameStrings == null)
            throw new IllegalArgumentException("null");
        
        final NameListSet s = new NameListSet();
        
        for (String n : nameStrings)
            s.tuples.add(Tuple.of(n));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 11;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
