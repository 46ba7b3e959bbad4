/*
 * Gives a set holding one single-element tuple of the string "DEFAULT", tagged with type 5.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class DefaultSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * Each call returns a new instance, so changing one set's tuples leaves others untouched.
     */
    public static DefaultSet of() {
        
        final DefaultSet s = new DefaultSet();
        
        s.tuples.add(Tuple.of(new String[] { "DEFAULT" }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 5;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
