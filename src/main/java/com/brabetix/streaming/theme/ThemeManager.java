/*
 * Holds the app's active colour theme in a static map keyed by uppercased PriceColor and
 * ComponentColor names, and serves colours, hex strings and image drawables from it. The singleton
 * is created lazily and picks a built-in palette or a broker theme file on first use. loadTheme
 * needs a value for every key in the file and otherwise falls back to the built-in dark palette.
 * Every value goes through putColorValue, which normalises hex strings and stores .png names
 * unchanged. refreshIfNeeded walks the view tree under rootView to clear custom views' tint state,
 * then posts a ColorSetEvent.
 */
package com.brabetix.streaming.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.event.ColorSetEvent;
import com.brabetix.streaming.more.ThemeXmlParser;
import com.brabetix.streaming.util.AppContextHolder;
import com.brabetix.streaming.util.ThemeFiles;
import com.brabetix.streaming.view.BounceScrollView;
import com.brabetix.streaming.view.StreamingAutoCompleteThemeText;
import com.brabetix.streaming.view.StreamingEditText;
import com.brabetix.streaming.view.StreamingImageView;
import com.brabetix.streaming.view.StreamingSlidingTabLayout;
import com.brabetix.streaming.view.StreamingStateImageView;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.text.StreamingButton;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ThemeManager {

    /**
     * Root of the tree that refreshViews walks; while it is null, a refresh only posts the event.
     */
    public static ViewGroup rootView = null;

    /**
     * Static map from int keys to sliding tab layouts, created empty by the constructor after the
     * theme has been chosen.
     */
    public static HashMap<Integer, StreamingSlidingTabLayout> tabLayouts;

    /**
     * Gate for refreshIfNeeded; nothing refreshes unless this is already true, and each refresh
     * sets it back to false.
     */
    private static boolean colorsApplied = false;

    /**
     * Holds one of the ThemeStyle values, set by loadTheme and by each apply method.
     */
    private int themeStyle;

    /**
     * Two state sets in the form Android state lists take: a negated attribute matches when the
     * view is not checked, and the plain one matches when it is.
     */
    private static int[][] checkedColorStates = {
            new int[] { -android.R.attr.state_checked } ,
            new int[] {android.R.attr.state_checked }
    };

    /**
     * Created by getInstance on first use. colorMap is static, so the static getters also work
     * when no instance exists.
     */
    private static ThemeManager instance;
    /**
     * Keys are uppercased enum names such as "GAINER" or "MAINBG"; values are hex strings starting
     * with "#" or .png names.
     */
    private static HashMap<String, String> colorMap;
    /**
     * Per-instance map with lowercased ThemeVariant keys, filled only by putLowerCaseColor from
     * loadTheme.
     */
    private HashMap<String, String> lowerCaseColorMap;
    private int defaultStyle;

    /**
     * Only loadTheme sets this, so it stays false when the constructor picks the medium or light
     * palette, and it is false after the dark fallback.
     */
    public  boolean themeAvailable;

    /**
     * Field initialisers run before the constructor body, so this context is already set when the
     * constructor calls loadTheme(context).
     */
    public Context context = AppContextHolder.getInstance().context;

    /**
     * Both maps are created before a palette is chosen because every palette method writes into
     * them.
     */
    private ThemeManager() {
        colorMap = new HashMap<>();
        lowerCaseColorMap = new HashMap<>();

        new StringBuilder("Check On Theme get Instance: ").append(SettingManager.getInstance().localSetting.position);
        // Position 1 picks medium and 2 light; any other position loads the broker theme file, which falls
        // back to dark.
        if (SettingManager.getInstance().localSetting.position == 1) {
            applyMediumTheme();
        }else if (SettingManager.getInstance().localSetting.position == 2){
            applyLightTheme();
        }else {
            loadTheme(context);
        }

        tabLayouts = new HashMap<>();
    }

    /**
     * With true, walks the tree under rootView and then posts ColorSetEvent on the gateway
     * session, in that order; with false, it only clears the flag.
     */
    private static void setColorsApplied(boolean value) {
        colorsApplied = value;
        if (colorsApplied) {
            new StringBuilder("color set: ").append(colorMap.toString());
            refreshViews(rootView);
            GatewayImpl.getInstance().session.subscribe(new ColorSetEvent());
        }
    }

    /**
     * Depth-first walk: each child first gets the reset for its type, and if it is itself a
     * ViewGroup its own children are visited by recursion. A null group ends the branch.
     */
    private static void refreshViews(ViewGroup viewGroup) {
        if (viewGroup != null) {

            new StringBuilder("View Id:: ").append(viewGroup.getId());
            int child = viewGroup.getChildCount();

            for (int i = 0 ; i < child ; i++) {
                View view = viewGroup.getChildAt(i);

                // The branches are exclusive and checked in this order, so a view matching several
                // types gets only the first matching reset.
                if (view instanceof StreamingImageView) { // StreamingImageView
                    StreamingImageView iView = (StreamingImageView) view;
                    // Clearing the tinted flag and invalidating makes the view draw again from a
                    // reset state.
                    iView.tinted = false;
                    view.postInvalidate();
                } else if (view instanceof StreamingStateImageView) { // StreamingStateImageView
                    StreamingStateImageView stateImageView = (StreamingStateImageView)view;
                    stateImageView.filtered = false;
                    view.postInvalidate();
                } else if (view instanceof StreamingTextView) { // StreamingTextView
                    StreamingTextView streamingTextView = (StreamingTextView) view;
                    // This branch and the StreamingButton branch call resetColorState, and no
                    // postInvalidate follows in either.
                    streamingTextView.resetColorState();

                }else if (view instanceof StreamingButton) {
                    StreamingButton streamingButton = (StreamingButton) view;
                    streamingButton.resetColorState();

                }else if (view instanceof  StreamingEditText) {
                    StreamingEditText editText = (StreamingEditText) view;
                    editText.tintApplied = false;
                    view.postInvalidate();
                } else if (view instanceof StreamingAutoCompleteThemeText) {
                    StreamingAutoCompleteThemeText autoCompleteThemeText = (StreamingAutoCompleteThemeText) view;

                    autoCompleteThemeText.backgroundTinted = false;
                    view.postInvalidate();
                } else {
                    // Any other view, plain ViewGroups included, is only invalidated.
                    view.postInvalidate();
                }

                // This check is separate from the chain above, so a custom view that is also a
                // ViewGroup gets both its reset and the recursion.
                if (view instanceof ViewGroup) {

                    if (view instanceof BounceScrollView) {
                        ((BounceScrollView)view).updateBackground();
                    }

                    if (view instanceof ViewFlipper) {
                        // Reads the index of the child on show and sets the same index again.
                        int displayedChild = ((ViewFlipper)view).getDisplayedChild();
                        ((ViewFlipper)view).setDisplayedChild(displayedChild);
                    }
                    refreshViews((ViewGroup) view);
                }
            }
        }
    }

    /**
     * For a key holding a colour; a key holding a .png name (isImageValue) has an image instead.
     */
    public static int getComponentColor(ComponentColor componentColor) {
        // Color.parseColor throws IllegalArgumentException for a .png name or any other text that
        // is not a colour; a missing key parses the fixed fallback from getColorValue.
        return Color.parseColor(getColorValue(componentColor.toString()));
    }

    public static int getPriceColor(PriceColor priceColor) {
        // Same path as for component colours; getColorValue uppercases the enum name.
        return Color.parseColor(getColorValue(priceColor.toString()));
    }

    /**
     * The enum's name becomes the key, and putColorValue uppercases it.
     */
    private static void putComponentColor(ComponentColor componentColor, String colorString) {
        putColorValue(componentColor.toString(), colorString);
    }

    private static void putPriceColor(PriceColor priceColor, String colorString) {
        putColorValue(priceColor.toString(), colorString);
    }

    private static void putColorValue(String key, String colorString) {

        // A null key or colour is skipped, and any earlier value stays in place.
        if (key != null && colorString != null ) {

            // Image names ending in .png skip normalisation and are stored exactly as given.
            if (!colorString.endsWith(".png")) {
                // replace removes every '#', not only a leading one.
                String color = colorString.replace("#", "");

                // Normalise to #AARRGGBB; 8-digit input is RRGGBBAA
                if (color.length() == 3) {
                    // Doubles each digit, so "abc" becomes "aabbcc". No alpha is added, so the
                    // stored form is #RRGGBB.
                    color = color.substring(0, 1) + color.substring(0, 1) +
                            color.substring(1, 2) + color.substring(1, 2) +
                            color.substring(2) + color.substring(2);
                } else if (color.length() == 6) {
                    // "ffed5d" becomes "FFffed5d", which is opaque.
                    color = "FF" + color;
                } else if (color.length() == 8) {
                    // "ffffff99" becomes "99ffffff". Values of any other length are kept as given
                    // and only get the '#' prefix.
                    color = color.substring(6) + color.substring(0, 6);
                }
                colorString = "#" + color;
            }
            // Uppercased keys make lookups case-insensitive, and a later put for the same key
            // overwrites the earlier one.
            colorMap.put(key.toUpperCase(), colorString);
        }
    }

    /**
     * Reads the unselected value first and swaps in tabbarTextHilight when selected. With the dark
     * palette, false gives #99ffffff and true gives #99000000.
     */
    public static int getTabbarTextColor(boolean selected) {
        String componentName = ComponentColor.tabbarText.toString();
        String value = getColorValue(componentName);

        if (selected) {
            value = ComponentColor.tabbarTextHilight.toString();
            value = getColorValue(value);
        }
        return Color.parseColor(value);
    }

    /**
     * Creates the static map on demand, so a read before any instance exists returns the fallback
     * instead of failing. A null key throws NullPointerException from toUpperCase.
     */
    public static String getColorValue(String key) {
        if (colorMap == null) {
            colorMap = new HashMap<>();
        }
        String color = colorMap.get(key.toUpperCase());
        // An absent or empty entry yields the fixed fallback, so callers never get null.
        if (color == null || color.length() == 0) {
            color = "#FF00DD00";
        }
        return color;
    }

    public static String getPriceHex(PriceColor priceColor) {
        String componentName = priceColor.toString();
        String value = getColorValue(componentName);
        // Expects the #AARRGGBB form and drops '#' plus the two alpha digits, so "#FFFFED5D" gives
        // "FFED5D".
        value = value.substring(3);
        return value;
    }

    public static String getRawColor(String key) {
        // Unlike getColorValue, this has no fallback: an absent key returns null, and the result
        // may be a .png name.
        return colorMap.get(key.toUpperCase());
    }

    public static boolean isImageValue(String key) {
        String value = colorMap.get(key.toUpperCase());
        // Only a stored value ending in .png counts; a missing key gives false.
        return value != null && value.endsWith(".png");
    }

    public static void refreshIfNeeded() {
        if (colorsApplied) {
            // Runs the refresh and the event post, then clears the flag at once, so a repeat call
            // does nothing until the flag is set again.
            setColorsApplied(true);
            setColorsApplied(false);
        }
    }

    public static int getImageTintColor() {
        String componentName = ComponentColor.imageTintColor.toString();
        String value = getColorValue(componentName);
        // The dark palette gives "#FFefefef", and the medium and light palettes give "#FF6e6e6e".
        return Color.parseColor(value);
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            // The first call builds the theme, which reads SettingManager and may parse a broker
            // file; later calls return the same instance.
            instance = new ThemeManager();
        }

        return instance;
    }


    public void loadTheme(Context c) {

        {
            // The fixed colours for each variant go into lowerCaseColorMap first, whether or not a
            // broker file is found.
            String key = ThemeVariant.dark_unselected.toString();
            String argb = "#aaaaaa";
            putLowerCaseColor(key, argb);

            key = ThemeVariant.dark_selected.toString();
            argb = "#ffffff";
            putLowerCaseColor(key, argb);

            key = ThemeVariant.medium_unselected.toString();
            argb = "#ffff0000";
            putLowerCaseColor(key, argb);

            key = ThemeVariant.medium_selected.toString();
            argb = "#ff0000ff";
            putLowerCaseColor(key, argb);

            key = ThemeVariant.light_unselected.toString();
            argb = "#ff00ffff";
            putLowerCaseColor(key, argb);

            key = ThemeVariant.light_selected.toString();
            argb = "#ff00ff00";
            putLowerCaseColor(key, argb);
        }

        // Starts from the dark style with themeAvailable true; both are cleared below if the file
        // has any gap.
        String brokerId = "";
        defaultStyle = ThemeStyle.DARK;
        themeStyle = ThemeStyle.DARK;
        themeAvailable = true;

        // The broker id stays empty unless the session is connected and has a data session.
        if (SessionState.getInstance().isConnected() && SessionState.getInstance().dataSession != null) {
            brokerId = SessionState.getInstance().dataSession.brokerId;
        }

        Document doc = ThemeFiles.parseThemeInfo(c, brokerId);
        new StringBuilder("doc: ").append(doc);
        try {
            if (doc != null) {
                // Only the first xml_theme element is read.
                Element elm = (Element)doc.getElementsByTagName("xml_theme").item(0);
                ThemeXmlParser th = new ThemeXmlParser();

                // Every PriceColor needs a non-empty value. The first empty one stops the loop,
                // and the colours stored before it stay until the dark fallback replaces them.
                for (PriceColor priceColor : PriceColor.values()) {
                    new StringBuilder("Enum: ").append(priceColor.toString());
                    String color = th.getValue(elm, priceColor.toString());
                    if (color.length() == 0) {
                        themeAvailable = false;
                        break;
                    } else {
                        putPriceColor(priceColor, color);
                    }
                }

                // ComponentColor keys are read only when all the price keys were present.
                if (themeAvailable) {
                    for (ComponentColor componentColor : ComponentColor.values()) {
                        String color = th.getValue(elm, componentColor.toString());
                        if (color.length() == 0) {
                            themeAvailable = false;
                            break;
                        } else {
                            putComponentColor(componentColor, color);
                        }
                    }
                }

                if (themeAvailable) {
                    String styleStr = th.getValue(elm, "themeStyle");

                    // The comparisons are case-sensitive. A missing or empty style, or exactly
                    // "dark", gives DARK, and "medium" gives MEDIUM. Any other text, such as
                    // "Dark" or "blue", gives LIGHT.
                    if (styleStr == null || styleStr.length() <= 0 || "dark".equals(styleStr)) {
                        themeStyle = ThemeStyle.DARK;
                    } else {
                        if ("medium".equals(styleStr)) {
                            themeStyle = ThemeStyle.MEDIUM;
                        } else {
                            themeStyle = ThemeStyle.LIGHT;
                        }
                    }
                }

                new StringBuilder("BrokerId: ").append(brokerId).append(" has Theme? ").append(themeAvailable);
            } else {
                themeAvailable = false;
            }
        } catch (Exception ex) {
            // Any exception while reading the document counts as having no theme.
            ex.printStackTrace();
            themeAvailable = false;
        }

        // applyDarkTheme writes every PriceColor and ComponentColor key, so nothing from a partly
        // read file survives, and it resets themeStyle to DARK.
        if (!themeAvailable) {
            applyDarkTheme();
        }
    }

    /**
     * Works like putColorValue but writes to lowerCaseColorMap under a lowercased key. Six digits
     * get an FF prefix ("#aaaaaa" becomes "#FFaaaaaa"), while eight digits keep their given order
     * ("#ffff0000" stays the same). A null colour throws from replace.
     */
    private void putLowerCaseColor(String key, String color) {

        if (key != null) {
            String colorString = color.replace("#", "");
            if (colorString.length() == 3) {
                colorString = colorString.substring(0, 1) + colorString.substring(0, 1) +
                        colorString.substring(1, 2) + colorString.substring(1, 2) +
                        colorString.substring(2) + colorString.substring(2);
            } else if (colorString.length() == 6) {
                colorString = "FF" + colorString;
            }
            colorString = "#" + colorString;
            lowerCaseColorMap.put(key.toLowerCase(), colorString);
        }
    }

    public Drawable getImageDrawable(String componentName) {
        // Throws for a key holding a colour or nothing; otherwise it passes the stored image name
        // and the customizer's broker id to ThemeFiles.
        if (!isImageValue(componentName)) {
            throw new IllegalArgumentException("This Component is Color!");
        } else {
            String value = colorMap.get(componentName.toUpperCase());
            return ThemeFiles.loadThemeDrawable(context, value, SessionState.getInstance().customizer.getBrokerId());
        }
    }

    public void applyDarkTheme() {

        // Sets every price and component key through putColorValue, so "ffed5d" is stored as
        // "#FFffed5d". Only colorMap and themeStyle change, and no view refresh is triggered here.
        themeStyle = ThemeStyle.DARK;

        putPriceColor(PriceColor.unchange,"ffed5d");
        putPriceColor(PriceColor.gainer,"70e537");
        putPriceColor(PriceColor.loser,"e5012b");

        putPriceColor(PriceColor.match,"AA54FF");
        putPriceColor(PriceColor.volumeBuy,"6be2df");
        putPriceColor(PriceColor.volumeSell,"f198cb");

        putPriceColor(PriceColor.orderBuy,"00FFFF");
        putPriceColor(PriceColor.orderSell,"FF00FF");

        putPriceColor(PriceColor.blink,"808080");
        // Eight digits are read as RRGGBBAA, so this is stored as "#26ffffff".
        putPriceColor(PriceColor.tickerBlink, "ffffff26");

        putPriceColor(PriceColor.marketStatus,"6be2df");
        putPriceColor(PriceColor.underlying,"6be2df");
        putPriceColor(PriceColor.series,"ffae6e");

        putPriceColor(PriceColor.defaultText, "ffffff");
        putPriceColor(PriceColor.labelText, "afafaf");

        putPriceColor(PriceColor.newsTitle, "CCFF66");
        putPriceColor(PriceColor.newsSubTitle, "66FFCC");
        putPriceColor(PriceColor.newsBg, "000000");
        putPriceColor(PriceColor.newsDetail, "ffffff");

        putPriceColor(PriceColor.percentVolumeText, "6be2df");

        putComponentColor(ComponentColor.tabbarText,"ffffff99");
        putComponentColor(ComponentColor.tabbarTextHilight,"00000099");
        putComponentColor(ComponentColor.topMenuText,"ffffff99");
        putComponentColor(ComponentColor.topMenuTextHilight,"00000099");
        putComponentColor(ComponentColor.subHeaderText,"ffffff");

        putComponentColor(ComponentColor.buttonText,"2693cbff");
        putComponentColor(ComponentColor.buttonTextDisable,"053974");

        putComponentColor(ComponentColor.mainBg,"161616");
        putComponentColor(ComponentColor.colorBg,"161616");
        putComponentColor(ComponentColor.tabbarBg, "222222");
        putComponentColor(ComponentColor.tabbarBgHilight,"ffffff99");

        // "3D3D3Dcc" is stored as "#cc3D3D3D".
        putComponentColor(ComponentColor.topMenuBg,"3D3D3Dcc");
        putComponentColor(ComponentColor.topMenuBgHilight,"ffffff99");
        putComponentColor(ComponentColor.subHeaderBg, "555555");

        putComponentColor(ComponentColor.buyPageBg, "304c8e");
        putComponentColor(ComponentColor.sellPageBg, "6b1643");
        putComponentColor(ComponentColor.dealSumTotal1Bg, "00007F99");
        putComponentColor(ComponentColor.dealSumTotal2Bg, "003F7F99");
        putComponentColor(ComponentColor.buttonBg, "222222");

        putComponentColor(ComponentColor.imageTintColor, "efefef");
    }

    public void applyMediumTheme() {

        // Writes over existing entries key by key, so any key this palette does not set keeps the
        // value colorMap already held.
        themeStyle = ThemeStyle.MEDIUM;

        putPriceColor(PriceColor.unchange,"00FFFF");
        putPriceColor(PriceColor.gainer,"FF00FF");
        putPriceColor(PriceColor.loser,"808080");

        putPriceColor(PriceColor.match,"ffffff26");
        putPriceColor(PriceColor.volumeBuy,"2693cbff");
        putPriceColor(PriceColor.volumeSell,"CCFF66");

        putPriceColor(PriceColor.orderBuy,"ffae6e");
        putPriceColor(PriceColor.orderSell,"ffffff");

        putPriceColor(PriceColor.blink,"afafaf");
        putPriceColor(PriceColor.tickerBlink,"003477");

        putPriceColor(PriceColor.marketStatus,"afafaf");
        putPriceColor(PriceColor.underlying,"A6A6A6");
        putPriceColor(PriceColor.series,"333333");

        putPriceColor(PriceColor.defaultText, "FF00FF");
        putPriceColor(PriceColor.labelText, "ffeeee");

        putPriceColor(PriceColor.newsTitle, "ffffff");
        putPriceColor(PriceColor.newsSubTitle, "ff2693cb");
        putPriceColor(PriceColor.newsBg, "000000");

        putPriceColor(PriceColor.percentVolumeText, "6be2df");

        putComponentColor(ComponentColor.tabbarText,"053974");
        putComponentColor(ComponentColor.tabbarTextHilight,"ffed5d");
        putComponentColor(ComponentColor.topMenuText,"70e537");
        putComponentColor(ComponentColor.topMenuTextHilight,"e5012b");

        putComponentColor(ComponentColor.subHeaderText,"AA54FF");
        putComponentColor(ComponentColor.buttonText,"6be2df");
        putComponentColor(ComponentColor.buttonTextDisable,"f198cb");

        // mainBg is an image name in this theme (isImageValue, getImageDrawable).
        putComponentColor(ComponentColor.mainBg, "cloudbgA.png");
        putComponentColor(ComponentColor.colorBg, "FFFFFF");
        putComponentColor(ComponentColor.tabbarBg,"6e6e6e");
        // "00000000" has alpha 00, so this highlight is fully transparent.
        putComponentColor(ComponentColor.tabbarBgHilight, "00000000");

        putComponentColor(ComponentColor.topMenuBg,"DE3F00");
        putComponentColor(ComponentColor.topMenuBgHilight,"555555");
        putComponentColor(ComponentColor.subHeaderBg, "0A6BC5");

        putComponentColor(ComponentColor.buyPageBg, "730039");
        // "00007F99" is stored as "#9900007F".
        putComponentColor(ComponentColor.sellPageBg, "00007F99");
        putComponentColor(ComponentColor.dealSumTotal1Bg, "003F7F99");
        putComponentColor(ComponentColor.dealSumTotal2Bg, "555555");
        putComponentColor(ComponentColor.buttonBg, "f0f000");
        putComponentColor(ComponentColor.imageTintColor, "6e6e6e");
    }

    public void applyLightTheme() {
        // Follows the same overwrite rule as the medium palette. mainBg is a plain colour here, so
        // isImageValue("mainBg") is false after this runs.
        themeStyle = ThemeStyle.LIGHT;

        putPriceColor(PriceColor.unchange, "ffed5d");
        putPriceColor(PriceColor.gainer, "70e537");
        putPriceColor(PriceColor.loser, "e5012b");

        putPriceColor(PriceColor.match, "333333");
        putPriceColor(PriceColor.volumeBuy, "DE3F00");
        putPriceColor(PriceColor.volumeSell, "551F99");

        putPriceColor(PriceColor.orderBuy, "ffffff");
        putPriceColor(PriceColor.orderSell, "2693cbff");

        putPriceColor(PriceColor.blink, "053974");
        putPriceColor(PriceColor.tickerBlink, "ffed5d");

        putPriceColor(PriceColor.marketStatus, "70e537");
        putPriceColor(PriceColor.underlying, "e5012b");
        putPriceColor(PriceColor.series, "AA54FF");

        putPriceColor(PriceColor.defaultText, "6be2df");
        putPriceColor(PriceColor.labelText, "f198cb");

        putPriceColor(PriceColor.newsTitle, "00FFFF");
        putPriceColor(PriceColor.newsSubTitle, "FF00FF");
        putPriceColor(PriceColor.newsBg, "000000");

        putComponentColor(ComponentColor.tabbarText, "808080");
        putComponentColor(ComponentColor.tabbarTextHilight, "ffffff");
        putComponentColor(ComponentColor.topMenuText, "e2df6b");
        putComponentColor(ComponentColor.topMenuTextHilight, "6be2df");

        putComponentColor(ComponentColor.subHeaderText, "ffae6e");
        putComponentColor(ComponentColor.buttonText, "ffffff");
        putComponentColor(ComponentColor.buttonTextDisable, "afafaf");
        putComponentColor(ComponentColor.mainBg, "161616");
        putComponentColor(ComponentColor.colorBg, "FFFFFF");
        putComponentColor(ComponentColor.tabbarBg, "00000000");
        putComponentColor(ComponentColor.tabbarBgHilight, "DE3F00");
        putComponentColor(ComponentColor.topMenuBg, "555555");
        putComponentColor(ComponentColor.topMenuBgHilight, "0A6BC5");

        putComponentColor(ComponentColor.subHeaderBg, "730039");
        putComponentColor(ComponentColor.buyPageBg, "304c8e");
        putComponentColor(ComponentColor.sellPageBg, "6b1643");
        putComponentColor(ComponentColor.dealSumTotal1Bg, "555555");
        putComponentColor(ComponentColor.dealSumTotal2Bg, "00000000");
        // "ff2222" has six digits, so it becomes the opaque "#FFff2222" instead of being read with
        // an alpha.
        putComponentColor(ComponentColor.buttonBg, "ff2222");

        putComponentColor(ComponentColor.imageTintColor, "6e6e6e");
    }
}
