/*
 * A keypad-style helper view that sits in a PopupWindow under an EditText and lets the user nudge
 * a price or a volume with plus and minus buttons. setupSmartPriceVolumeComponent must run first:
 * it attaches the field, popup, scroll view and container, and hooks focus, click and text
 * listeners that call show and hide. setInstrumentInfo then sets precision and volume steps from
 * the DataRecord and installs the button listeners, and reset removes them again. setMode picks
 * which frame is visible. In price mode the value flows both ways: buttons change the price field
 * and write it into the field, and each text change parses the field back into that field.
 */
package com.brabetix.streaming.more.notification;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.binary.DataRecord;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

public class SmartPricePopup extends FrameLayout {

    /**
     * Instrument whose price limits and precision drive the popup.
     */
    DataRecord instrumentInfo;
    /**
     * Fixed price step read from the constraints; 0 or less means each press uses the step from
     * the tick table for the current price.
     */
    double priceStep;
    /**
     * Decimal places used to convert and format prices; reset and a missing instrument parameter
     * in mode 0 restore the value 2.
     */
    byte precision = (byte) 2;
    /**
     * Volume increments for the plus buttons; the neg fields hold the same amounts negated for the
     * minus buttons, and all four are 0 until setInstrumentInfo runs with a non-null record.
     */
    long volumeStep, volumeStepMore;
    long negVolumeStep, negVolumeStepMore;

    public static final int MODE_PRICE = 0;
    public static final int MODE_VOLUME = 1;
    /**
     * Starts at -1, matching neither mode constant, so the first setMode call always switches
     * frames and initialises the field.
     */
    int mode = -1;

    PopupWindow popupWindow;
    @InjectView(R.id.smart_price_frame)
    LinearLayout smartPriceFrame;
    @InjectView(R.id.smart_volume_frame)
    LinearLayout smartVolumeFrame;
    private Button closeButton;
    Button currentPriceButton;

    private Button minusPriceButton, plusPriceButton;
    private Button volMinusButton, volPlusButton;
    private Button volMinusMoreButton, volPlusMoreButton;

    EditText attachedView;

    ScrollView scrollView;
    ViewGroup contentContainer;

    TextWatcher textWatcher = null;

    /**
     * NaN until a price is taken from the instrument, the field or setDefaultValue.
     */
    double price = Double.NaN;

    /**
     * 0 makes refreshPrice prefer counters.intA and 1 prefers counters.intF; -1 (the default after
     * reset) skips both and falls back to the status and price blocks.
     */
    private int buySellSide = -1;

    /**
     * Label used by getPrefix and copied onto the attached field as its view tag in reset.
     */
    String tag = "";

    /**
     * Inflates the shared layout into this view, injects the two frames, then finds the remaining
     * buttons by id; the three constructors do the same steps.
     */
    public SmartPricePopup(Context context) {
        super(context);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.noti_smart_price_vol, this);
        ButterKnife.inject(this);

        this.closeButton = (Button) this.findViewById(R.id.close_btn);

        this.minusPriceButton = (Button) this.findViewById(R.id.minus_price);
        this.plusPriceButton = (Button) this.findViewById(R.id.plus_price);
        this.currentPriceButton = (Button) this
                .findViewById(R.id.current_price);

        this.volMinusButton = (Button) this.findViewById(R.id.vol_minus);
        this.volPlusButton = (Button) this.findViewById(R.id.vol_plus);

        this.volMinusMoreButton = (Button) this
                .findViewById(R.id.vol_minus_more);
        this.volPlusMoreButton = (Button) this.findViewById(R.id.vol_plus_more);
    }

    public SmartPricePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.noti_smart_price_vol, this);
        ButterKnife.inject(this);

        this.closeButton = (Button) this.findViewById(R.id.close_btn);

        this.minusPriceButton = (Button) this.findViewById(R.id.minus_price);
        this.plusPriceButton = (Button) this.findViewById(R.id.plus_price);
        this.currentPriceButton = (Button) this
                .findViewById(R.id.current_price);

        this.volMinusButton = (Button) this.findViewById(R.id.vol_minus);
        this.volPlusButton = (Button) this.findViewById(R.id.vol_plus);

        this.volMinusMoreButton = (Button) this
                .findViewById(R.id.vol_minus_more);
        this.volPlusMoreButton = (Button) this.findViewById(R.id.vol_plus_more);
    }

    public SmartPricePopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.noti_smart_price_vol, this);
        ButterKnife.inject(this);

        this.closeButton = (Button) this.findViewById(R.id.close_btn);

        this.minusPriceButton = (Button) this.findViewById(R.id.minus_price);
        this.plusPriceButton = (Button) this.findViewById(R.id.plus_price);
        this.currentPriceButton = (Button) this
                .findViewById(R.id.current_price);

        this.volMinusButton = (Button) this.findViewById(R.id.vol_minus);
        this.volPlusButton = (Button) this.findViewById(R.id.vol_plus);

        this.volMinusMoreButton = (Button) this
                .findViewById(R.id.vol_minus_more);
        this.volPlusMoreButton = (Button) this.findViewById(R.id.vol_plus_more);
    }

    /**
     * Returns the price tick for the range the given price falls in.
     */
    private static double getTickSize(double price) {
        // Default of 10 covers prices of 10000 and above; a NaN price fails every comparison below
        // and also gets 10.
        double priceStep = 10d;

        // Bands are half-open, lower bound included: 2.0 falls into the 0.02 band and 1.99 into
        // the 0.01 band, so a step from 2.00 down uses 0.02 while a step from 1.99 up uses 0.01.
        if (price < 2d) {
            priceStep = 0.01;
        } else if ((price > 2d || 2d == price) && price < 5d) {
            priceStep = 0.02;
        } else if ((price > 5d || 5d == price) && price < 10d) {
            priceStep = 0.05;
        } else if ((price > 10d || 10d == price) && price < 25d) {
            priceStep = 0.1;
        } else if ((price > 25d || 25d == price)
                && price < 100d) {
            priceStep = 0.25;
        } else if ((price > 100d || 100d == price)
                && price < 200d) {
            priceStep = 0.5;
        } else if ((price > 200d || 200d == price)
                && price < 400d) {
            priceStep = 1.;
        } else if ((price > 400d || 400d == price) && price < 10000d) {
            priceStep = 2.;
        }

        return priceStep;
    }

    private void setVolumeText(long volume) {
        // Writes only in volume mode, so volume button presses or setDefaultValue calls made while
        // in price mode leave the field untouched.
        if (mode == MODE_VOLUME) {
            if (attachedView != null) {
                if (attachedView != null) {
                    attachedView.setText(NumberUtil.formatDecimal(volume, 0));
                    // Moves the cursor to the end of the new text so typing continues after the
                    // value.
                    attachedView.setSelection(attachedView.getText().length());
                }
            }
        }
    }

    /**
     * Picks the price from the instrument when forced or when the field is empty; otherwise parses
     * the field text. If no source yields a value, the current price is kept as it was.
     */
    private void refreshPrice(boolean force) {
        if (this.instrumentInfo != null
                && (force || this.attachedView == null || this.attachedView
                .getText().length() == 0)) {
            // Integer.MIN_VALUE marks "no price found" through the chain below.
            int newPrice = Integer.MIN_VALUE;
            // Mode 0 counts a source as present only when it is positive; other modes accept any
            // value except Integer.MIN_VALUE, so zero and negative prices can be used there.
            if (this.instrumentInfo.mode == 0) {
                if (buySellSide == 0 && instrumentInfo.counters.intA > 0)
                    newPrice = instrumentInfo.counters.intA;
                else if (buySellSide == 1 && instrumentInfo.counters.intF > 0)
                    newPrice = instrumentInfo.counters.intF;
                else if (instrumentInfo.statusBlock.intA > 0)
                    newPrice = instrumentInfo.statusBlock.intA;
                else {
                    if (instrumentInfo.priceBlock.valueA > 0)
                        newPrice = instrumentInfo.priceBlock.valueA;
                }
            } else {
                if (buySellSide == 0
                        && instrumentInfo.counters.intA != Integer.MIN_VALUE)
                    newPrice = instrumentInfo.counters.intA;
                else if (buySellSide == 1
                        && instrumentInfo.counters.intF != Integer.MIN_VALUE)
                    newPrice = instrumentInfo.counters.intF;
                else if (instrumentInfo.statusBlock.intA != Integer.MIN_VALUE)
                    newPrice = instrumentInfo.statusBlock.intA;
                else if (instrumentInfo.priceBlock.valueA != Integer.MIN_VALUE)
                    newPrice = instrumentInfo.priceBlock.valueA;
            }
            // Rounds the raw price to the nearest multiple of valueF. Example: newPrice 1234 with
            // valueF 5 gives 1234 / 5 = 246.8, rounded to 247, times 5 = 1235.
            if (!Double.isNaN(instrumentInfo.priceBlock.valueF)
                    && instrumentInfo.priceBlock.valueF != 0
                    && newPrice != Integer.MIN_VALUE) {
                newPrice = (int) ((long) Math.round((double) newPrice
                        / instrumentInfo.priceBlock.valueF) * instrumentInfo.priceBlock.valueF);
            }
            if (newPrice != Integer.MIN_VALUE) {
                // Converts the integer price to a decimal using the instrument precision.
                this.price = NumberUtil.toDecimal(newPrice, this.precision);
            }
        } else if (this.attachedView != null
                && this.attachedView.getText().length() > 0) {
            // Thousands separators are stripped before parsing; text that still cannot be parsed
            // is logged and the previous price is kept.
            try {
                this.price = Double.parseDouble(this.attachedView.getText()
                        .toString().replace(",", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Labels drop the sign, so a minus button shows the same text as its plus button: -100000
     * becomes "0.1M", 1000000 becomes "1M", and -10 becomes "10".
     */
    private static String formatVolumeLabel(long volume) {
        if (Math.abs(volume) == 1000000) {
            return "1M";
        } else if (Math.abs(volume) == 100000) {
            return "0.1M";
        } else {
            return Math.abs(volume) + "";
        }
    }

    /**
     * reset display label and button enable/disable state for price and plus
     * minus button on current mode
     */
    final void refreshPriceButtons() {
        // Only the price frame is refreshed; in volume mode this does nothing. Button enablement
        // is left as it was when there is no instrument or price block.
        if (this.mode == MODE_PRICE) {
            currentPriceButton.setText(NumberUtil.formatDecimal(price,
                    this.precision));

            if (instrumentInfo != null && instrumentInfo.priceBlock != null) {
                // Minus stays enabled only while the price is above the minimum (valueE) and plus
                // only while it is below the maximum (valueD), both converted with the current
                // precision.
                minusPriceButton.setEnabled(price == Integer.MIN_VALUE ? false
                        : (price > NumberUtil.toDecimal(
                        instrumentInfo.priceBlock.valueE, this.precision)));
                plusPriceButton
                        .setEnabled(price == Integer.MIN_VALUE ? false
                                : (price < NumberUtil.toDecimal(
                                instrumentInfo.priceBlock.valueD,
                                this.precision)));
            }
        }
    }

    final void updateAttachedView() {
        // Writing the text fires the text listener added in setupSmartPriceVolumeComponent, which
        // in price mode parses the text back into price.
        if (this.mode == MODE_PRICE && this.attachedView != null) {
            this.attachedView.setText(NumberUtil.formatDecimal(this.price,
                    this.precision));
            this.attachedView.setSelection(this.attachedView.getText().length());
        }
    }

    final String getPrefix() {
        return "SmartPricePopup[" + this.tag + "]";
    }

    /**
     * show this popup window
     */
    public final void show() {
        // refresh price & buttons
        refreshPrice(false);
        refreshPriceButtons();

        // show a popup
        Handler handler = new Handler();
        // Posted so the scroll and position reads happen after pending layout has run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null && attachedView != null) {
                    int scrlViewPos[] = {0, 0};
                    scrollView.getLocationOnScreen(scrlViewPos);

                    int contentPos[] = {0, 0};
                    contentContainer.getLocationOnScreen(contentPos);

                    // Scrolls so the content container's top meets the scroll view's top. Example:
                    // scroll view at screen y 100, container at screen y 400, current scrollY 50
                    // gives scrollTo(0, 350).
                    scrollView.scrollTo(0, (contentPos[1] + scrollView
                            .getScrollY()) - scrlViewPos[1]);
                    Handler handler2 = new Handler();
                    // A second post lets the scroll take effect before the field's screen position
                    // is read for the popup anchor.
                    handler2.post(new Runnable() {
                        @Override
                        public void run() {
                            int pos[] = {0, 0};
                            attachedView.getLocationOnScreen(pos);

                            // The negative x offset of the field's screen x shifts the popup so
                            // its left edge lines up with the left edge of the screen rather than
                            // the field.
                            popupWindow.showAsDropDown(attachedView,
                                    pos[0] * (-1),
                                    0);

                            showSoftInput2(attachedView);
                        }
                    });
                }
            }
        });
    }

    public final void showSoftInput2(View view) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * reset {@link #attachedView} and default text of it
     */
    public final void reset(String objTag) {
        // Clears all instrument-derived state so the next instrument starts from defaults;
        // setInstrumentInfo must be called again to put back the button listeners removed below.
        this.tag = objTag;
        price = Double.NaN;
        instrumentInfo = null;
        priceStep = 0d;
        precision = (byte) 2;
        volumeStep = 0;
        volumeStepMore = 0;
        negVolumeStep = 0;
        negVolumeStepMore = 0;
        // In price mode this writes the cleared price into the field.
        updateAttachedView();
        if (attachedView != null)
            attachedView.setTag(objTag);
        buySellSide = -1;

        minusPriceButton.setOnClickListener(null);
        plusPriceButton.setOnClickListener(null);
        currentPriceButton.setOnClickListener(null);
        volMinusButton.setOnClickListener(null);
        volPlusButton.setOnClickListener(null);
        volMinusMoreButton.setOnClickListener(null);
        volPlusMoreButton.setOnClickListener(null);
    }

    /**
     * Requires the attached field and popup window set by setupSmartPriceVolumeComponent. In price
     * mode the field is rewritten from price first, so it holds the formatted value when the popup
     * closes.
     */
    public final void hide() {
        if (mode == MODE_PRICE) {
            updateAttachedView();
        }

        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachedView.getWindowToken(), 0);

        popupWindow.dismiss();
    }

    public void setBuySellSide(int buySellSside) {
        this.buySellSide = buySellSside;
    }

    /**
     * In price mode the value becomes the price and the buttons and field are refreshed; in volume
     * mode it is truncated to a whole volume and written only to the field.
     */
    public void setDefaultValue(double bestPrice) {
        if (this.mode == MODE_PRICE) {
            try {
                this.price = bestPrice;
            } catch (Exception e) {
                this.price = 0d;
                e.printStackTrace();
            }

            refreshPriceButtons();
            updateAttachedView();
        } else {
            setVolumeText((long) bestPrice);
        }
    }

    public void setInstrumentInfo(DataRecord targetInstrumentInfo) {
        this.instrumentInfo = targetInstrumentInfo;

        if (this.instrumentInfo != null) {
            // In mode 0 a paramA of 0 falls back to 2 decimals; other modes use paramA as given,
            // including 0.
            if (this.instrumentInfo.mode == 0) {
                this.precision = this.instrumentInfo.paramA == 0 ? (byte) 2
                        : (byte) this.instrumentInfo.paramA;
            } else {
                this.precision = (byte) this.instrumentInfo.paramA;
            }

            // Mode 0 steps by 100000 and 1000000, labelled "0.1M" and "1M"; other modes step by 10
            // and 100.
            if (this.instrumentInfo.mode == 0) {
                volumeStep = 100000;
                volumeStepMore = volumeStep * 10;

                negVolumeStep = volumeStep * (-1);
                negVolumeStepMore = volumeStepMore * (-1);
            } else {
                volumeStep = 10;
                volumeStepMore = 100;

                negVolumeStep = volumeStep * (-1);
                negVolumeStepMore = volumeStepMore * (-1);
            }
        }

        // Each press steps down by the fixed priceStep or the tick for the current price, then
        // clamps to the instrument minimum. Example with no fixed step: 5.00 uses the 0.05 band
        // and becomes 4.95.
        minusPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the field is disabled or not attached.
                if (attachedView != null && attachedView.isEnabled()) {
                    try {
                        if (priceStep > 0d) {
                            price -= priceStep;
                        } else {
                            price -= getTickSize(price);
                        }
                        // if price less than minimum
                        if (instrumentInfo != null
                                && instrumentInfo.priceBlock != null) {
                            if (price < NumberUtil.toDecimal(
                                    instrumentInfo.priceBlock.valueE, precision)) {
                                price = NumberUtil.toDecimal(
                                        instrumentInfo.priceBlock.valueE, precision);
                            }
                        }
                        refreshPriceButtons();
                        updateAttachedView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Mirror of the minus listener: steps up and clamps to the maximum. Example with no fixed
        // step: 4.98 uses the 0.02 band and becomes 5.00.
        plusPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedView != null && attachedView.isEnabled()) {
                    try {
                        if (priceStep > 0d) {
                            price += priceStep;
                        } else {
                            price += getTickSize(price);
                        }
                        // if price more than maximum
                        if (instrumentInfo != null
                                && instrumentInfo.priceBlock != null) {
                            if (price > NumberUtil.toDecimal(
                                    instrumentInfo.priceBlock.valueD, precision)) {
                                price = NumberUtil.toDecimal(
                                        instrumentInfo.priceBlock.valueD, precision);
                            }
                        }
                        refreshPriceButtons();
                        updateAttachedView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Commits the current price into the field and closes the popup; it relies on
        // setupSmartPriceVolumeComponent having set the attached field.
        currentPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedView.isEnabled()) {
                    updateAttachedView();
                    hide();
                }
            }
        });

        // Labels are set from the step values computed above, so they reflect the current
        // instrument mode.
        volMinusButton.setText(formatVolumeLabel(negVolumeStep));
        // Each volume button parses the field with commas removed, treats unparseable text as 0,
        // adds its step, and floors the result at 0. Example: field "50" with the -100 step gives
        // -50, so the field is set to 0.
        volMinusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedView != null) {
                    long value = negVolumeStep;

                    long volumeInt = 0;
                    try {
                        volumeInt = Long.parseLong(attachedView.getText()
                                .toString().replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    volumeInt += value;
                    if (volumeInt >= 0) {
                        setVolumeText(volumeInt);
                    } else {
                        setVolumeText(0);
                    }
                }
            }
        });

        // Same parse, add and floor-at-zero steps as the minus listener, using the positive small
        // step.
        volPlusButton.setText(formatVolumeLabel(volumeStep));
        volPlusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedView != null) {
                    long value = volumeStep;

                    long volumeInt = 0;
                    try {
                        volumeInt = Long.parseLong(attachedView.getText()
                                .toString().replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    volumeInt += value;
                    if (volumeInt >= 0) {
                        setVolumeText(volumeInt);
                    } else {
                        setVolumeText(0);
                    }
                }
            }
        });

        // Large negative step; the same flooring at zero applies.
        volMinusMoreButton.setText(formatVolumeLabel(negVolumeStepMore));
        volMinusMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedView != null) {
                    long value = negVolumeStepMore;

                    long volumeInt = 0;
                    try {
                        volumeInt = Long.parseLong(attachedView.getText()
                                .toString().replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    volumeInt += value;
                    if (volumeInt >= 0) {
                        setVolumeText(volumeInt);
                    } else {
                        setVolumeText(0);
                    }
                }
            }
        });

        // Large positive step, with the same parsing and flooring as the other volume buttons.
        volPlusMoreButton.setText(formatVolumeLabel(volumeStepMore));
        volPlusMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachedView != null) {
                    long value = volumeStepMore;

                    long volumeInt = 0;
                    try {
                        volumeInt = Long.parseLong(attachedView.getText()
                                .toString().replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    volumeInt += value;
                    if (volumeInt >= 0) {
                        setVolumeText(volumeInt);
                    } else {
                        setVolumeText(0);
                    }
                }
            }
        });

        // With text already in the field this parses the field rather than taking the instrument
        // price.
        refreshPrice(false);
        refreshPriceButtons();
        updateAttachedView();
    }

    /**
     * Switches between price input and volume input.
     *
     * @param mode 0 = price mode, any other value = volume mode
     */
    public void setMode(int mode) {
        // Repeating the current mode does nothing, so the field is not overwritten on redundant
        // calls.
        if (this.mode != mode) {
            this.mode = mode;

            if (this.mode == MODE_PRICE) {
                smartPriceFrame.setVisibility(View.VISIBLE);
                smartVolumeFrame.setVisibility(View.GONE);

                // Forced so the instrument price replaces whatever volume text the field held.
                refreshPrice(true);
                refreshPriceButtons();
                updateAttachedView();
            } else {
                smartVolumeFrame.setVisibility(View.VISIBLE);
                smartPriceFrame.setVisibility(View.GONE);
                // Seeds the field with one small volume step; this is 0 if no instrument has been
                // set.
                setVolumeText(volumeStep);
            }
        }
    }

    /**
     * Index 3 holds the fixed price step; with fewer than four entries or unparseable text the
     * step stays 0 and the tick table is used. A null or empty array resets the whole popup,
     * including button listeners, while keeping the tag.
     */
    public void setSpreadFromConstraints(String[] constraints) {
        if (constraints != null && constraints.length > 0) {
            this.priceStep = 0d;
            try {
                if (constraints.length > 3) {
                    priceStep = Double.parseDouble(constraints[3]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reset(this.tag);
        }
    }

    public void setTextWatcher(TextWatcher tw) {
        this.textWatcher = tw;
    }

    /**
     * Must run before show, hide or the close button are used, as they rely on the fields set
     * here.
     */
    public void setupSmartPriceVolumeComponent(EditText inputComponent,
                                               final PopupWindow popup,
                                               final ScrollView scrollView,
                                               final ViewGroup contentContainer,
                                               final NotiAlertCriteriaFragment mainDialogFragment) {
        // create smart price volume input
        this.attachedView = inputComponent;
        this.popupWindow = popup;
        this.scrollView = scrollView;
        this.contentContainer = contentContainer;

        /* For smartPriceVolumePopup field */
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is moved to the scroll view so the field's focus listener also fires its
                // hide path.
                attachedView.clearFocus();
                SmartPricePopup.this.scrollView.requestFocus();
                hide();
            }
        });
        this.attachedView
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Gaining focus opens the popup and keyboard and shows the dialog's bottom
                        // space; losing it closes the popup and hides that space.
                        if (hasFocus) {
                            show();
                            showSoftInput2(v);
                            mainDialogFragment.buttomSpace
                                    .setVisibility(View.VISIBLE);
                        } else {
                            hide();
                            mainDialogFragment.hideBottomSpace();
                        }
                    }
                });
        // A click on a field that already has focus does not fire the focus listener, so this
        // reopens the popup.
        this.attachedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
                showSoftInput2(v);
            }
        });
        this.attachedView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Returning true for the Next action marks it handled, so the default move
                        // to the next field does not run.
                        return actionId == EditorInfo.IME_ACTION_NEXT;
                    }
                });
        this.attachedView
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count,
                                                  int after) {
                        if (textWatcher != null) {
                            textWatcher.beforeTextChanged(s, start, count,
                                    after);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s,
                                              int start, int before,
                                              int count) {
                        // In price mode every edit re-derives price from the field, or from the
                        // instrument when the field is empty, and refreshes the buttons. The
                        // outside watcher is always called after this handling.
                        if (mode == MODE_PRICE) {
                            String attachedViewText = attachedView.getText().toString();

                            if (attachedViewText.length() == 0) {
                                if (instrumentInfo != null) {
                                    refreshPrice(false);
                                    refreshPriceButtons();
                                } else {
                                    // With no instrument and an empty field the current-price
                                    // label is simply cleared.
                                    currentPriceButton.setText("");
                                }
                            } else {
                                try {
                                    refreshPrice(false);
                                    refreshPriceButtons();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (textWatcher != null) {
                            textWatcher.onTextChanged(s, start, before,
                                    count);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (textWatcher != null) {
                            textWatcher.afterTextChanged(s);
                        }
                    }
                });
        // Losing focus on the popup view itself also closes it.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hide();
                }
            }
        });
    }
}
