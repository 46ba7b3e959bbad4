/*
 * A price picker view that is inflated in code and shown under a host EditText: it shows a
 * proposed price on a button, with minus and plus buttons that step that price.
 * setupQuickPriceDialog must run first, because it stores the host field, activity and tag, and it
 * wires the focus, click, editor and text listeners that call show and hide. show calls
 * setupSmartPrice, which sets priceDigit and attaches the button listeners, then resolvePrice,
 * then updatePriceDisplay. The shared price field is written by typing, by resolvePrice and by the
 * step buttons, and it is read back into the host field when the user picks a price. reset clears
 * the instrument and detaches the button listeners until setupSmartPrice attaches them again.
 */
package com.brabetix.streaming.buysell.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabetix.binary.DataRecord;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

public class QuickPriceDialog extends FrameLayout {

    Context context;
    EditText input;
    Activity activity;
    Button closeButton;
    Button currentPriceButton;
    Button plusButton;
    Button minusButton;

    /**
     * Decimal places used by every parse and format, set from the instrument in setupSmartPrice.
     */
    byte priceDigit;
    /**
     * Current proposed price; NaN after reset or when it could not be resolved.
     */
    public double price;
    /**
     * Fixed step for the buttons; when it is zero or less, tickSize gives the step instead.
     */
    public double spread;
    /**
     * Layout variant; mode 3 gets another background and a scroll-then-show path on focus.
     */
    int mode;
    String tag;
    public DataRecord instrument;
    /**
     * Chooses the first fallback quote in resolvePrice: 0 and 1 pick different counters, and any
     * other value skips straight to the later fallbacks.
     */
    public int currentSide;

    ScrollView parentScroll;
    View firstBidRow;
    View nextFocusView;
    ImageView clearButton;


    /**
     * All three constructors inflate the same layout into this frame and look up the buttons; the
     * input field stays null until setupQuickPriceDialog.
     */
    public QuickPriceDialog(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bs_quick_price, this);

        closeButton = (Button) this.findViewById(R.id.close_btn);
        minusButton = (Button) this.findViewById(R.id.minus_price);
        plusButton = (Button) this.findViewById(R.id.plus_price);
        currentPriceButton = (Button) this.findViewById(R.id.current_price);
    }

    public QuickPriceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bs_quick_price, this);

        closeButton = (Button) this.findViewById(R.id.close_btn);
        minusButton = (Button) this.findViewById(R.id.minus_price);
        plusButton = (Button) this.findViewById(R.id.plus_price);
        currentPriceButton = (Button) this.findViewById(R.id.current_price);
    }

    public QuickPriceDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bs_quick_price, this);

        closeButton = (Button) this.findViewById(R.id.close_btn);
        minusButton = (Button) this.findViewById(R.id.minus_price);
        plusButton = (Button) this.findViewById(R.id.plus_price);
        currentPriceButton = (Button) this.findViewById(R.id.current_price);
    }

    // At a tier boundary, stepping down uses the lower tier's tick.
    static double tickSize(double price, boolean isPlus) {
        // Each branch covers [lower, upper), plus the upper bound itself when stepping down.
        // Example: 2.00 gives 0.01 for minus but 0.02 for plus, and 10000.00 gives 2.00 for minus
        // but 10.00 for plus. Negative prices fall into the first tier, and NaN fails every test
        // and gets 10.00.
        double tickSize = 0;

        if (
                ((price < 2.00) && (2.00 != price))
                        || ((2.00 == price) && !isPlus)
                ) {
            tickSize = 0.01;
        } else if (
                ((price > 2.00 || 2.00 == price) && (price < 5.00) && (5.00 != price))
                        || ((5.00 == price) && !isPlus)
                ) {
            tickSize = 0.02;
        } else if (
                ((price > 5.00 || 5.00 == price) && (price < 10.00) && (10.00 != price))
                        || ((10.00 == price) && !isPlus)
                ) {
            tickSize = 0.05;
        } else if (
                ((price > 10.00 || 10.00 == price) && (price < 25.00) && (25.00 != price))
                        || ((25.00 == price) && !isPlus)
                ) {
            tickSize = 0.10;
        } else if (
                ((price > 25.00 || 25.00 == price) && (price < 100.00) && (100.00 != price))
                        || ((100.00 == price) && !isPlus)
                ) {
            tickSize = 0.25;
        } else if (
                ((price > 100.00 || 100.00 == price) && (price < 200.00) && (200.00 != price))
                        || ((200.00 == price) && !isPlus)
                ) {
            tickSize = 0.50;
        } else if (
                ((price > 200.00 || 200.00 == price) && (price < 400.00) && (400.00 != price))
                        || ((400.00 == price) && !isPlus)
                ) {
            tickSize = 1.00;
        } else if (
                ((price > 400.00 || 400.00 == price) && (price < 10000.00) && (10000.00 != price))
                        || ((10000.00 == price) && !isPlus)
                ) {
            tickSize = 2.00;
        } else {
            tickSize = 10.00;
        }

        return tickSize;
    }

    /**
     * Any parse failure, including a null string, gives 0; setSpreadFromConstraints relies on
     * this, so a bad spread value turns into tick-based stepping.
     */
    private static double parseOrZero(String input) {
        double perfet = 0;
        try {
            perfet = Double.parseDouble(input);
        } catch (Exception e) {
            perfet = 0;
        }
        return perfet;
    }

    /**
     * Reads the instrument's bounds, so the instrument must be set. A NaN price fails both
     * comparisons and disables both step buttons. updateText is false when the change came from
     * the input itself, so the user's typing is not overwritten.
     */
    private void updatePriceDisplay(boolean updateText) {
        double price = this.price;
        ((Button) findViewById(R.id.current_price)).setText(NumberUtil.formatDecimal(price, priceDigit));

        boolean isEnoughToMinus = price != Integer.MIN_VALUE && price
                > NumberUtil.toDecimal(instrument.priceBlock.valueE, priceDigit);
        boolean isEnoughToPlus = price != Integer.MIN_VALUE && price
                < NumberUtil.toDecimal(instrument.priceBlock.valueD, priceDigit);
        findViewById(R.id.minus_price).setEnabled(isEnoughToMinus);
        findViewById(R.id.plus_price).setEnabled(isEnoughToPlus);

        if (updateText) {
            input.setText(NumberUtil.formatDecimal(price, priceDigit));
            input.setSelection(input.getText().length());
        }
    }

    /**
     * Text the user typed always wins. Only an empty field with an instrument falls back to market
     * data, held as a raw int with Integer.MIN_VALUE meaning absent.
     */
    final void resolvePrice() {
        if (input.getText().length() != 0 || instrument == null) {
            // With an empty field and no instrument this sets price to NaN.
            price = getPriceFromAttachedView();

        } else {
            int targetPrice = Integer.MIN_VALUE;

            // In mode 0 only positive values count and the last fallback is the prior price
            // (priceBlock.valueA). In other modes any value except the marker counts, zero and
            // negative included, and the last fallback is the prior settlement (valueG). Side 0
            // uses the best bid (counters.intA) and side 1 the best offer (intF), then the last
            // price (statusBlock.intA).
            if (instrument.mode == 0) {
                if (this.currentSide == 0 && instrument.counters.intA > 0) {
                    targetPrice = instrument.counters.intA;

                } else if (this.currentSide == 1 && instrument.counters.intF > 0) {
                    targetPrice = instrument.counters.intF;

                } else if (instrument.statusBlock.intA > 0) {
                    targetPrice = instrument.statusBlock.intA;

                } else if (instrument.priceBlock.valueA > 0) {
                    targetPrice = instrument.priceBlock.valueA;

                } else {
                    targetPrice = Integer.MIN_VALUE;
                }

            } else {
                if (this.currentSide == 0 && instrument.counters.intA != Integer.MIN_VALUE) {
                    targetPrice = instrument.counters.intA;

                } else if (this.currentSide == 1 && instrument.counters.intF != Integer.MIN_VALUE) {
                    targetPrice = instrument.counters.intF;

                } else if (instrument.statusBlock.intA != Integer.MIN_VALUE) {
                    targetPrice = instrument.statusBlock.intA;

                } else if (instrument.priceBlock.valueG != Integer.MIN_VALUE) {
                    targetPrice = instrument.priceBlock.valueG;

                } else {
                    targetPrice = Integer.MIN_VALUE;
                }
            }

            // round to a multiple of the price step
            if (
                    !Double.isNaN(instrument.priceBlock.valueF) &&
                            instrument.priceBlock.valueF != 0 &&
                            targetPrice != Integer.MIN_VALUE) {

                final int tickRemoved = (int) (Math.round(
                        targetPrice / instrument.priceBlock.valueF) * instrument.priceBlock.valueF);
                targetPrice = tickRemoved;
            }

            // When no source had a value, price keeps whatever it held before, for example NaN
            // after reset.
            if (targetPrice != Integer.MIN_VALUE) {
                price = NumberUtil.toDecimal(targetPrice, priceDigit);
            }

        }
    }

    /**
     * Uses NumberUtil with priceDigit, while the text watcher uses a plain parse after removing
     * commas.
     */
    private double getPriceFromAttachedView() {
        return input.getText().length() > 0 ? NumberUtil.parseDecimal(input.getText().toString(), priceDigit) : Double.NaN;
    }

    /**
     * Detaches the three button listeners so stale instrument data cannot be stepped;
     * setupSmartPrice, through setupEventListener, attaches them again.
     */
    public final void reset() {
        price = Double.NaN;
        instrument = null;
        spread = 0;
        minusButton.setOnClickListener(null);
        plusButton.setOnClickListener(null);
        currentPriceButton.setOnClickListener(null);
    }

    /**
     * Needs activity, so it can only work after setupQuickPriceDialog.
     */
    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,0);
    }

    /**
     * The order matters: setupSmartPrice sets priceDigit before resolvePrice converts with it, and
     * updatePriceDisplay(false) leaves the text being edited untouched.
     */
    public final void show() {
        if(mode == 3) {
            QuickPriceDialog.this.findViewById(R.id.quick_price_frame).setBackgroundResource(R.drawable.quick_bg_up_right);
        }
        if (instrument != null) {
            setupSmartPrice(instrument);
            resolvePrice();
            updatePriceDisplay(false);
        }
        QuickPriceDialog.this.setVisibility(VISIBLE);
        showKeyboard(input);
    }

    /**
     * The button text is copied only when the field is not empty, so a cleared field stays
     * cleared. The copy also fires the text watcher, which parses the price again.
     */
    public final void hide() {
        //overwrite buy/sell text with current price
        String currentPrice = currentPriceButton.getText().toString();
        if(currentPrice.length() > 0 && input.getText().length() > 0) {
            input.setText(currentPrice);
        }
        //hide keyboard
        View inputView = input;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        //hide dialog
        QuickPriceDialog.this.setVisibility(GONE);
    }

    public byte getPriceDigit() {
        return this.priceDigit;
    }

    /**
     * Clearing the text fires onTextChanged with an empty string, which makes resolvePrice fall
     * back to market data.
     */
    public void setClearButton(ImageView clearButton) {
        this.clearButton = clearButton;
        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });
    }

    public void setCurrentSide(int currentSide) {
        this.currentSide = currentSide;
    }

    public void setFirstBidRow(View firstBidRow) {
        this.firstBidRow = firstBidRow;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNextFocusView(View nextFocusView) {
        this.nextFocusView = nextFocusView;
    }

    public void setParentScroll(ScrollView parentScroll) {
        this.parentScroll = parentScroll;
    }

    /**
     * Sets this view's Y to the input's screen Y minus the screen Y of the view found by tag, plus
     * the input height, which puts the dialog just below the field within that tagged container.
     * The tagged view must exist under the root.
     */
    public void setPostion(){
        int[] xyBuy = new int[2];
        input.getLocationOnScreen(xyBuy);


        int[] inputXY = new int[2];
        input.getRootView().findViewWithTag(tag).getLocationOnScreen(inputXY);

        setY(xyBuy[1] - inputXY[1] + input.getHeight());
    }

    /**
     * Element 3 holds the spread: ["a","b","c","0.5"] gives 0.5, while one to three elements give
     * 0. A null or empty array resets the whole dialog instead.
     */
    public void setSpreadFromConstraints(String[] constraints) {
        if (null != constraints && constraints.length > 0) {
            if(constraints.length > 3) {
                spread = parseOrZero(constraints[3]);
            } else {
                spread = 0;
            }
        } else {
            reset();
        }
    }

    /**
     * Replaces the listeners on each call. Every step is clamped to the instrument's bounds, and
     * exceptions inside a step are swallowed, which leaves price as it was at the failure.
     */
    public void setupEventListener(){
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null && input.isEnabled()) {
                    try {
                        if (spread > 0) {
                            price -= spread;
                        } else {
                            // With spread 0 and price 2.00, this step is 0.01 and gives 1.99.
                            price -= tickSize(price, false);
                        }
                        if (price < NumberUtil.toDecimal(instrument.priceBlock.valueE, priceDigit)) {
                            price = NumberUtil.toDecimal(instrument.priceBlock.valueE,
                                                         priceDigit);
                        }

                        updatePriceDisplay(true);

                    } catch (Exception e) {

                    }
                }
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null && input.isEnabled()) {
                    try {
                        if (spread > 0) {
                            price += spread;
                        } else {
                            // With spread 0 and price 2.00, this step is 0.02 and gives 2.02.
                            price += tickSize(price, true);
                        }
                        if (price > NumberUtil.toDecimal(instrument.priceBlock.valueD, priceDigit)) {
                            price = NumberUtil.toDecimal(instrument.priceBlock.valueD,
                                                         priceDigit);
                        }

                        updatePriceDisplay(true);
                    } catch (Exception e) {

                    }
                }
            }
        });
        // Accepting the shown price writes it into the field, then moves focus forward. Losing
        // focus then runs the input's focus listener, which hides the dialog.
        currentPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(input.isEnabled()){
                    updatePriceDisplay(true);
                }

                View priceNextFocus = getRootView().findViewById(input.getNextFocusForwardId());
                if(priceNextFocus != null){
                    priceNextFocus.requestFocus();
                }

            }
        });
    }

    /**
     * The close button only clears the input's focus; the focus listener below does the hiding and
     * the scroll reset.
     */
    public void setupQuickPriceDialog(final EditText priceInput, final Activity activity, String tag){
        this.activity = activity;
        this.input = priceInput;
        this.tag = tag;
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceInput.clearFocus();
            }
        });

        QuickPriceDialog.this.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // In mode 3 the blank spacer is shown first and the work is posted, so the
                // measurement runs after layout has taken the spacer into account.
                if (hasFocus) {
                    if (mode == 3 && parentScroll != null) {
                        parentScroll.findViewById(R.id.blank_area_for_stop).setVisibility(View.VISIBLE);
                        parentScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                int scrollToY = 0;
                                int[] inputXY = new int[2];
                                input.getLocationOnScreen(inputXY);
                                int[] xyScroll = new int[2]; // xyScroll[1] = y
                                if (parentScroll != null) {
                                    if (mode == 1 || mode == 3) {
                                        parentScroll.getLocationOnScreen(xyScroll);
                                    } else {
                                        parentScroll.getLocationOnScreen(xyScroll);
                                    }
                                }
                                // The distance from the input's top to the scroll view's top, plus
                                // the input height and this dialog's height, which is the space
                                // the dialog needs below the field.
                                scrollToY = (inputXY[1] - xyScroll[1]) + input.getHeight() +
                                        getHeight();
                                // When the first bid row is visible, the scroll target is that
                                // row's offset minus the needed space; otherwise a fixed 400
                                // pixels is used.
                                if (firstBidRow != null && firstBidRow.getVisibility() == View.VISIBLE) {
                                    int[] firstBidRowXY = new int[2];
                                    firstBidRow.getLocationOnScreen(firstBidRowXY);
                                    scrollToY = (firstBidRowXY[1] - xyScroll[1]) - scrollToY;
                                } else {
                                    scrollToY = 400;
                                }
                                parentScroll.smoothScrollTo(0, scrollToY);
                                // Posted again so that positioning and showing happen after the
                                // scroll has started rather than before it.
                                parentScroll.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPostion();
                                        show();
                                        showKeyboard(priceInput);
                                    }
                                });
                            }
                        });
                    } else {
                        if (parentScroll != null) {
                            parentScroll.findViewById(R.id.blank_area).setVisibility(View.VISIBLE);
                        }
                        setPostion();
                        show();
                        showKeyboard(v);
                    }
                } else {
                    // The scroll back to the top is posted, while the spacers are hidden at once.
                    if (parentScroll != null) {
                        parentScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                parentScroll.smoothScrollTo(0, 0);
                            }
                        });
                        parentScroll.findViewById(R.id.blank_area).setVisibility(View.GONE);
                        if (mode == 3) {
                            parentScroll.findViewById(R.id.blank_area_for_stop).setVisibility(View.GONE);
                        }
                    }
                    hide();
                }
            }
        });

        // A click on a field that already has focus fires no focus change, so this shows the
        // dialog again.
        this.input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPostion();
                show();
                showKeyboard(v);
            }
        });

        //Enter / Next
        QuickPriceDialog.this.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Next action is consumed; returning false for other actions lets the
                // default IME handling run.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    View priceNextFocus = getRootView().findViewById(input.getNextFocusForwardId());
                    if (priceNextFocus != null) {
                        priceNextFocus.requestFocus();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        QuickPriceDialog.this.input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence string, int start, int before, int count) {
                // This local shadows the input field and holds the text of the host EditText.
                String input = priceInput.getText().toString();

                if (input.length() == 0) {
                    if (instrument != null) {
                        resolvePrice();
                        updatePriceDisplay(false);
                    } else {
                        currentPriceButton.setText("");
                    }
                } else {
                    try {
                        // Commas are removed before parsing, so "1,234.50" gives 1234.5. If
                        // parsing fails, price keeps its old value.
                        price = (input != null && input.length() > 0) ? Double.parseDouble(
                                input.replace(",", "")) : Double.NaN;
                        updatePriceDisplay(false);
                    } catch (Exception e) {

                    }
                }
            }
        });


        // Losing focus on the dialog frame itself also hides it, separately from the input field's
        // focus listener.
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) // lost focus
                {
                    hide();
                }
            }
        });
    }

    public void setupSmartPrice(DataRecord instrument) {
        this.instrument = instrument;
        if (this.instrument != null) {
            if (this.instrument.mode == 0) {
                // In mode 0 a paramA of 0 falls back to 2 digits; in other modes paramA is used as
                // it is, zero included.
                this.priceDigit = (this.instrument.paramA == 0) ? 2 : (byte) this.instrument.paramA;
            } else {
                this.priceDigit = (byte) this.instrument.paramA;
            }
        }

        // Runs even with a null instrument, leaving priceDigit at its previous value.
        setupEventListener();
    }
}
