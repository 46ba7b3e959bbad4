/*
 * Wraps the first string and the text of the first boolean as one two-element tuple, tagged with
 * type 21.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class BoolStringSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * Concatenation turns data1[0] into "true" or "false"; either array being empty throws
     * ArrayIndexOutOfBoundsException.
     */
    public static BoolStringSet of(final String[] data, final boolean[] data1) {
        
        final BoolStringSet s = new BoolStringSet();
        
        // only the first entry is used
        for (int i = 0; i <= 0; ++i)
            s.tuples.add(Tuple.of(new String[] { data[i], "" + data1[i] }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 21;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
