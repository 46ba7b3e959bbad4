/*
 * Turns each string of an array into its own single-element tuple, tagged with type 2.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class StringListSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * Duplicates merge in the HashSet, so {a,b,a} gives two tuples; an empty array gives an empty
     * set.
     */
    public static StringListSet of(String[] nameStrings) {
        if (nameStrings == null)
            throw new IllegalArgumentException("null");
        
        final StringListSet s = new StringListSet();
        
        for (String n : nameStrings)
            s.tuples.add(Tuple.of(new String[] { n }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 2;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
