/*
 * Reports as its type whatever code it was constructed with, fixed for its lifetime.
 */
package com.brabetix.net.response;

public final class ConstantType implements TypeTagged {
    
    public final byte code;
    
    public ConstantType(byte code) {
        this.code = code;
    }
    
    @Override
    public final byte getType() {
        return code;
    }
    
}
