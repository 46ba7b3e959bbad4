/*
 * Holds two copies of a market-depth ladder and two double-buffered order lists, draws the
 * ladder's price and volume rows, and opens a dialog of matching orders when a side button is
 * clicked. updatePriceRows draws liveData and compares it with snapshot to choose highlights;
 * applySnapshot then copies liveData into snapshot and sets priceScale, which price display needs.
 * setStockOrder and setFuturesOrder edit pending lists that the flush methods copy into the lists
 * showOrderListDialog filters. The click listeners call showOrderListDialog, and hide closes the
 * dialog and notifies the listener given to setListener.
 */
package com.brabetix.streaming.util;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabetix.binary.MarketDepth;
import com.brabetix.binary.StreamingOrder;
import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.buysell.dialog.ClickOrderListDialog;
import com.brabetix.streaming.buysell.dialog.Dismissible;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.StreamingTopMenuLinearLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class OrderListController implements Dismissible {
    /**
     * Last applied depth: updatePriceRows compares liveData against it level by level, and
     * showOrderListDialog reads its status and symbol to choose stock or futures orders and hands
     * it to the dialog.
     */
    public final MarketDepth snapshot = new MarketDepth();

    /**
     * Latest incoming depth, drawn by updatePriceRows; it reaches snapshot only when snapshotDirty
     * is set and applySnapshot runs.
     */
    public final MarketDepth liveData = new MarketDepth();

    /**
     * Stock orders as last flushed; showOrderListDialog filters this list, never the pending one.
     */
    public final ArrayList<StreamingSeosOrder> stockOrders = new ArrayList<StreamingSeosOrder>();

    /**
     * Working copy edited by setStockOrder; it is never cleared, so each flush copies the whole
     * accumulated list.
     */
    public final ArrayList<StreamingSeosOrder> pendingStockOrders = new ArrayList<StreamingSeosOrder>();

    /**
     * False until the first setStockOrder call, which then flushes at once instead of leaving that
     * first edit pending.
     */
    public boolean stockOrdersReady;

    /**
     * True while pendingStockOrders holds an edit not yet copied into stockOrders.
     */
    public boolean stockOrdersPending;

    /**
     * Futures counterparts of the stock order fields above, driven by setFuturesOrder and
     * flushFuturesOrders in the same way.
     */
    public final ArrayList<StreamingOrder> futuresOrders = new ArrayList<StreamingOrder>();

    public final ArrayList<StreamingOrder> pendingFuturesOrders = new ArrayList<StreamingOrder>();

    public boolean futuresOrdersReady;

    public boolean futuresOrdersPending;

    /**
     * applySnapshot copies liveData into snapshot only while this is true, and clears it
     * afterwards.
     */
    public boolean snapshotDirty;

    /**
     * Set once the first snapshot has been applied; until then every new depth is applied at once.
     */
    public boolean snapshotReady;

    /**
     * Fraction digits for prices, set by applySnapshot: 2 for status 0 or 3, otherwise
     * snapshot.marketStatusOut.
     */
    public int decimalDigits;

    /**
     * Ten to the power decimalDigits; raw level priorities are divided by it for display, and it
     * stays 0 until applySnapshot has run once.
     */
    public double priceScale;

    public String stockCode;

    public boolean pendingRefresh;

    /**
     * Collects the views whose values changed in updatePriceRows, sorted into background, gainer,
     * loser and match groups.
     */
    public final TextHighlightAnimator priceHighlighter = new TextHighlightAnimator();

    private MainActivity activity;

    /**
     * Fraction digits are left unset here; applySnapshot fixes both minimum and maximum to
     * decimalDigits.
     */
    private final DecimalFormat priceFormat = new DecimalFormat();

    private final DecimalFormat twoDecimalFormat = new DecimalFormat();

    private final DecimalFormat fourDecimalFormat = new DecimalFormat();

    private final DecimalFormat fiveDecimalFormat = new DecimalFormat();

    /**
     * Whole-number formatter with grouping by three for both volume columns, e.g. 1234567 becomes
     * 1,234,567 where the default locale groups with commas.
     */
    public final DecimalFormat volumeFormat = new DecimalFormat();

    /**
     * Set when a centring scroll found its target row at y near 0; together with topReached it
     * lets one later call without autoScroll redo the centring scroll.
     */
    boolean autoScrolled;

    /**
     * Set when the centring scroll after the level loop finds its target row at y near 0.
     */
    boolean topReached;

    /**
     * Notified by hide after the dialog check; it must be set through setListener before hide is
     * called.
     */
    DismissListener listener;

    /**
     * Used both to show the dialog and to look it up again, so showOrderListDialog adds no second
     * dialog while one is found under this tag.
     */
    String dialogTag;

    public OrderListController(String stockCode, MainActivity activity) {
        priceFormat.setGroupingSize(3);
        twoDecimalFormat.setGroupingSize(3);
        twoDecimalFormat.setMinimumFractionDigits(2);
        twoDecimalFormat.setMaximumFractionDigits(2);
        fourDecimalFormat.setGroupingSize(3);
        fourDecimalFormat.setMinimumFractionDigits(4);
        fourDecimalFormat.setMaximumFractionDigits(4);
        fiveDecimalFormat.setGroupingSize(3);
        fiveDecimalFormat.setMinimumFractionDigits(5);
        fiveDecimalFormat.setMaximumFractionDigits(5);
        volumeFormat.setGroupingSize(3);
        volumeFormat.setMinimumFractionDigits(0);
        volumeFormat.setMaximumFractionDigits(0);

        autoScrolled = false;
        topReached = false;
        dialogTag = "ClickOrderListDialog";

        this.stockCode = stockCode;
        this.activity = activity;
    }

    /**
     * The row price the ladder centres on: the prior close in mode 0, the prior settlement in
     * derivative modes (as MarketDepth keeps them).
     */
    private static int referencePrice(MarketDepth depth) {
        return depth.status == 0 ? depth.ceilingQtyOut : depth.floorQtyOut;
    }

    public static void resetTextColor(TextView view) {
        view.setTextColor(ThemeManager.getInstance().getPriceColor(PriceColor.defaultText));
    }

    /**
     * Blanks each row map in place: a present price key becomes an empty string and present buy
     * and sell keys become new empty lists; absent keys are not added.
     */
    public static void clearPriceFields(ArrayList<HashMap> list) {
        for (int i = 0; i < list.size(); i++) {
            HashMap hashMap = list.get(i);
            if (hashMap.containsKey("price")) {
                hashMap.remove("price");
                hashMap.put("price", "");
            }
            if (hashMap.containsKey("buy")) {
                hashMap.remove("buy");
                hashMap.put("buy", new ArrayList<Integer>());
            }
            if (hashMap.containsKey("sell")) {
                hashMap.remove("sell");
                hashMap.put("sell", new ArrayList<Integer>());
            }
            // Removing and re-inserting the same map at index i leaves list size and order
            // unchanged.
            list.remove(i);
            list.add(i, hashMap);
        }
    }

    @Override
    public final void hide() {
        // The dialog is dismissed only if one is found under dialogTag, but the listener is
        // notified either way.
        if (activity.getFragmentManager().findFragmentByTag(dialogTag) != null) {
            ((ClickOrderListDialog) activity.getFragmentManager().findFragmentByTag(dialogTag)).dismiss();
        }

        listener.onDismiss();
    }

    public final void setFuturesOrder(int i, StreamingOrder streamingOrder) {
        // An earlier unflushed edit is published first, so futuresOrders lags pendingFuturesOrders
        // by at most this call's edit.
        if (futuresOrdersPending) {
            flushFuturesOrders();
        }

        // A non-negative i must be an existing index and replaces that entry; a negative i inserts
        // the order at the front.
        if (i >= 0) {
            pendingFuturesOrders.set(i, streamingOrder);
        } else {
            pendingFuturesOrders.add(0, streamingOrder);
        }

        futuresOrdersPending = true;

        if (!futuresOrdersReady) {
            // Flush immediately the first order.
            flushFuturesOrders();
            futuresOrdersReady = true;
        }
    }

    public final void setStockOrder(int i, StreamingSeosOrder streamingSeosOrder) {
        // Same buffering as setFuturesOrder, applied to the stock order lists.
        if (stockOrdersPending) {
            flushStockOrders();
        }

        if (i >= 0) {
            pendingStockOrders.set(i, streamingSeosOrder);
        } else {
            pendingStockOrders.add(0, streamingSeosOrder);
        }

        stockOrdersPending = true;

        if (!stockOrdersReady) {
            // Flush immediately the first order.
            flushStockOrders();
            stockOrdersReady = true;
        }
    }

    public final void setListener(Object o) {
        // The argument must implement DismissListener, or the cast throws ClassCastException.
        listener = (DismissListener)o;
    }

    public final void showOrderListDialog(String price, String order, EditText pinInput) {
        boolean mustAdd;

        // A new dialog is built on every click but shown only if some order matches and no dialog
        // is found under dialogTag.
        ClickOrderListDialog dialog = new ClickOrderListDialog();
        dialog.orderSettings = snapshot;
        // The PIN text is read now, at click time, not when the listener was created.
        dialog.pin = pinInput.getText().toString();

        // Case Stock
        if (snapshot.status == 0 && snapshot.symbol != null && !snapshot.symbol.equals("")) {
            ArrayList<StreamingSeosOrder> arrayList = new ArrayList<StreamingSeosOrder>();

            for (int i = 0; i < stockOrders.size(); i++) {
                // An order qualifies only if its symbol equals the snapshot's ignoring case, it is
                // flagged isAmend or isCancelled, its side matches the clicked side, and its price
                // matches the clicked price.
                mustAdd = false;
                // Cancel asking, Amend asking mustAdd to list
                if (stockOrders.get(i).symbol.equalsIgnoreCase(snapshot.symbol) &&
                        (stockOrders.get(i).isAmend || stockOrders.get(i).isCancelled)) {
                    // Buy and B are accepted on both the clicked side and the order side, ignoring
                    // case.
                    if ((order.equalsIgnoreCase("Buy") || order.equalsIgnoreCase("B")) &&
                            (stockOrders.get(i).side.equalsIgnoreCase("Buy") || stockOrders.get(i).side.equalsIgnoreCase("B"))) {
                        // An empty clicked price never matches.
                        if (!price.equals("")) {
                            String temp = "";
                            try {
                                // Parses with US symbols; on failure temp stays empty, on success
                                // it holds the Number's text, e.g. 1,234.50 gives 1234.5.
                                temp += NumberFormat.getNumberInstance(Locale.US).parse(price);
                            } catch (ParseException e) {
                            }
                            // A text price matches an order whose priceType has the same text,
                            // ignoring case.
                            if (price.equalsIgnoreCase(stockOrders.get(i).priceType)) {
                                mustAdd = true;
                            } else {
                                // ATO or ATC against an order of a different price type is
                                // rejected before any numeric test.
                                if ((price.equalsIgnoreCase("ATO") || price.equalsIgnoreCase("ATC")) && !price.equals(stockOrders.get(i).priceType)) {
                                    mustAdd = false;
                                } else if (!temp.equals("") && Math.abs(Double.parseDouble(temp) - stockOrders.get(i).price) < 0.00001) {
                                    mustAdd = true;
                                }
                            }
                        }
                    } else if ((order.equalsIgnoreCase("Sell") || order.equalsIgnoreCase("S")) &&
                            (stockOrders.get(i).side.equalsIgnoreCase("Sell") || stockOrders.get(i).side.equalsIgnoreCase("S"))) {
                        // The sell side repeats the buy-side price matching exactly.
                        if (!price.equals("")) {
                            String temp = "";
                            try {
                                temp += NumberFormat.getNumberInstance(Locale.US).parse(price);
                            } catch (ParseException e) {
                            }
                            if (price.equalsIgnoreCase(stockOrders.get(i).priceType)) {
                                mustAdd = true;
                            } else {
                                if ((price.equalsIgnoreCase("ATO") || price.equalsIgnoreCase("ATC")) && !price.equals(stockOrders.get(i).priceType)) {
                                    mustAdd = false;
                                } else if (!temp.equals("") && Math.abs(Double.parseDouble(temp) - stockOrders.get(i).price) < 0.00001) {
                                    mustAdd = true;
                                }
                            }
                        }
                    }
                }
                if (mustAdd == true) {
                    arrayList.add(stockOrders.get(i));
                }
            }

            // Matches with a dialog already found under dialogTag produce nothing on this click.
            if (arrayList.size() > 0) {
                if (activity.getFragmentManager().findFragmentByTag(dialogTag) == null) {
                    dialog.equityOrders = arrayList;
                    dialog.setCallback(this);
                    dialog.show(activity.getFragmentManager(), dialogTag);
                }
            }
        }
        // Case Futures
        else if (snapshot.status == 1 || snapshot.status == 2){
            ArrayList<StreamingOrder> arrayList = new ArrayList<StreamingOrder>();

            for (int i = 0; i < futuresOrders.size(); i++) {
                // Futures orders qualify when flagged isAmend or isOddLot rather than isCancelled;
                // price matching follows the stock rules.
                mustAdd = false;
                // Cancel asking, Amend asking mustAdd to list
                if (futuresOrders.get(i).symbol.equalsIgnoreCase(snapshot.symbol) &&
                        (futuresOrders.get(i).isAmend || futuresOrders.get(i).isOddLot)) {
                    // In this branch S stands for Short, whereas the stock branch reads it as
                    // Sell.
                    if ((order.equalsIgnoreCase("Long") || order.equalsIgnoreCase("L")) &&
                            (futuresOrders.get(i).side.equalsIgnoreCase("Long") || futuresOrders.get(i).side.equalsIgnoreCase("L"))) {
                        if (!price.equals("")) {
                            String temp = "";
                            try {
                                temp += NumberFormat.getNumberInstance(Locale.US).parse(price);
                            } catch (ParseException e) {
                            }
                            if (price.equalsIgnoreCase(futuresOrders.get(i).priceType)) {
                                mustAdd = true;
                            } else {
                                if ((price.equalsIgnoreCase("ATO") || price.equalsIgnoreCase("ATC")) && !price.equals(futuresOrders.get(i).priceType)) {
                                    mustAdd = false;
                                } else if (!temp.equals("") && Math.abs(Double.parseDouble(temp) - futuresOrders.get(i).price) < 0.00001) {
                                    mustAdd = true;
                                }
                            }
                        }
                    } else if ((order.equalsIgnoreCase("Short") || order.equalsIgnoreCase("S")) &&
                            (futuresOrders.get(i).side.equalsIgnoreCase("Short") || futuresOrders.get(i).side.equalsIgnoreCase("S"))) {
                        if (!price.equals("")) {
                            String temp = "";
                            try {
                                temp += NumberFormat.getNumberInstance(Locale.US).parse(price);
                            } catch (ParseException e) {
                            }
                            if (price.equalsIgnoreCase(futuresOrders.get(i).priceType)) {
                                mustAdd = true;
                            } else {
                                if ((price.equalsIgnoreCase("ATO") || price.equalsIgnoreCase("ATC")) && !price.equals(futuresOrders.get(i).priceType)) {
                                    mustAdd = false;
                                } else if (!temp.equals("") && Math.abs(Double.parseDouble(temp) - futuresOrders.get(i).price) < 0.00001) {
                                    mustAdd = true;
                                }
                            }
                        }
                    }
                }
                if (mustAdd == true) {
                    arrayList.add(futuresOrders.get(i));
                }
            }

            if (arrayList.size() > 0) {
                if (activity.getFragmentManager().findFragmentByTag(dialogTag) == null) {
                    dialog.derivativeOrders = arrayList;
                    dialog.setCallback(this);
                    dialog.show(activity.getFragmentManager(), dialogTag);
                }
            }
        }
    }

    public final void updatePriceRows(TextView[] volumeFields, TextView[] priceFields, TextView[] volumeFields2, ArrayList<HashMap> result, boolean autoScroll) {
        // Every row, the view two levels above each price field, is made visible first, so rows
        // hidden by an earlier call return before redrawing.
        for (int i = 0; i < priceFields.length; i++) {
            View linearLayout = (View)priceFields[i].getParent().getParent();
            linearLayout.setVisibility(View.VISIBLE);
        }

        // Each price field's parent must be a StreamingTopMenuLinearLayout, and both volume arrays
        // must be at least as long as priceFields.
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setText("");
            volumeFields[i].setText("");
            volumeFields2[i].setText("");
            resetTextColor(priceFields[i]);
            StreamingTopMenuLinearLayout linearLayout = (StreamingTopMenuLinearLayout)priceFields[i].getParent();
            ColorUtil.setLayoutColor(linearLayout, ComponentColor.subHeaderBg.toString().toUpperCase());
        }
        // The result maps are blanked to match the cleared views before live values are written
        // back.
        clearPriceFields(result);

        // For status 3 only the first row is touched: its volumes show default_zero, its map price
        // is blank and the row is hidden; result must then hold at least one map.
        if (liveData.status == 3) {
            if (priceFields.length > 0) {
                priceFields[0].setText("");
                volumeFields[0].setText(volumeFields[0].getContext().getString(R.string.default_zero));
                volumeFields2[0].setText(volumeFields2[0].getContext().getString(R.string.default_zero));
                View linearLayout = ((View) priceFields[0].getParent().getParent());
                linearLayout.setVisibility(View.GONE);
                HashMap hashMap = result.get(0);
                hashMap.put("price", "");
                result.remove(0);
                result.add(0, hashMap);
                resetTextColor(priceFields[0]);
            }
        } else {
            // Stays 0 unless the reference row is found at index 2 or later with autoScroll on;
            // the centring scroll after the loop depends on that.
            float lastParentY = 0;
            // priceFields, both volume arrays and result must each have at least
            // liveData.levels.size() entries.
            for (int i = 0; i < liveData.levels.size(); i++) {
                // Only the first level can show a market-order label, and only when its priority
                // is 0 and a volume is positive; kind 2 is tested before 3 and 1, so kinds 2 and 3
                // on opposite sides show ATO.
                if ((liveData.bidKind == 2 || liveData.askKind == 2) && i == 0 && liveData.levels.get(i).priority == 0 && (liveData.levels.get(i).sequence > 0 || liveData.levels.get(i).timeMillis > 0)) {
                    priceFields[i].setText("ATO");
                    HashMap hashMap = result.get(i);
                    hashMap.put("price", "ATO");
                    result.remove(i);
                    result.add(i, hashMap);
                    resetTextColor(priceFields[i]);
                } else if ((liveData.bidKind == 3 || liveData.askKind == 3) && i == 0 && liveData.levels.get(i).priority == 0 && (liveData.levels.get(i).sequence > 0 || liveData.levels.get(i).timeMillis > 0)) {
                    priceFields[i].setText("ATC");
                    HashMap hashMap = result.get(i);
                    hashMap.put("price", "ATC");
                    result.remove(i);
                    result.add(i, hashMap);
                    resetTextColor(priceFields[i]);
                } else if ((liveData.bidKind == 1 || liveData.askKind == 1) && i == 0 && liveData.levels.get(i).priority == 0 && (liveData.levels.get(i).sequence > 0 || liveData.levels.get(i).timeMillis > 0)) {
                    priceFields[i].setText("MP");
                    HashMap hashMap = result.get(i);
                    hashMap.put("price", "MP");
                    result.remove(i);
                    result.add(i, hashMap);
                    resetTextColor(priceFields[i]);
                } else {
                    // Raw priority is divided by priceScale, e.g. 2550 with 2 digits, scale 100,
                    // shows 25.50.
                    priceFields[i].setText(priceFormat.format(liveData.levels.get(i).priority / priceScale));
                    // The reference row keeps the full header background, while other rows get it
                    // at alpha 172.
                    if (liveData.levels.get(i).priority == referencePrice(liveData)) {
                        StreamingTopMenuLinearLayout linearLayout = (StreamingTopMenuLinearLayout)priceFields[i].getParent();
                        ColorUtil.setLayoutColor(linearLayout,ComponentColor.subHeaderBg.toString().toUpperCase());
                        // With autoScroll the row two above the reference row is scrolled to the
                        // top, leaving the reference row third from the top.
                        if (i >= 2 && autoScroll) {
                            lastParentY = ((View) priceFields[i - 2].getParent().getParent()).getY();
                            // Values below 1e-10, negatives included, count as zero.
                            if (lastParentY - 0 < 0.0000000001) {
                                autoScrolled = true;
                            }

                            // ATO or ATC kinds on either side scroll to the top instead; the
                            // ScrollView must be the fifth ancestor of the price field or the cast
                            // throws.
                            if (liveData.bidKind == 2 || liveData.askKind == 2 || liveData.bidKind == 3 || liveData.askKind == 3) {
                                ((ScrollView)priceFields[i].getParent().getParent().getParent().getParent().getParent()).scrollTo(0, 0);
                            } else {
                                ((ScrollView)priceFields[i].getParent().getParent().getParent().getParent().getParent()).scrollTo(0, Math.round(lastParentY));
                            }
                        }
                    } else{
                        // Other rows get the header background with partial alpha.
                        LinearLayout linearLayout = (StreamingTopMenuLinearLayout)priceFields[i].getParent();
                        String bgColor = ComponentColor.subHeaderBg.toString().toUpperCase();
                        if (linearLayout instanceof StreamingTopMenuLinearLayout) {
                            ((StreamingTopMenuLinearLayout) linearLayout).setDefaultBgColorWithAlpha(bgColor, 172);
                        } else {
                            linearLayout.setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(bgColor)));
                        }
                    }
                    PriceColor priceColor;
                    // Status is never 3 inside this branch, so this equals
                    // referencePrice(liveData); Integer.MIN_VALUE falls back to the default
                    // colour.
                    int refPrice = (liveData.status == 0 || liveData.status == 3) ? liveData.ceilingQtyOut : liveData.floorQtyOut;
                    if (refPrice != Integer.MIN_VALUE) {
                        // Example: with reference 2500, priority 2550 is gainer, 2450 loser and
                        // 2500 unchange; a zero reference or zero priority stays default.
                        if (refPrice == 0 || liveData.levels.get(i).priority == 0) {
                            priceColor = PriceColor.defaultText;
                        } else if (liveData.levels.get(i).priority == refPrice) {
                            priceColor = PriceColor.unchange;
                        } else if (liveData.levels.get(i).priority > refPrice) {
                            priceColor = PriceColor.gainer;
                        } else {
                            priceColor = PriceColor.loser;
                        }
                    } else {
                        priceColor = PriceColor.defaultText;
                    }
                    // A StreamingTextView takes the colour by name; other TextViews get the
                    // theme's colour value parsed directly.
                    if (priceFields[i] instanceof StreamingTextView) {
                        ((StreamingTextView)priceFields[i]).setCurrentColor(priceColor.toString());
                    } else {
                        priceFields[i].setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(priceColor.toString())));
                    }

                    // The result map gets the same formatted text as the view.
                    HashMap hashMap = result.get(i);
                    hashMap.put("price", priceFormat.format(liveData.levels.get(i).priority / priceScale));
                    result.remove(i);
                    result.add(i, hashMap);
                }
                // Zero volumes leave the cell blank from the clearing pass rather than showing 0.
                if (liveData.levels.get(i).timeMillis != 0) {
                    volumeFields[i].setText(volumeFormat.format(liveData.levels.get(i).timeMillis));
                }
                if (liveData.levels.get(i).sequence != 0) {
                    volumeFields2[i].setText(volumeFormat.format(liveData.levels.get(i).sequence));
                }

                // Compared only where snapshot has the same index; since applySnapshot shares the
                // levels list, a difference shows only once liveData.levels holds a different
                // list, and only if this runs before applySnapshot.
                if (i < snapshot.levels.size() && liveData.levels.get(i).priority != snapshot.levels.get(i).priority) {
                    priceHighlighter.addBackgroundView(priceFields[i]);
                }
                // A rise flashes gainer; a fall flashes match on the reference row when total
                // volume changed, otherwise loser.
                if (i < snapshot.levels.size() && liveData.levels.get(i).timeMillis != snapshot.levels.get(i).timeMillis) {
                    priceHighlighter.addBackgroundView(volumeFields[i]);
                    if (liveData.levels.get(i).timeMillis > snapshot.levels.get(i).timeMillis) {
                        priceHighlighter.addGainerView(volumeFields[i]);
                    } else {
                        if (snapshot.totalVolumeOut != liveData.totalVolumeOut && liveData.levels.get(i).priority == referencePrice(liveData)) {
                            priceHighlighter.addMatchView(volumeFields[i]);
                        } else {
                            priceHighlighter.addLoserView(volumeFields[i]);
                        }
                    }
                }
                // The second volume column follows the same rule using sequence.
                if (i < snapshot.levels.size() && liveData.levels.get(i).sequence != snapshot.levels.get(i).sequence) {
                    priceHighlighter.addBackgroundView(volumeFields2[i]);
                    if (liveData.levels.get(i).sequence > snapshot.levels.get(i).sequence) {
                        priceHighlighter.addGainerView(volumeFields2[i]);
                    } else {
                        if (snapshot.totalVolumeOut != liveData.totalVolumeOut && liveData.levels.get(i).priority == referencePrice(liveData)) {
                            priceHighlighter.addMatchView(volumeFields2[i]);
                        } else {
                            priceHighlighter.addLoserView(volumeFields2[i]);
                        }
                    }
                }
            }

            // Fallback centring when no reference-row scroll happened and there are more than 6
            // levels; it runs with autoScroll, or once on a later call after both autoScrolled and
            // topReached were set.
            if (lastParentY == 0 && liveData.levels.size() > 6) {
                if (autoScroll || (autoScrolled && topReached)) {
                    if (autoScrolled && topReached) {
                        autoScrolled = false;
                        topReached = false;
                    }
                    // Row (n - 6) / 2 goes to the top by integer division, e.g. 12 levels put row
                    // 3 there and 9 levels row 1.
                    lastParentY = ((View) priceFields[(liveData.levels.size() - 6) / 2].getParent().getParent()).getY();
                    if (lastParentY - 0 < 0.0000000001) {
                        topReached = true;
                    }

                    if (topReached && autoScroll) {
                        autoScrolled = true;
                    }

                    if (liveData.bidKind == 2 || liveData.askKind == 2 || liveData.bidKind == 3 || liveData.askKind == 3) {
                        ((ScrollView)priceFields[(liveData.levels.size() - 6) / 2].getParent().getParent().getParent().getParent().getParent()).scrollTo(0, 0);
                    } else {
                        ((ScrollView)priceFields[(liveData.levels.size() - 6) / 2].getParent().getParent().getParent().getParent().getParent()).scrollTo(0, Math.round(lastParentY));
                    }
                }
            }

            // Rows past the last level up to index 11 are blanked and hidden, so priceFields needs
            // 12 entries whenever fewer than 12 levels arrive.
            for (int i = liveData.levels.size(); i < 12; i++) {
                priceFields[i].setText("");
                View linearLayout = (View)priceFields[i].getParent().getParent();
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void applySnapshot() {
        // Fields are copied one by one; levels becomes the same list object, not a copy, so later
        // changes inside that list appear in both.
        if (snapshotDirty) {
            snapshot.levels = liveData.levels;
            snapshot.symbol = liveData.symbol;
            snapshot.askKind = liveData.askKind;
            snapshot.bidKind = liveData.bidKind;
            snapshot.status = liveData.status;
            snapshot.floorQtyOut = liveData.floorQtyOut;
            snapshot.ceilingQtyOut = liveData.ceilingQtyOut;
            snapshot.marketStatusOut = liveData.marketStatusOut;
            snapshot.totalVolumeOut = liveData.totalVolumeOut;
            snapshot.marketSubStatusOut = liveData.marketSubStatusOut;

            snapshotDirty = false;
            // Example: status 1 with marketStatusOut 4 gives 4 digits and priceScale 10000; status
            // 0 or 3 always gives 2 and 100.
            decimalDigits = (snapshot.status == 0 || snapshot.status == 3) ? 2 : snapshot.marketStatusOut;
            priceFormat.setMinimumFractionDigits(decimalDigits);
            priceFormat.setMaximumFractionDigits(decimalDigits);
            priceScale = Math.pow(10, decimalDigits);
        }
    }

    public final void flushStockOrders() {
        // Does nothing without a pending edit; otherwise stockOrders becomes a full copy of the
        // pending list, which keeps its contents.
        if (stockOrdersPending) {
            stockOrders.clear();
            stockOrders.addAll(pendingStockOrders);

            stockOrdersPending = false;
        }
    }

    public final void flushFuturesOrders() {
        // Futures counterpart of flushStockOrders, with the same behaviour.
        if (futuresOrdersPending) {
            futuresOrders.clear();
            futuresOrders.addAll(pendingFuturesOrders);

            futuresOrdersPending = false;
        }
    }
}
