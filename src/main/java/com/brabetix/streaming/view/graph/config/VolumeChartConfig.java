/*
 * Holds the scale, layout and colour settings for drawing a volume bar chart. initDefaults sets
 * ten bars over a 0 to 10000 volume range, measures the label width and then calls
 * computeVolumeScale to derive the y tick step and the bar gap. applyColorTheme fills the colour
 * fields from the theme on its own. computeVolumeScale uses padding, chartRight and barWidth as
 * they stand, so set those first.
 */
package com.brabetix.streaming.view.graph.config;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/*
 * The model that drawn graph
 */
public final class VolumeChartConfig
{
    // data point
    public List<TimeSlotInfo> entries;

    public boolean initialized;
    public long timestamp;

    /*
     * y param stuff
     */
    public long maxVolume;
    public long minVolume;
    public float tickStep;
    public float baseValue;
    public float midValue;

    /*
     * x param stuff
     */
    public int barCount;
    public float barWidth;
    public float barGap;

    /*
     * y scale
     */
    public float scaleY;
    /*
     * x scale
     */
    public float scaleX;
    /*
     * x, y position and size (avaliable plotting space) config
     */
    public float chartLeft;
    public float chartRight;
    public float chartBottom;
    public float chartTop;
    public float chartWidth;
    public float chartHeight;
    public float labelWidth;
    public float labelOffset;
    public float labelHeight;

    public float textScale;

    public int volumeBuyColor;
    public int orderBuyColor;
    public int volumeStrokeColor;
    public int labelTextColor;

    public float padding;
    public float paddingTop, paddingLeft, paddingBottom;
    public float labelTextSize;
    public float scaleFactor;

    /**
     * Sizes text at 12 times textScale and adds 3 times textScale as a margin, ignoring
     * labelTextSize.
     */
    public final float measureTextWidth(String text)
    {
        Paint p = new Paint();
        p.setTextSize(12 * textScale);
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() + 3 * textScale;
    }

    public final void applyColorTheme()
    {
        ThemeManager.getInstance();
        // volumeStrokeColor reads the same volumeBuy key, so stroke and fill match;
        // Color.parseColor throws IllegalArgumentException on an unparseable value.
        volumeBuyColor = Color.parseColor(ThemeManager.getColorValue(PriceColor.volumeBuy.toString()));
        ThemeManager.getInstance();
        orderBuyColor = Color.parseColor(ThemeManager.getColorValue(PriceColor.orderBuy.toString()));
        ThemeManager.getInstance();
        volumeStrokeColor = Color.parseColor(ThemeManager.getColorValue(PriceColor.volumeBuy.toString()));
        ThemeManager.getInstance();
        labelTextColor = Color.parseColor(ThemeManager.getColorValue(PriceColor.labelText.toString()));
    }

    /**
     * labelWidth must be measured before computeVolumeScale, because labelOffset is built from it.
     */
    public final void initDefaults()
    {
        initialized = true;
        entries = new ArrayList<TimeSlotInfo>();
        barCount = 10;
        maxVolume = 10000;
        minVolume = 0;
        // Render Label Text width
        labelWidth = measureTextWidth("00000.00");
        // compute scale for label and data
        computeVolumeScale();
    }

    public final void computeVolumeScale()
    {
        // Y param
        float currentVolume = (float) maxVolume;
        // round the leading digits up to 2.5, 5 or 10 times a power of ten
        float positive = 0;
        // The 0.01 guard avoids log10 of zero; maxVolume 0 keeps the exponent at 0 and gives
        // tickStep 2.5.
        if (Math.abs(currentVolume) > 0.01) positive = ((float) Math.floor(Math.abs((Math.log10(currentVolume)))));
        float nextvolume = currentVolume / (float) Math.pow(10, positive);
        System.out.println("Vol Chart Sth: " + nextvolume);
        // Example: 10000 gives exponent 4, nextvolume 1.0, tickStep 25000 and midValue 12500; 3200
        // gives nextvolume 3.2 and tickStep 5000.
        if (nextvolume <= 2.5)
        {
            tickStep = ((float) Math.pow(10, positive)) * 2.5f;
        }
        else if (nextvolume <= 5)
        {
            tickStep = ((float) Math.pow(10, positive)) * 5f;
        }
        else if (nextvolume <= 10)
        {
            tickStep = ((float) Math.pow(10, positive)) * 10f;
        }
        else
        {
            // A negative maxVolume makes log10 NaN, so every comparison fails and the else branch
            // runs.
            Log.e("Sum Error", "Sth Error");
            tickStep = -1f;
        }
        baseValue = 0.0f;
        midValue = (tickStep + baseValue) / 2;

        labelOffset = padding + labelWidth;
        // Integer division is applied before barWidth is subtracted: with chartRight 500 and
        // labelOffset 60, 440 / 10 gives 44, less barWidth.
        barGap = ((int) (chartRight - labelOffset) / barCount) - barWidth;
    }
}
