/*
 * A type-tagged object that exposes its collection of string tuples.
 */
package com.brabetix.net.response;

import java.util.Set;

public interface TupleSet extends TypeTagged {
    
    public Set<Tuple<String>> getTuples();
    
}
