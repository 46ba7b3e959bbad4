/*
 * Six keys, lowercased by loadTheme, under which fixed colours are stored in ThemeManager's
 * lower-case map.
 */
package com.brabetix.streaming.theme;

public enum ThemeVariant {
    dark_unselected,
    dark_selected,
    medium_unselected,
    medium_selected,
    light_unselected,
    light_selected
}
