/*
 * Any object that reports a one-byte type code via getType.
 */
package com.brabetix.net.response;

public interface TypeTagged {
    
    byte getType();
    
}
