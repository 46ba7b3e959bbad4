/*
 * Receives the full current text of a search field each time it changes.
 */
package com.brabetix.streaming.view.indexable;

public interface SearchListener
{
    public abstract void onQueryChanged(String s);
}
