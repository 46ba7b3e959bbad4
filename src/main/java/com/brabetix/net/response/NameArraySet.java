/*
 * Turns each name into its own single-element tuple, tagged with type 10.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class NameArraySet implements TupleSet {

    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();

    /**
     * Varargs wraps each name in a one-element array. Repeated names give one tuple, and an empty
     * array gives an empty set.
     */
    public static NameArraySet of(String[] nameStrings) {
        if (nameStrings == null)
            throw new IllegalArgumentException("null");

        final NameArraySet s = new NameArraySet();

        for (String n : nameStrings)
            s.tuples.add(Tuple.of(n));

        return s;
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }

}
