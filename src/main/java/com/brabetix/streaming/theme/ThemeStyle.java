package com.brabetix.streaming.theme;

/**
 * The built-in colour styles, numbered as the theme setting stores them (1 medium, 2 light).
 */
public final class ThemeStyle {
    public static final int DARK = 0;
    public static final int MEDIUM = 1;
    public static final int LIGHT = 2;

    private ThemeStyle() {}
}
