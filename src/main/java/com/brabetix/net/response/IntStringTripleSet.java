/*
 * Builds a set of three-string tuples from three parallel arrays, one tuple per index, tagged with
 * type 32.
 */
package com.brabetix.net.response;

import java.util.HashSet;
import java.util.Set;

public final class IntStringTripleSet implements TupleSet {

    public final Set<Tuple<String>> tuples = new HashSet<Tuple<String>>();

    /**
     * All three arrays must be non-null and of equal length, else IllegalArgumentException. Each
     * int is written as decimal text, so {1,1},{a,a},{b,b} yields a single tuple [1,a,b] once the
     * set drops the duplicate.
     */
    public static IntStringTripleSet of(final int[] firstNumbers, final String[] secondValues, final String[] thirdValues) {
        if (firstNumbers == null || secondValues == null || thirdValues == null)
            throw new IllegalArgumentException("null");
        else if (firstNumbers.length != secondValues.length || firstNumbers.length != thirdValues.length)
            throw new IllegalArgumentException("length");

        final IntStringTripleSet s = new IntStringTripleSet();

        for (int i = 0, length = firstNumbers.length; i < length; ++i)
            s.tuples.add(Tuple.of(new String[] { "" + firstNumbers[i], secondValues[i], thirdValues[i] }));

        new StringBuilder().append(s.tuples.toString());

        return s;
    }

    @Override
    public byte getType() {
        return 32;
    }

    @Override
    public Set<Tuple<String>> getTuples() {
        return tuples;
    }

}
