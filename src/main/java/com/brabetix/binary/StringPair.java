/*
 * Plain holder for a name and its text, both public and mutable.
 */
package com.brabetix.binary;

public final class StringPair {
    
    public String name, text;
    
}
