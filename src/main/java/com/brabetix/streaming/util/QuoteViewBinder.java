/*
 * Binds streamed quote data for one symbol to text views, coloring the values and highlighting the
 * ones that changed. update() merges a BinaryPacket into the current snapshot, keeps the last
 * known section for any section the packet omits, and sets dirty. applyPending() later copies
 * current into previous. The bind methods read both snapshots: they divide raw integers by
 * divisor, choose gainer, loser or unchanged colors against a reference value, and hand a view to
 * the highlighter when its field differs between previous and current.
 */
package com.brabetix.streaming.util;

import android.graphics.Color;
import android.widget.TextView;

import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.PriceBlock;
import com.brabetix.binary.SymbolInfo;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.view.StreamingTextView;

import java.text.DecimalFormat;

public final class QuoteViewBinder {

    /**
     * Snapshot as of the last applyPending, which the bind methods compare against to decide what
     * to highlight. Its sections are the same objects that current held at that time.
     */
    public final BinaryPacket previous = new BinaryPacket();
    public final BinaryPacket current = new BinaryPacket();
    public String symbol;
    public boolean loaded;
    /**
     * True between an update and the next applyPending, while current may differ from previous.
     */
    public boolean dirty;
    int decimals;
    /**
     * 10 to the power of decimals; raw integer prices are divided by it before they are formatted.
     */
    public double divisor;
    public final TextHighlightAnimator highlighter = new TextHighlightAnimator();
    public final DecimalFormat priceFormat = new DecimalFormat();
    final DecimalFormat percentFormat;
    public final DecimalFormat volumeFormat;
    public final DecimalFormat amountFormat;

    /**
     * setDecimals sets the fraction digits of the price format later. Percent values always show
     * two decimals, and volume and amount values show none.
     */
    public QuoteViewBinder(String symbol) {
        priceFormat.setGroupingSize(3);

        percentFormat = new DecimalFormat();
        percentFormat.setGroupingSize(3);
        percentFormat.setMinimumFractionDigits(2);
        percentFormat.setMaximumFractionDigits(2);

        volumeFormat = new DecimalFormat();
        volumeFormat.setGroupingSize(3);
        volumeFormat.setMinimumFractionDigits(0);
        volumeFormat.setMaximumFractionDigits(0);

        amountFormat = new DecimalFormat();
        amountFormat.setGroupingSize(3);
        amountFormat.setMinimumFractionDigits(0);
        amountFormat.setMaximumFractionDigits(0);

        this.symbol = symbol;
    }

    /**
     * firstSide picks the A fields of a PriceBlock, otherwise the B fields; selectVolume follows
     * the same rule.
     */
    private static int selectPrice(PriceBlock block, boolean firstSide) {
        return firstSide ? block.scaleA : block.scaleB;
    }

    private static long selectVolume(PriceBlock block, boolean firstSide) {
        return firstSide ? block.valueA : block.valueB;
    }

    /**
     * Integer.MIN_VALUE marks a field that has no value, and the fields tested here are left blank
     * when they hold it.
     */
    public static boolean isValid(int i) {
        return i != Integer.MIN_VALUE;
    }

    /**
     * Zero and negative numbers get no prefix, because a negative value already prints its own
     * minus sign when formatted.
     */
    public static String signOf(int n) {
        return n > 0 ? "+" : "";
    }

    /**
     * Null-safe equality: two nulls count as equal, while a null and a non-null do not.
     */
    private static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && b != null && a.equals(b));
    }

    public static void resetColor(TextView view) {
        if (view instanceof StreamingTextView) {
            ((StreamingTextView) view).setCurrentColor(PriceColor.defaultText.toString());
        } else {
            ThemeManager.getInstance();
            view.setTextColor(ThemeManager.getPriceColor(PriceColor.defaultText));
        }

    }

    /**
     * In mode 3, trade data exists when the price section has a nonzero recordType or count. In
     * other modes it needs loaded and a positive quoteSection.amount.
     */
    private boolean hasTradeData() {
        if (current.mode == 3) {
            return current.priceSection != null && (current.priceSection.recordType != 0 || current.priceSection.count != 0);
        } else {
            return loaded && current.quoteSection.amount > 0;
        }
    }

    /**
     * The color follows the sign of quoteSection.tradeCount, but only when there is trade data.
     * Otherwise the default text color is used.
     */
    private void applyValueColor(TextView view) {
        // For example, with trade data a tradeCount of -5 gives loser and a tradeCount of 0 gives
        // unchange.
        String color;
        if (hasTradeData()) {
            if (current.quoteSection.tradeCount == 0) {
                color = PriceColor.unchange.toString();
            } else if (current.quoteSection.tradeCount > 0) {
                color = PriceColor.gainer.toString();
            } else {
                color = PriceColor.loser.toString();
            }
        } else {
            color = PriceColor.defaultText.toString();
        }

        if (view instanceof StreamingTextView) {
            ((StreamingTextView) view).setCurrentColor(color);
        } else {
            ThemeManager.getInstance();
            view.setTextColor(Color.parseColor(ThemeManager.getColorValue(color)));
        }
    }

    /**
     * The reference is priceSection.status in modes 0 and 3 and priceSection.startTime otherwise,
     * and it stays Integer.MIN_VALUE when there is no price section. A zero reference or a zero
     * price also falls back to the default color. For example, a reference of 1000 with a price of
     * 1010 gives gainer, and a price of 990 gives loser.
     */
    private void applyChangeColor(TextView view, int price) {
        int compareValue = Integer.MIN_VALUE;
        if (current != null && current.priceSection != null) {
            if (current.mode == 0 || current.mode == 3) {
                compareValue = current.priceSection.status;
            } else {
                compareValue = current.priceSection.startTime;
            }
        }

        String color;
        if (!isValid(compareValue)) {
            color = PriceColor.defaultText.toString();
        } else if (compareValue == 0 || price == 0) {
            color = PriceColor.defaultText.toString();
        } else if (price == compareValue) {
            color = PriceColor.unchange.toString();
        } else if (price > compareValue) {
            color = PriceColor.gainer.toString();
        } else {
            color = PriceColor.loser.toString();
        }

        if (view instanceof StreamingTextView) {
            ((StreamingTextView) view).setCurrentColor(color);
        } else {
            ThemeManager.getInstance();
            view.setTextColor(Color.parseColor(ThemeManager.getColorValue(color)));
        }

    }

    /**
     * The text is the symbol, followed by statName in parentheses when statName is non-empty. The
     * view is highlighted only when statName changed.
     */
    public void bindTitle(TextView view) {
        String value = current.quoteSection.statName != null && current.quoteSection.statName.length() > 0
                ? (current.symbol + " (" + current.quoteSection.statName + ")")
                : (current.symbol);
        view.setText(value);

        applyValueColor(view);

        if (!isEqual(previous.quoteSection.statName, current.quoteSection.statName)) {
            highlighter.addBackgroundView(view);
        }
    }

    public void bindChange(TextView view) {
        if (isValid(current.quoteSection.tradeCount)) {
            // tradeCount is scaled by divisor, so with 2 decimals 150 shows as +1.50 and -150 as
            // -1.50.
            view.setText(String.format("%s", signOf(current.quoteSection.tradeCount) + (priceFormat.format(current.quoteSection.tradeCount / divisor))));
            applyValueColor(view);
        } else {
            view.setText("");
        }

        if (previous.quoteSection.tradeCount != current.quoteSection.tradeCount) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * format must take one %s, which receives the signed percent. The sign comes from tradeCount
     * while the number is statFlags divided by 100, so statFlags 250 with a positive tradeCount
     * gives +2.50%. The highlight also follows tradeCount, not statFlags.
     */
    public void bindChangePercent(TextView view, String format) {
        if (isValid(current.quoteSection.tradeCount)) {
            view.setText(String.format(format, signOf(current.quoteSection.tradeCount) + percentFormat.format(current.quoteSection.statFlags / 100.0) + "%"));
            applyValueColor(view);
        } else {
            view.setText("");
        }

        if (previous.quoteSection.tradeCount != current.quoteSection.tradeCount) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * Shows priceSection.recordType and colors it against the reference through bindLastColor.
     * Both snapshots need a priceSection, because the highlight check reads both.
     */
    public void bindAsk(TextView view) {
        if (isValid(current.priceSection.recordType)) {
            view.setText(priceFormat.format(current.priceSection.recordType / divisor));
            bindLastColor(view, current.priceSection.recordType);
        } else {
            view.setText("");
        }

        if (previous.priceSection.recordType != current.priceSection.recordType) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * Works like bindAsk but uses priceSection.count.
     */
    public void bindBid(TextView view) {
        if (isValid(current.priceSection.count)) {
            view.setText(priceFormat.format(current.priceSection.count / divisor));
            bindLastColor(view, current.priceSection.count);

        } else {
            view.setText("");
        }

        if (previous.priceSection.count != current.priceSection.count) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * Mode 3 always shows the fixed text 0.00 in the default color and never highlights. In other
     * modes firstSide picks the side of orderSection. A zero price with a positive volume shows as
     * ATO, ATC or MP for side types 2, 3 and 1. Any other valid price is formatted and colored,
     * taking the default color when the side volume is 0.
     */
    public void bindAmount(TextView view, boolean firstSide) {
        if (current.mode == 3) {
            view.setText("0.00");
            resetColor(view);
        } else {
            int number = selectPrice(current.orderSection, firstSide);
            long value = selectVolume(current.orderSection, firstSide);

            int previousNumber = selectPrice(previous.orderSection, firstSide);
            byte type = firstSide ? current.orderSection.first : current.orderSection.second;

            if (!isValid(number)) {
                view.setText("");
            } else if (type == 2 && value > 0 && number == 0) {
                view.setText("ATO");
                resetColor(view);
            } else if (type == 3 && value > 0 && number == 0) {
                view.setText("ATC");
                resetColor(view);
            } else if (type == 1 && value > 0 && number == 0) {
                view.setText("MP");
                resetColor(view);
            } else {
                view.setText(priceFormat.format(number / divisor));

                if (value == 0) {
                    resetColor(view);
                } else {
                    applyChangeColor(view, number);
                }
            }

            // Only the price is compared, so a change in volume alone does not highlight the view.
            if (number != previousNumber) {
                highlighter.addBackgroundView(view);
            }
        }
    }

    /**
     * Follows the same steps and gives the same output as bindAmount for the given side.
     */
    public void bindAmountOrZero(TextView priceTv, boolean firstSide) {

        if (current.mode == 3) {
            priceTv.setText("0.00");
            resetColor(priceTv);
        } else {
            int number = selectPrice(current.orderSection, firstSide);
            long value = selectVolume(current.orderSection, firstSide);

            int previousNumber = selectPrice(previous.orderSection, firstSide);
            selectVolume(previous.orderSection, firstSide);
            byte type = firstSide ? current.orderSection.first : current.orderSection.second;

            if (!isValid(number)) {
                priceTv.setText("");
            } else if (type == 2 && value > 0 && number == 0) {
                priceTv.setText("ATO");
                resetColor(priceTv);
            } else if (type == 3 && value > 0 && number == 0) {
                priceTv.setText("ATC");
                resetColor(priceTv);
            } else if (type == 1 && value > 0 && number == 0) {
                priceTv.setText("MP");
                resetColor(priceTv);
            } else {
                priceTv.setText(priceFormat.format(number / divisor));

                if (value == 0) {
                    resetColor(priceTv);
                } else {
                    applyChangeColor(priceTv, number);
                }
            }

            if (number != previousNumber) {
                highlighter.addBackgroundView(priceTv);
            }
        }
    }

    /**
     * quoteSection.index is shown scaled by divisor, and its color follows the sign of tradeCount
     * rather than a price comparison.
     */
    public void bindLastPrice(TextView view) {
        if (isValid(current.quoteSection.index)) {
            view.setText(priceFormat.format(current.quoteSection.index / divisor));
            applyValueColor(view);
        } else {
            view.setText("");
        }

        if (previous.quoteSection.index != current.quoteSection.index) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * Unlike applyChangeColor, this requires trade data and gives no special case to a zero
     * compare value or a zero reference. A compare value equal to the reference gives unchange.
     */
    public void bindLastColor(TextView view, int compare) {
        int compareValue = Integer.MIN_VALUE;
        if (current != null && current.priceSection != null) {
            if (current.mode == 0 || current.mode == 3) {
                compareValue = current.priceSection.status;
            } else {
                compareValue = current.priceSection.startTime;
            }
        }

        String color;
        if (current == null || current.priceSection == null || !hasTradeData() || !isValid(compareValue)) {
            color = PriceColor.defaultText.toString();
        } else if (compare == compareValue) {
            color = PriceColor.unchange.toString();
        } else if (compare > compareValue) {
            color = PriceColor.gainer.toString();
        } else {
            color = PriceColor.loser.toString();
        }

        if (view instanceof StreamingTextView) {
            ((StreamingTextView) view).setCurrentColor(color);
        } else {
            ThemeManager.getInstance();
            view.setTextColor(Color.parseColor(ThemeManager.getColorValue(color)));
        }
    }

    /**
     * amount prints with no fraction digits, so 1234567 becomes 1,234,567, always in the default
     * color; it is not checked with isValid.
     */
    public void bindVolume(TextView view) {
        view.setText(volumeFormat.format(current.quoteSection.amount));

        if (view instanceof StreamingTextView) {
            ((StreamingTextView) view).setCurrentColor(PriceColor.defaultText.toString());
        } else {
            ThemeManager.getInstance();
            view.setTextColor(Color.parseColor(ThemeManager.getColorValue(PriceColor.defaultText.toString())));
        }

        if (previous.quoteSection.amount != current.quoteSection.amount) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * A null quoteSection leaves the text empty, and this method never changes the text color.
     */
    public void bindTurnover(StreamingTextView view) {
        if (current.quoteSection != null) {
            view.setText(volumeFormat.format(current.quoteSection.total));
            if (previous.quoteSection.total != current.quoteSection.total) {
                highlighter.addBackgroundView(view);
            }
        } else {
            view.setText("");
        }
    }

    /**
     * Builds the same text as bindTitle but does not set a color.
     */
    public void bindCaption(TextView view) {
        String value = (current.quoteSection.statName != null) && (current.quoteSection.statName.length() > 0)
                ? (current.symbol + " (" + current.quoteSection.statName + ")")
                : (current.symbol);
        view.setText(value);

        if (!isEqual(previous.quoteSection.statName, current.quoteSection.statName)) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * Combines the change and the percent, so tradeCount 150 and statFlags 250 with 2 decimals
     * give +1.50 (+2.50%). Without a valid tradeCount, the text becomes a line break rather than
     * an empty string.
     */
    public void bindChangeText(TextView view) {
        if (isValid(current.quoteSection.tradeCount)) {
            String sign = QuoteViewBinder.signOf(current.quoteSection.tradeCount);
            view.setText(String.format("%s (%s)", (sign + (priceFormat.format(current.quoteSection.tradeCount / divisor))), (sign + percentFormat.format(current.quoteSection.statFlags / 100.0) + "%")));
            applyValueColor(view);
        } else {
            view.setText("\r\n");
        }

        if (previous.quoteSection.tradeCount != current.quoteSection.tradeCount) {
            highlighter.addBackgroundView(view);
        }
    }

    /**
     * packet.symbol must equal this binder's symbol, otherwise IllegalArgumentException is thrown.
     * If the previous update was never applied, it is applied now, so previous holds the last
     * shown state before current is overwritten.
     */
    public void update(BinaryPacket packet) {
        if (!symbol.equals(packet.symbol)) {
            throw new IllegalArgumentException("Expected " + symbol + " but received " + packet.symbol);
        }

        if (dirty) {
            applyPending();
        }

        current.symbol = packet.symbol;
        current.mode = packet.mode;
        current.modeZeroValue = packet.modeZeroValue;
        current.modeOneValue = packet.modeOneValue;
        current.hasTrailer = packet.hasTrailer;

        // A section that the packet leaves null keeps the one in previous, which at this point
        // matches the last applied state.
        current.priceSection = packet.priceSection != null ? packet.priceSection : previous.priceSection;
        current.quoteSection = packet.quoteSection != null ? packet.quoteSection : previous.quoteSection;
        current.orderSection = packet.orderSection != null ? packet.orderSection : previous.orderSection;
        current.tradeSection = packet.tradeSection != null ? packet.tradeSection : previous.tradeSection;

        // Modes 0 and 3 always use 2 decimals, and other modes take modeOneValue. For example,
        // modeOneValue 3 makes divisor 1000, so 12345 prints as 12.345.
        int newDecimals = ((current.mode == 0 ? true : current.mode == 3 ? true : false))
                ? 2
                : current.modeOneValue;
        setDecimals(newDecimals);

        // widen the high/low range when the last price falls outside it
        if (current.priceSection != null
                && current.quoteSection != null
                && isValid(current.priceSection.count)
                && isValid(current.priceSection.recordType)
                && isValid(current.quoteSection.index)
                && (current.quoteSection.amount != 0 || current.quoteSection.tradeCount != 0)
                && (current.quoteSection.index < current.priceSection.count || current.quoteSection.index > current.priceSection.recordType)) {
            // The widened range goes into a new SymbolInfo rather than the existing object, which
            // previous may also reference. For example, count 100, recordType 200 and index 250
            // give count 100 and recordType 250.
            SymbolInfo corrected = new SymbolInfo(current.priceSection);
            corrected.count = Math.min(current.quoteSection.index, corrected.count);
            corrected.recordType = Math.max(current.quoteSection.index, corrected.recordType);
            current.priceSection = corrected;
        }

        dirty = true;

        // The first update is applied at once, so previous equals current and the first bind
        // highlights nothing.
        if (!loaded) {
            applyPending();
            loaded = true;
        }
    }

    /**
     * Clears dirty and resets decimals from the copied mode, so the price format matches the
     * snapshot now in previous. The section objects stay shared by reference with current.
     */
    public void applyPending() {
        if (dirty) {
            previous.symbol = current.symbol;
            previous.mode = current.mode;
            previous.modeZeroValue = current.modeZeroValue;
            previous.modeOneValue = current.modeOneValue;
            previous.hasTrailer = current.hasTrailer;

            previous.priceSection = current.priceSection;
            previous.quoteSection = current.quoteSection;
            previous.orderSection = current.orderSection;
            previous.tradeSection = current.tradeSection;

            dirty = false;
            int newDecimals = ((previous.mode == 0 ? true : previous.mode == 3 ? true : false))
                    ? 2
                    : previous.modeOneValue;
            setDecimals(newDecimals);
        }
    }

    /**
     * Sets both fraction-digit limits to decimals, so every price shows exactly that many digits,
     * padded with zeros.
     */
    private void setDecimals(int decimals) {
        this.decimals = decimals;

        priceFormat.setMinimumFractionDigits(this.decimals);
        priceFormat.setMaximumFractionDigits(this.decimals);

        divisor = Math.pow(10, this.decimals);
    }
}
