/*
 * Maps a byte action code to a display name by indexing a fixed table; codes outside 0 to 12 yield
 * an empty string.
 */
package com.brabetix.protocol.model;

public final class ActionNames
{
    private static final String[] NAMES;

    public static String nameOf(byte code)
    {
        return code < 0 || code >= NAMES.length ? "" : NAMES[code];
    }

    static 
    {
        NAMES = new String[] {
            "", "Proj.Open1", "Open1", "Proj.Open2", "Open2", "Proj.Close", "Close",
            "Settle", "P.Settle", "Proj.Open0", "Open0", "Proj.Open", "Proj.Close"
        };
    }
}
