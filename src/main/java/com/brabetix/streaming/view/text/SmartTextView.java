/*
 * Autofit text view that formats market numbers such as prices, changes, percentages and volumes,
 * then colours them by comparing against a reference value. Formatting flags for sign, percent,
 * parenthesis, shortening, colouring and blinking come from XML attributes or setters and shape
 * every later update. The public setters work out a reference value and hand off to updateText for
 * doubles or updateTextLong for longs. Those two build the string, set a colour through
 * setCurrentColor and may start the highlight animator. storedData holds the previous value as a
 * string, so the next update can compare against it.
 */
package com.brabetix.streaming.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.TextHighlightAnimator;

import java.text.DecimalFormat;

public class SmartTextView extends AutofitTextView {
    public final int defaultMode = 0;
    public final int alternateMode = 1;
    /**
     * Highlight animator; initView attaches this view to it and starts it when an update changes a
     * value that was already on screen.
     */
    final TextHighlightAnimator blinker = new TextHighlightAnimator();
    /**
     * The colour ints are resolved once per instance; setVolume compares the current text colour
     * against the gain, lose and volume-match colours.
     */
    private final int gainColor = getResources().getColor(R.color.txt_gain);
    private final int loseColor = getResources().getColor(R.color.txt_lose);
    private final int unchangedColor = getResources().getColor(
            R.color.txt_unchanged);
    private final int volumeMatchColor = getResources().getColor(
            R.color.txt_volume_match);
    private final int defaultTextColor = getResources().getColor(R.color.txt);
    private final int highlightColor = getResources().getColor(
            R.color.txt_highlight);
    private final int buyColor = getResources().getColor(R.color.txt_buy);
    private final int sellColor = getResources().getColor(R.color.txt_sell);
    /**
     * Integer.MIN_VALUE as a double. updateText hides the text when the value equals this scaled
     * by 10^decimal; with decimal 2 that is -21474836.48.
     */
    private final double noValue = -2147483648;
    /**
     * Used for values shortened to M or K, with grouping and two decimals, so 250 prints as
     * "250.00". volumeFormat prints whole numbers with grouping.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
    private DecimalFormat volumeFormat = new DecimalFormat("#,##0");
    /**
     * Last value as String.valueOf of a double or long, or the XML string. It is parsed back with
     * Double.parseDouble as the previous value, so non-numeric content makes that parse throw.
     */
    private String storedData;
    private boolean percent;
    private boolean colored;
    private boolean blink;
    private int maxDigits = 0;
    private boolean sign;
    private int colorResId = -1;
    private int state = defaultMode;
    private boolean parenthesis;
    private boolean shorten;
    private int drawableResId = -1;

    public SmartTextView(Context context) {
        super(context);
        this.state = defaultMode;
    }


    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = defaultMode;
        // TypedArray.getIndex returns positions in R.styleable.SmartTextView, so the case
        // numbers follow that array's order. Reordering the array remaps every flag.
        TypedArray attributes = context.getResources().obtainAttributes(attrs,
                R.styleable.SmartTextView);
        // Only attributes present in the layout are visited; absent ones keep the field defaults,
        // meaning flags false and storedData null.
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int resId = attributes.getIndex(i);
            switch (resId) {
                case 0:
                    maxDigits = attributes.getInt(resId, 5);
                    break;
                case 1:
                    drawableResId = attributes.getResourceId(resId, -1);
                    break;
                case 2:
                    colorResId = attributes.getResourceId(resId, -1);
                    break;
                case 3:
                    setBlink(attributes.getBoolean(resId, false));
                    break;
                case 4:
                    setSign(attributes.getBoolean(resId, false));
                    break;
                case 5:
                    setPercent(attributes.getBoolean(resId, false));
                    break;
                case 6:
                    setColor(attributes.getBoolean(resId, false));
                    break;
                case 7:
                    setShorten(attributes.getBoolean(resId, false));
                    break;
                case 8:
                    setParenthesis(attributes.getBoolean(resId, false));
                    break;
                case 9:
                    storedData = attributes.getString(resId);
                    break;
            }
        }
        // Must follow every read, since recycle hands the array back for reuse.
        attributes.recycle();
    }

    /**
     * obtainAttributes reads only attrs, so defStyle affects the parent's styling but not these
     * flags.
     */
    public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.state = defaultMode;
        TypedArray attributes = context.getResources().obtainAttributes(attrs,
                R.styleable.SmartTextView);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int resId = attributes.getIndex(i);
            switch (resId) {
                case 0:
                    maxDigits = attributes.getInt(resId, 5);
                    break;
                case 1:
                    drawableResId = attributes.getResourceId(resId, -1);
                    break;

                case 3:
                    setBlink(attributes.getBoolean(resId, false));
                    break;
                case 4:
                    setSign(attributes.getBoolean(resId, false));
                    break;
                case 5:
                    setPercent(attributes.getBoolean(resId, false));
                    break;
                case 6:
                    setColor(attributes.getBoolean(resId, false));
                    break;
                case 7:
                    setShorten(attributes.getBoolean(resId, false));
                    break;
                case 8:
                    setParenthesis(attributes.getBoolean(resId, false));
                    break;
                case 9:
                    storedData = attributes.getString(resId);
                    break;
            }
        }
        attributes.recycle();
    }

    /**
     * Builds a DecimalFormat pattern: decimal 3 gives "#,##0.000", while 0 or a negative count
     * gives "#,##0" with no point.
     */
    private static String buildPattern(int decimal) {
        String pattern = "#,##0";
        if (decimal > 0) {
            pattern += ".";
        }
        for (int i = 1; i <= decimal; i++) {
            pattern += "0";
        }
        return pattern;
    }

    /**
     * Assembles the text in this order: "(", "+", digits, "%", ")". For example, 1234.5 with
     * decimal 2 and sign, percent and parenthesis on gives "(+1,234.50%)". Formatting and the
     * blink check share one try block.
     */
    private void updateText(double value, double prevValue, int decimal,
                            boolean blink) {
        try {
            // Captured before setText, so the first value filled into an empty view never blinks.
            boolean hadValue = getText().length() > 0;
            // The previous storedData is kept before being overwritten, then parsed at the end as
            // the blink comparison value.
            String oldData = storedData;
            storedData = String.valueOf(value);
            if (!Double.isNaN(value)
                    && value != noValue
                    / (Math.pow(10, decimal))) {
                String stringValue = "";
                DecimalFormat format = new DecimalFormat(buildPattern(decimal));
                new StringBuilder("Check Shorten: ").append(shorten);
                if (parenthesis) {
                    stringValue += "(";
                }
                if (sign && value > 0) {
                    stringValue += "+";
                }
                if (shorten) {
                    // Shortening divides a double, then rounds: 250,000,000 becomes "250.00M" and
                    // 2,500,000 becomes "2,500.00K". Values under 1,000,000 keep the full pattern.
                    if (value >= 100000000) {
                        stringValue += priceFormat.format(Math.round(value
                                / (1000000))) + "M";
                    } else if (value >= 1000000) {
                        stringValue += priceFormat.format(Math.round(value
                                / (1000))) + "K";
                    } else {
                        stringValue += format.format(value);
                    }
                } else {
                    stringValue += format.format(value);
                }
                if (percent) {
                    stringValue += "%";
                }
                if (parenthesis) {
                    stringValue += ")";
                }
                setText(stringValue);
            } else {
                setText("");
            }
            // With colouring on, equal values give unchange, lower gives loser and higher gives
            // gainer. NaN compares false in all three tests, so a NaN reference leaves
            // defaultText. The colour is applied even when colouring is off.
            String color = PriceColor.defaultText.toString();
            if (colored) {
                if (value != Double.NaN && prevValue != Double.NaN) {
                    if (value == prevValue) {
                        color = PriceColor.unchange.toString();
                    } else if (value < prevValue) {
                        color = PriceColor.loser.toString();
                    } else if (value > prevValue) {
                        color = PriceColor.gainer.toString();
                    }
                } else {
                    color = PriceColor.defaultText.toString();
                }
            }
            setCurrentColor(color);
            // Throws for a null or non-numeric oldData, and the catch below then skips the blink;
            // the text and colour are already set by that point.
            double storedValueDouble = Double.parseDouble(oldData);

            // Blinks only when text existed before and after, blinking was requested, the value
            // changed and the old value was non-zero.
            if (hadValue && blink && value != storedValueDouble
                    && storedValueDouble != 0
                    && getText().length() > 0)
                initView();
        } catch (Exception e) {
            // formatting or parsing failures leave the text as it is
        }
    }

    /**
     * Same layout as updateText, but without decimals. Long division truncates before rounding, so
     * 123,456,789 becomes "123M" and 2,499,999 becomes "2,499K".
     */
    private void updateTextLong(long value, double prevValue,
                                boolean blink) {
        try {
            boolean hadValue = getText().length() > 0;
            // Unlike updateText, the old value here is the displayed text, so the blink fires when
            // the rendered string changes.
            String oldData = this.getText().toString();
            storedData = String.valueOf(value);
            // Long.MIN_VALUE blanks the text.
            if (value != Long.MIN_VALUE && value != noValue
                    / (Math.pow(10, 48))) {
                String stringValue = "";
                if (parenthesis) {
                    stringValue += "(";
                }
                if (sign && value > 0) {
                    stringValue += "+";
                }
                if (shorten) {
                    if (value >= 100000000) {
                        stringValue += volumeFormat.format(Math.round(value
                                / (1000000))) + "M";
                    } else if (value >= 1000000) {
                        stringValue += volumeFormat.format(Math.round(value
                                / (1000))) + "K";
                    } else {
                        stringValue += volumeFormat.format(value);
                    }
                } else {
                    stringValue += volumeFormat.format(value);
                }
                if (percent) {
                    stringValue += "%";
                }
                if (parenthesis) {
                    stringValue += ")";
                }
                setText(stringValue);
            } else {
                setText("");
            }
            String color = PriceColor.defaultText.toString();
            // The colour is touched only when colouring is on; otherwise the current text colour
            // stays as it was.
            if (colored) {
                if (value != Long.MIN_VALUE && prevValue != Long.MIN_VALUE) {
                    if (value == prevValue) {
                        color = PriceColor.unchange.toString();
                    } else if (value < prevValue) {
                        color = PriceColor.loser.toString();
                    } else if (value > prevValue) {
                        color = PriceColor.gainer.toString();
                    }
                } else {
                    color = PriceColor.defaultText.toString();
                }
                setCurrentColor(color);
            }

            if (hadValue && blink
                    && !getText().toString().equals(oldData)
                    && getText().length() > 0)
                initView();

        } catch (Exception e) {
            // formatting failures leave the text as it is
        }
    }

    /**
     * Private, so it does not override AutofitTextView's private initView; the parent constructor
     * still runs its own.
     */
    private void initView() {
        blinker.addBackgroundView(this);
        blinker.start();
    }

    public String getStoreData() {
        return storedData;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
    }

    /**
     * A reference of 0 makes the sign of value pick the colour: positive is gainer, negative
     * loser, zero unchange. A NaN or zero base or close gives a NaN reference and therefore
     * defaultText.
     */
    public void setChange(double value, double baseValue, double closePrice,
                          int decimal, boolean blink) {
        double prevValue;
        if (Double.isNaN(baseValue) || baseValue == 0
                || Double.isNaN(closePrice) || closePrice == 0) {
            prevValue = Double.NaN;
        } else {
            prevValue = 0;
        }
        updateText(value, prevValue, decimal, blink);
    }

    public void setChange(double value, int decimal, boolean blink) {
        double prevValue;
        prevValue = 0;
        updateText(value, prevValue, decimal, blink);
    }

    public void setColor(boolean color) {
        this.colored = color;
    }

    /**
     * With shortening on, long division truncates first, so 123,456,789 is stored as 123,000,000
     * and 2,345,678 as 2,345,000. When storedData is empty, the value is compared with itself,
     * which yields unchange. resetColorState runs afterwards when colouring is on.
     */
    public void setGainerVolume(long value, boolean blink) {
        String oldData = storedData;
        if (shorten) {
            if (value >= 100000000) {
                value = (long) Math.round(value / 1000000) * 1000000;
            } else if (value >= 1000000) {
                value = (long) Math.round(value / 1000) * 1000;
            }
        }
        // A non-numeric storedData throws NumberFormatException out of this method, since no try
        // block covers it here.
        double old = Double
                .parseDouble((oldData == null || oldData.length() == 0 ? ""
                        + value : oldData));
        updateTextLong(value, old, blink);
        if (colored) {
            resetColorState();
        }
    }

    public void setParenthesis(boolean enable) {
        this.parenthesis = enable;
    }

    public void setPercent(boolean percent) {
        this.percent = percent;
    }

    /**
     * Always two decimals; the reference rules are the same as in setChange.
     */
    public void setPercentChange(double value, double baseValue,
                                 double closePrice, boolean blink) {
        double prevValue;
        if (Double.isNaN(baseValue) || baseValue == 0
                || Double.isNaN(closePrice) || closePrice == 0) {
            prevValue = Double.NaN;
        } else {
            prevValue = 0;
        }
        updateText(value, prevValue, 2, blink);
    }

    public void setPercentChange(double value, boolean blink) {
        double prevValue;
        prevValue = 0;
        updateText(value, prevValue, 2, blink);
    }

    /**
     * The values -111111, -222222 and -333333 are replaced by the labels ATO, ATC and MP in the
     * default colour. Blinking is suppressed when the same label is already showing, so a repeated
     * value does not flash.
     */
    public void setPrice(double value, double baseValueDouble, int decimal,
                         boolean blink) {
        boolean allowBlink = blink;
        if (blink) {
            if ((getText().toString().equals("ATO") && (value == -111111))
                    || ((getText().toString().equals("ATC")) && (value == -222222))
                    || (getText().toString().equals("MP") && (value == -333333))) {
                allowBlink = false;
            }
        }
        // A zero value or reference becomes a NaN reference, which leaves updateText on
        // defaultText.
        if (value == 0 || baseValueDouble == 0) {
            baseValueDouble = Double.NaN;
        }
        new StringBuilder("Val= ").append(value).append(" RefVal=").append(baseValueDouble);
        updateText(value, baseValueDouble, decimal, allowBlink);
        // updateText has already written the formatted number; the branches below overwrite it
        // with the label.
        String stringColor = PriceColor.defaultText.toString();
        if (value == -111111) {
            setText("ATO");
            setTextViewCurrentColor(this, stringColor);
        } else if (value == -222222) {
            setText("ATC");
            setTextViewCurrentColor(this, stringColor);
        } else if (value == -333333) {
            setText("MP");
            setTextViewCurrentColor(this, stringColor);
        }
    }

    /**
     * Prints value and then baseValue, with sign, percent and parentheses wrapped around baseValue
     * only. For example, 10.5 with base 0.25 and all flags on gives "10.50(+0.25%)". The sign
     * depends on value, not on baseValue.
     */
    public void setPriceWithChange(double value,
                                   double baseValue, int decimal, boolean blink) {

        try {
            // The reference is value minus baseValue, so 10.5 and 0.25 give 10.25. It becomes NaN
            // when value is below 0.00001 or the difference is zero.
            double prevValue = (value < 0.00001 || (value - baseValue) == 0) ? Double.NaN : (value - baseValue);

            boolean hadValue = getText().length() > 0;

            String oldData = storedData;
            storedData = String.valueOf(value);
            if (!Double.isNaN(value)
                    && value != noValue
                    / (Math.pow(10, decimal))) {
                DecimalFormat format = new DecimalFormat(buildPattern(decimal));
                String stringValue = "";
                if (shorten) {
                    if (value >= 100000000) {
                        stringValue = stringValue
                                + priceFormat.format(Math.round(value
                                / (1000000))) + "M";
                    } else if (value >= 1000000) {
                        stringValue = stringValue
                                + priceFormat.format(Math.round(value
                                / (1000))) + "K";
                    } else {
                        stringValue = stringValue + format.format(value);
                    }
                } else {
                    stringValue = stringValue + format.format(value);
                }

                if (parenthesis) {
                    stringValue += "(";
                }
                if (sign && value > 0) {
                    stringValue += "+";
                }
                if (shorten) {
                    if (baseValue >= 100000000) {
                        stringValue = stringValue
                                + priceFormat.format(Math.round(baseValue
                                / (1000000))) + "M";
                    } else if (baseValue >= 1000000) {
                        stringValue = stringValue
                                + priceFormat.format(Math.round(baseValue
                                / (1000))) + "K";
                    } else {
                        stringValue = stringValue + format.format(baseValue);
                    }
                } else {
                    stringValue = stringValue + format.format(baseValue);
                }

                if (percent) {
                    stringValue += "%";
                }
                if (parenthesis) {
                    stringValue += ")";
                }
                setText(stringValue);
            } else {
                setText("");
            }
            String color = PriceColor.defaultText.toString();
            if (colored) {
                if (value != Double.NaN && prevValue != Double.NaN) {
                    if (value == prevValue) {
                        color = PriceColor.unchange.toString();
                    } else if (value < prevValue) {
                        color = PriceColor.loser.toString();
                    } else if (value > prevValue) {
                        color = PriceColor.gainer.toString();
                    }
                } else {
                    color = PriceColor.defaultText.toString();
                }
                setCurrentColor(color);
            }
            // A null or non-numeric oldData throws here; the catch prints the trace and skips the
            // blink.
            double storedValueDouble = Double.parseDouble(oldData);

            if (hadValue && blink && value != storedValueDouble
                    && storedValueDouble != 0
                    && getText().length() > 0) {
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShorten(boolean shorten) {
        this.shorten = shorten;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setStoreData(String data) {
        this.storedData = data;
    }

    /**
     * The reference is value minus baseValue, or value itself when baseValue is NaN. The update is
     * skipped only when that reference equals value, text is present and the colour is already
     * gain, lose or match. When colouring is on and baseValue equals minus a non-zero closePrice,
     * for example -50 against 50, the match colour is applied afterwards.
     */
    public void setVolume(double value, double baseValue,
                          double closePrice, boolean blink) {
        double prevValue;
        if (Double.isNaN(baseValue)) {
            prevValue = value;
        } else {
            prevValue = value - baseValue;
        }

        if ((prevValue != value || getText().length() <= 0)
                || (getCurrentTextColor() != gainColor
                && getCurrentTextColor() != loseColor && getCurrentTextColor() != volumeMatchColor)) {
            // The cast drops the fraction, so 1234.9 is shown as 1,234.
            updateTextLong((long) value, prevValue, blink);
            String stringColor = PriceColor.match.toString();
            if (colored && closePrice != 0
                    && baseValue == -closePrice) {
                setTextViewCurrentColor(this, stringColor);
            }
        }
    }

    /**
     * Rounds the same way as setGainerVolume. The first call, with empty storedData, compares the
     * value with itself, which colours it unchange when colouring is on.
     */
    public void setVolume(long value, boolean blink) {
        String oldData = this.storedData;
        if (shorten) {
            if (value >= 100000000) {
                value = (long) Math.round(value / 1000000) * 1000000;
            } else if (value >= 1000000) {
                value = (long) Math.round(value / 1000) * 1000;
            }
        }
        double old = Double
                .parseDouble((oldData == null || oldData.length() == 0 ? ""
                        + value : oldData));
        updateTextLong(value, old, blink);
        if (colored) {
            if (this.getCurrentTextColor() != defaultTextColor) {
                this.getCurrentTextColor();
            }
        }
    }


}
