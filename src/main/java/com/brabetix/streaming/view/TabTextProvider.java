/*
 * Supplies the title, description and label text for the tab at a given index.
 */
package com.brabetix.streaming.view;

public interface TabTextProvider
{

    public abstract String getTitle(int i);

    public abstract String getDescription(int i);

    public abstract String getLabel(int i);
}
