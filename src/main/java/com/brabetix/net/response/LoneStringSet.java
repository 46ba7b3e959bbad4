/*
 * Wraps the first string of an array as one single-element tuple, tagged with type 18.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class LoneStringSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * An empty array throws ArrayIndexOutOfBoundsException; a null first entry still yields a
     * tuple holding null.
     */
    public static LoneStringSet of(final String[] data0) {
        
        final LoneStringSet s = new LoneStringSet();
        
        // only the first entry is used
        for (int i = 0; i <= 0; ++i) {
            final String first = data0[i];
            s.tuples.add(Tuple.of(new String[] { first }));
        }
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 18;
    }

    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
