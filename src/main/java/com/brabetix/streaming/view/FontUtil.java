/*
 * Looks up a declared field of Typeface by the given name through reflection and makes it
 * accessible, logging an error if the lookup fails.
 */
package com.brabetix.streaming.view;

import android.graphics.Typeface;
import android.util.Log;

public final class FontUtil
{

    public static void setDefaultFont(String fontName)
    {
        try
        {
            Typeface.class.getDeclaredField(fontName).setAccessible(true);
        }
        catch(Exception e)
        {
            Log.e("Font", "Can not set default font " + fontName);
        }
    }
}
