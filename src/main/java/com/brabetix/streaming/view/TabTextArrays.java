/*
 * Serves tab titles, descriptions and labels from three parallel arrays. The index wraps with
 * modulo, so any non-negative position maps to an entry; for example, index 5 with three titles
 * returns titles[2].
 */
package com.brabetix.streaming.view;

final class TabTextArrays
    implements TabTextProvider
{

    TabTextArrays()
    {
    }

    TabTextArrays(byte byte0)
    {
        this();
    }

    @Override
    public final String getTitle(int i)
    {
        return titles[i % titles.length];
    }

    @Override
    public final String getDescription(int i)
    {
        return descriptions[i % descriptions.length];
    }

    @Override
    public final String getLabel(int i)
    {
        return labels[i % labels.length];
    }

    /**
     * These arrays must be assigned and non-empty before use, because a length of 0 makes the
     * modulo throw ArithmeticException.
     */
    String titles[];
    String descriptions[];
    String labels[];
}
