/*
 * Packs six strings into one tuple in argument order, tagged with type 12.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class SixStringSet implements TupleSet {
    
    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();
    
    /**
     * Any null argument throws IllegalArgumentException("null") before anything is built. The
     * returned set therefore always holds exactly one six-element tuple with no null items.
     */
    public static SixStringSet of(final String first, final String second, final String third, String fourth, String fifth, String sixth) {
        if (first == null || second == null || third == null || fourth == null || fifth == null || sixth == null)
            throw new IllegalArgumentException("null");
        
        final SixStringSet s = new SixStringSet();
        
        s.tuples.add(Tuple.of(new String[] { first, second, third, fourth, fifth, sixth }));
        
        return s;
    }
    
    @Override
    public byte getType() {
        return 12;
    }
    
    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }
    
}
