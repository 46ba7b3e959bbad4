/*
 * Value object over an array whose equality compares elements and whose hash is computed once at
 * construction, which suits use as a HashSet member.
 */
package com.brabetix.net.response;

import java.util.Arrays;

public final class Tuple<T> {
    
    public final T[] items;
    private final int hash;
    
    private Tuple(final T... items) {
        this.items = items;
        // items is kept as passed and the hash is cached, so the array must not change while the
        // tuple is in a set.
        this.hash = 31 * (Arrays.hashCode(items));
    }
    
    public static <T> Tuple<T> of(final T... items) {
        return new Tuple<T>(items);
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        else if (other == null || !(other instanceof Tuple))
            return false;
        else {
            final Tuple<?> t = (Tuple<?>)other;
            return Arrays.equals(this.items, t.items);
        }
    }
    
    @Override
    public int hashCode() {
        return hash;
    }
    
    @Override
    public String toString() {
        return "Tuple{" + Arrays.toString(items) + "}";
    }
}
