/*
 * Inline price picker bound to an EditText. Its minus and plus buttons move a held price by a
 * fixed spread or by a tick that grows with the price, clamp it to a floor and ceiling from the
 * smart price record, and write it with priceDigit decimals into the current-price button and the
 * field. Callers construct it, bind the field with setupQuickPriceDialog, then call
 * setupSmartPrice, which sets the decimals and installs the step listeners. The listeners read
 * price, spread, priceDigit and smartPrice at click time. Closing or losing focus copies the
 * button text back and hides the panel.
 */
package com.brabetix.streaming.more.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.brabetix.binary.DataRecord;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

public class QuickPriceDialog extends FrameLayout {
    Context context;

    //Close
    Button closeButton;
    Button currentPriceButton;
    Button minusButton;
    Button plusButton;
    ImageView clearButton;

    /**
     * Held price in decimal units, set by callers and changed in place by the step listeners.
     * Integer.MIN_VALUE counts as no price and disables both step buttons in updateDisplay.
     */
    public double price;
    /**
     * Fixed step size; when it is zero or negative, each step falls back to tickSize of the
     * current price.
     */
    public double spread;
    /**
     * Supplies the floor (priceBlock.valueE) and ceiling (priceBlock.valueD), each scaled to
     * decimal units with priceDigit through NumberUtil.toDecimal.
     */
    public DataRecord smartPrice;
    /**
     * Decimal places used to scale the floor and ceiling and to format and parse the price; set by
     * setupSmartPrice.
     */
    byte priceDigit;

    public int currentSide;

    /**
     * Maps a price to its step by band, with each lower bound inclusive: 1.99 gives 0.01, 2 gives
     * 0.02, 150 gives 0.50, and 10000 or more gives 10. Negative values take 0.01, and NaN fails
     * every comparison and lands on 10.
     */
    private static double tickSize(double value) {
        double tick = 0.1;

        if (value < 2) {
            tick = 0.01;
        } else if (value >= 2 && value < 5) {
            tick = 0.02;
        } else if (value >= 5 && value < 10) {
            tick = 0.05;
        } else if (value >= 10 && value < 25) {
            tick = 0.10;
        } else if (value >= 25 && value < 100) {
            tick = 0.25;
        } else if (value >= 100 && value < 200) {
            tick = 0.50;
        } else if (value >= 200 && value < 400) {
            tick = 1.0;
        } else if (value >= 400 && value < 10000) {
            tick = 2.0;
        } else {
            tick = 10;
        }

        return tick;
    }

    View firstBidRow;

    /**
     * Inflates bs_quick_price into this layout and caches the close, minus, plus and current-price
     * buttons; the two XML constructors below do the same. priceInput and clearButton stay null
     * until their setters run.
     */
    public QuickPriceDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bs_quick_price, this);

        closeButton = (Button) findViewById(R.id.close_btn);
        minusButton = (Button) findViewById(R.id.minus_price);
        plusButton = (Button) findViewById(R.id.plus_price);
        currentPriceButton = (Button) findViewById(R.id.current_price);
    }

    public QuickPriceDialog(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bs_quick_price, this);

        closeButton = (Button) findViewById(R.id.close_btn);
        minusButton = (Button) findViewById(R.id.minus_price);
        plusButton = (Button) findViewById(R.id.plus_price);
        currentPriceButton = (Button) findViewById(R.id.current_price);
    }

    public QuickPriceDialog(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bs_quick_price, this);

        closeButton = (Button) findViewById(R.id.close_btn);
        minusButton = (Button) findViewById(R.id.minus_price);
        plusButton = (Button) findViewById(R.id.plus_price);
        currentPriceButton = (Button) findViewById(R.id.current_price);
    }

    Activity activity;
    View nextFocusView;
    ScrollView parentScroll;

    int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFirstBidRow(View row) {
        firstBidRow = row;
    }

    public void setNextFocusView(View view) {
        nextFocusView = view;
    }

    public void setParentScroll(ScrollView root) {
        parentScroll = root;
    }

    EditText priceInput;

    /**
     * Requires smartPrice and priceInput to be set, because it reads the floor and ceiling and
     * writes into the field. Minus is enabled only above the floor and plus only below the
     * ceiling, so a price clamped to either bound greys out that side.
     */
    final void updateDisplay() {
    	//Default
    	double currPrice = Double.NaN;
    	if(this.price != Double.NaN){
    		currPrice = this.price;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Current Price: ").append(this.price);

        sb = new StringBuilder();
        sb.append("Price Digit: ").append(priceDigit);

        ((Button) findViewById(R.id.current_price)).setText(NumberUtil.formatDecimal(currPrice, priceDigit));

        findViewById(R.id.minus_price).setEnabled(this.price != Integer.MIN_VALUE && this.price > NumberUtil.toDecimal(smartPrice.priceBlock.valueE, priceDigit));
        findViewById(R.id.plus_price).setEnabled(this.price != Integer.MIN_VALUE && this.price < NumberUtil.toDecimal(smartPrice.priceBlock.valueD, priceDigit));

        priceInput.setText(NumberUtil.formatDecimal(currPrice, priceDigit));
        // Puts the cursor after the new text so further typing appends to it.
        priceInput.setSelection(priceInput.getText().length());
    }

    /**
     * An empty field yields NaN; otherwise the text is parsed with priceDigit decimals.
     */
    private double getPriceFromAttachedView() {
        if (priceInput.getText().length() > 0) {
            return NumberUtil.parseDecimal(priceInput.getText().toString(), priceDigit);
        } else {
            return Double.NaN;
        }
    }

    /**
     * Any parse failure, null included, leaves the result at 0.0, so a bad constraint gives a zero
     * spread and therefore tick-based stepping.
     */
    private static double parsePrice(String price) {
        double result = 0.0d;
        try {
            result = Double.parseDouble(price);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * With a non-empty array, only the fourth entry sets spread: {"a","b","c","0.5"} gives 0.5,
     * and shorter arrays give 0. A null or empty array instead resets price to NaN, drops
     * smartPrice, zeroes spread and removes the three step listeners. They stay removed until
     * setupEventListener runs again.
     */
    public void setSpreadFromConstraints(String[] constraints) {
        if (null != constraints && constraints.length > 0) {
            spread = constraints.length > 3 ? parsePrice(constraints[3]) : 0d;
        } else {
            this.price = Double.NaN;
            this.smartPrice = null;
            this.spread = 0.0d;

            minusButton.setOnClickListener(null);
            plusButton.setOnClickListener(null);
            currentPriceButton.setOnClickListener(null);
        }
    }

    /**
     * Replaces the minus, plus and current-price listeners on every call. Steps are ignored while
     * priceInput is absent or disabled or smartPrice is null, and any exception inside a step is
     * swallowed.
     */
    public void setupEventListener() {
        minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != priceInput && priceInput.isEnabled() && null != smartPrice) {
                    try {
                        StringBuilder sb;
                        // Without a spread, the tick comes from the price before the move: at 5.00
                        // the tick is 0.05, so one minus gives 4.95.
                        if (spread > 0) {
                            sb = new StringBuilder();
                            sb.append("Spread1:").append(spread);
                            price -= spread;
                        } else {
                            sb = new StringBuilder();
                            sb.append("Spread2:").append(tickSize(price));
                            price -= tickSize(price);
                        }

                        sb = new StringBuilder();
                        sb.append("Floor:").append(smartPrice.priceBlock.valueE);
                        // Clamp to the floor: with a floor of 4.00 and a step down to 3.95, price
                        // becomes 4.00.
                        if (price < NumberUtil.toDecimal(smartPrice.priceBlock.valueE, priceDigit)) {
                            price = NumberUtil.toDecimal(smartPrice.priceBlock.valueE, priceDigit);
                        }

                        updateDisplay();
                    } catch (Exception error) {
                    }
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != priceInput && priceInput.isEnabled() && null != smartPrice) {
                    try {
                        StringBuilder sb;
                        // Without a spread, at 4.99 the tick is 0.02, giving 5.01; the next plus
                        // then steps by 0.05.
                        if (spread > 0) {
                            sb = new StringBuilder();
                            sb.append("Spread1:").append(spread);
                            price += spread;
                        } else {
                            sb = new StringBuilder();
                            sb.append("Spread2:").append(tickSize(price));
                            price += tickSize(price);
                        }

                        sb = new StringBuilder();
                        sb.append("Ceiling:").append(smartPrice.priceBlock.valueD);
                        // Clamp to the ceiling, the mirror of the floor check in the minus
                        // listener.
                        if (price > NumberUtil.toDecimal(smartPrice.priceBlock.valueD, priceDigit)) {
                            price = NumberUtil.toDecimal(smartPrice.priceBlock.valueD, priceDigit);
                        }

                        updateDisplay();
                    } catch (Exception error) {
                    }
                }
            }
        });

        // Redisplays the price only while the field is enabled. It then looks up, from the root
        // view, the view whose id is the field's next-focus-forward id and focuses it; if none is
        // found, focus stays put.
        currentPriceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (priceInput.isEnabled()) {
					updateDisplay();
				}
				
				final View view = getRootView().findViewById(priceInput.getNextFocusForwardId());
				StringBuilder sb = new StringBuilder();
				sb.append("Price Next Focus: ").append(view);

				if(view != null)
                    view.requestFocus();
            }
        });
    }

    /**
     * Binds the field that receives the price; steps do nothing before this because each checks
     * priceInput. The close button and this panel losing focus both commit through hideAndCommit.
     */
    public void setupQuickPriceDialog(final EditText attachedTextView, Activity activity) {
        this.activity = activity;
        priceInput = attachedTextView;

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAndCommit();
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View arg0, boolean hasFocus) {
                if (!hasFocus) {
                    hideAndCommit();
                }
            }
        });
        
    }

    /**
     * Clearing empties only the text field and leaves price unchanged; a later hideAndCommit then
     * skips copying, because the field is empty.
     */
    public void setClearButton(ImageView clearButton) {
    	this.clearButton = clearButton;
    	this.clearButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
                priceInput.setText("");
            }
        });
    }
    
    /**
     * Copies the button text into the field only when both are non-empty, so a field the user
     * cleared stays empty. It then hides the panel with GONE, which also takes it out of layout.
     */
    public final void hideAndCommit() {
        String currentPrice = currentPriceButton.getText().toString();
        if (currentPrice.length() > 0 && priceInput.getText().length() > 0) {
            priceInput.setText(currentPrice);
        }

        this.setVisibility(View.GONE);
    }

    public void setCurrentSide(int side) {
        currentSide = side;
    }

    public byte getPriceDigit() {
        return priceDigit;
    }

    /**
     * With mode 0, a paramA of 0 becomes 2 decimals and any other paramA is kept; other modes use
     * paramA as is. A null record leaves priceDigit unchanged but clears smartPrice, so steps are
     * ignored. Always reinstalls the step listeners.
     */
    public void setupSmartPrice(DataRecord smartPrice) {
        this.smartPrice = smartPrice;
        if (this.smartPrice != null) {
            if (this.smartPrice.mode == 0) {
                priceDigit = this.smartPrice.paramA == 0 ? 2 : this.smartPrice.paramA;
            } else {
                priceDigit = this.smartPrice.paramA;
            }
        }
        this.setupEventListener();
    }

    /**
     * Reads the screen positions of the field and of the root view tagged bs_outer_equity, along
     * with that view's scroll and translation. If no view has that tag, the lookup returns null
     * and the call throws.
     */
    public void setPostion() {
        int[] location = new int[2];
        priceInput.getY();

        priceInput.getLocationOnScreen(location);

        int[] parentLocationOnScreen = new int[2];

        View parent = priceInput.getRootView().findViewWithTag("bs_outer_equity");

        int scrooy = priceInput.getRootView().findViewWithTag("bs_outer_equity").getScrollY();
        priceInput.getRootView().findViewWithTag("bs_outer_equity").getLocationOnScreen(parentLocationOnScreen);

        StringBuilder a = new StringBuilder();
        a.append("test[");
        a.append(location[1]);

        a.append("]");

        a.append("test2[");
        a.append(parentLocationOnScreen[1]);
        a.append("]");

        a.append("ScrollY[");
        a.append(parent.getScrollY());
        a.append("]");

        a.append("[");
        a.append(parent.getTranslationY());
        a.append("]");
    }
}
