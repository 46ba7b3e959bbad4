/*
 * Wraps the first string of an array as one single-element tuple, tagged with type 3.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class OneStringSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * An empty array throws ArrayIndexOutOfBoundsException and a null array NullPointerException;
     * otherwise the result always holds exactly one tuple.
     */
    public static OneStringSet of(String[] data0) {
        final OneStringSet s = new OneStringSet();
        
        // only the first entry is used
        for (int i = 0; i <= 0; ++i) {
            final String line = data0[i];
            s.tuples.add(Tuple.of(new String[] { line }));
        }
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 3;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
