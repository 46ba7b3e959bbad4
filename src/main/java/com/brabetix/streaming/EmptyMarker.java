package com.brabetix.streaming;

/**
 * Has no fields or behaviour; instances carry no state.
 */
public final class EmptyMarker {
    
    public EmptyMarker() {
    }

}
