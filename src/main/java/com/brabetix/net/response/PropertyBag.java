/*
 * Mutable holder of a value, a name defaulting to empty, and string attributes.
 */
package com.brabetix.net.response;

import java.util.HashMap;
import java.util.Map;

public final class PropertyBag {
    
    public String value;
    public String name = "";
    public final Map<String, String> attributes = new HashMap<String, String>();
    
}
