/*
 * Builds one two-string tuple from the first name and first value with no argument checks, tagged
 * with type -1.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class LooseStringPairSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * Either array being empty throws ArrayIndexOutOfBoundsException, and null entries are kept as
     * they are.
     */
    public static LooseStringPairSet of(final String[] nameStrings, final String[] valueStrings) {
        final LooseStringPairSet s = new LooseStringPairSet();
        
        // only the first entry is used
        for (int i = 0; i <= 0; ++i)
            s.tuples.add(Tuple.of(new String[] { nameStrings[i], valueStrings[i] }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return -1;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
