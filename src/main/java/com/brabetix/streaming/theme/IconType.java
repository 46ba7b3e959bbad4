package com.brabetix.streaming.theme;

/**
 * How a themed view tints its icons, as given by the StreamingView iconType attribute.
 * ICON_DEFAULT and ICON_BUTTON tint with the image tint and the button colour; GAINER, LOSER and
 * UNCHANGE tint with the price colours; NO_TINT leaves the icon as drawn.
 */
public final class IconType {
    public static final int ICON_DEFAULT = 0;
    public static final int ICON_BUTTON = 1;
    public static final int NO_TINT = 2;
    public static final int GAINER = 3;
    public static final int LOSER = 4;
    public static final int UNCHANGE = 5;

    private IconType() {}

    /**
     * Maps a raw attribute value to a type; unknown values give ICON_DEFAULT.
     */
    public static int fromValue(int value) {
        return value >= ICON_DEFAULT && value <= UNCHANGE ? value : ICON_DEFAULT;
    }
}
