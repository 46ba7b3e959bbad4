/*
 * Shows a pop-up for the one symbol passed in the launching intent, with live price, change, best
 * bid and best offer, plus a tray marking which watchlists hold that symbol. onCreate reads the
 * symbol, binds the views, and builds one PopupEntry per session watchlist in the same order as
 * SessionState.watchlists, and saveFavorites depends on that positional match. Between onResume
 * and onPause the activity is registered with the gateway and subscribed to the symbol, and
 * onEventMainThread renders each incoming packet. Every exit button puts an "order" code in the
 * result intent and then calls saveFavorites, which writes tray changes back to the watchlists and
 * finishes.
 */
package com.brabetix.streaming.popupactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.StringListSet;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.SymbolList;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.adapter.FavouriteListAdapter;
import com.brabetix.streaming.popupactivity.model.PopupEntry;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.util.SymbolListUpdater;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.FontUtil;
import com.brabetix.streaming.view.text.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class PopupBuySellActivity extends Activity implements KeyProvider {

    @InjectView(R.id.symbol) TextView txtSymbol;
    @InjectView(R.id.price) SmartTextView txtPrice;
    @InjectView(R.id.chg) SmartTextView txtChg;
    @InjectView(R.id.bestbid) SmartTextView txtBestBid;
    @InjectView(R.id.bestoffer) SmartTextView txtBestOffer;
    @InjectView(R.id.fav_panel) LinearLayout favPanel;
    @InjectView(R.id.fav_unfav_img) ImageView favUnfavImg;
    @InjectView(R.id.fav_main_btn) LinearLayout favMainBtn;
    @InjectView(R.id.popup_bs_close_btn) LinearLayout image;
    @InjectView(R.id.best_bid_row) LinearLayout bestBidRow;
    @InjectView(R.id.best_offer_row) LinearLayout bestOfferRow;
    @InjectView(R.id.best_bid_buy) TextView toBuyBestBid;
    @InjectView(R.id.best_bid_sell) TextView toSellBestBid;
    @InjectView(R.id.best_offer_buy) TextView toBuyBestOffer;
    @InjectView(R.id.best_offer_sell) TextView toSellBestOffer;
    @InjectView(R.id.fav_list_view) ListView listView;

    /**
     * Holds the watchlists that already contained the symbol when onCreate ran, and it decides
     * which tray entries start out checked.
     */
    private List<SymbolList> symbolLists;
    FavouriteListAdapter favAdapter;
    List<PopupEntry> adapterItems;
    QuoteViewBinder quoteFormatter;

    /**
     * This is the session's own watchlists list, not a copy, and index i here lines up with index
     * i of the adapter items.
     */
    List<SymbolList> allLists;
    Gateway quoteClient = GatewayImpl.getInstance();
    SessionState appContext;
    AfterLoginMessage loginMessage;
    String symbol;

    /**
     * The price sent with an order is whatever text the view currently shows. That is the layout
     * text until the first packet arrives, or "" for an index symbol after a packet.
     */
    private String getBestBidText() {
        return txtBestBid.getText().toString();
    }

    private String getBestOfferText() {
        return txtBestOffer.getText().toString();
    }

    /**
     * The same display id string is used as the subscription name in onResume, which ties incoming
     * packets to this screen.
     */
    @Override
    public final String key() {
        return getString(R.string.popup_buysell_display_id);
    }

    /**
     * Walks the adapter items by index and uses the same index in allLists. Unchecking removes the
     * symbol from that list and checking adds it, and every list is then pushed through
     * SymbolListUpdater whether it changed or not.
     */
    public final void saveFavorites() {

        adapterItems = favAdapter.items;
        for (int i = 0; i < adapterItems.size(); i++) {
            PopupEntry entry = adapterItems.get(i);
            // The membership test asks the session watchlist looked up by name, while the edit
            // goes to the list at the same position in allLists.
            if (appContext.getWatchlist(entry.source.listName).containsSymbol(symbol) && !entry.visible) {
                allLists.get(i).getSymbolList().remove(symbol);
            } else if (entry.visible && !appContext.getWatchlist(entry.source.listName).containsSymbol(symbol)) {
                // a watchlist takes at most 20 symbols
                if (allLists.get(i).getSymbolList().size() < 20) {
                    SymbolList targetList = allLists.get(i);
                    if (targetList.containsSymbol(symbol)) {
                        // This throws an IllegalArgumentException if the list at this index
                        // already holds the symbol, which aborts the rest of the loop and the
                        // finish.
                        throw new IllegalArgumentException("Duplicate symbol");
                    }
                    targetList.symbols.add(symbol);
                }
            }
            new StringBuilder("List Name: ").append(allLists.get(i).listName);
            new StringBuilder("List Symbol: ").append(allLists.get(i).getSymbolList());
            SymbolListUpdater updater = new SymbolListUpdater();
            updater.updateSymbolList(entry.source.listName, allLists.get(i).getSymbolList());
        }
        // Finishing here is the only way the exit handlers close the pop-up, so each one must set
        // its result before calling this method.
        finish();
    }

    /**
     * Counts checked entries. For example, items marked visible, not visible, visible give 2,
     * which selects the favourite icon, while 0 checked items or a missing adapter select the
     * unfavourite icon.
     */
    public final void updateFavIcon() {
        int favCount = 0;
        if (favAdapter != null && favAdapter.items != null && favAdapter.items.size() != 0) {
            for (int j = 0; j < favAdapter.items.size(); j++) {
                if (favAdapter.items.get(j).visible) {
                    favCount++;
                }
            }
        }
        if (favCount > 0) {
            favUnfavImg.setImageDrawable(getResources().getDrawable(R.drawable.popup_bs_fav));
        } else {
            favUnfavImg.setImageDrawable(getResources().getDrawable(R.drawable.popup_btn_unfav));
        }
    }

    @OnClick(R.id.popup_bs_close_btn)
    public void closeShortcut() {
        // An order of -1 together with result code 0 (RESULT_CANCELED) tells the caller that no
        // action was chosen.
        Intent intent = new Intent();
        intent.putExtra("order", -1);
        setResult(0, intent);
        saveFavorites();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_buy_sell);

        getApplicationContext();
        FontUtil.setDefaultFont("SANS");

        appContext = SessionState.getInstance();
        loginMessage = appContext.loginMessage;

        // The launching intent must carry extras with a "Symbol" string, because getExtras() is
        // dereferenced directly.
        symbol = getIntent().getExtras().getString("Symbol");
        appContext.marketFilter = symbol;
        // Injection has to come before the first use of any bound field, such as txtSymbol on the
        // next statement.
        ButterKnife.inject(this);

        txtSymbol.setText(symbol);

        quoteFormatter = new QuoteViewBinder(symbol);

        // A symbol containing a dot is treated as an index, and its bid and offer rows, including
        // their trade buttons, are hidden.
        boolean isIndex = symbol.contains(".");

        if (isIndex) {
            bestBidRow.setVisibility(View.GONE);
            bestOfferRow.setVisibility(View.GONE);
        }

        // fromPage defaults to 1, and only an explicit 0 hides the quote button. INVISIBLE keeps
        // its space in the layout.
        int fromPage = getIntent().getExtras().getInt("fromPage", 1);

        LinearLayout viewBtn = (LinearLayout) findViewById(R.id.to_quote_btn);
        if (fromPage == 0) {
            viewBtn.setVisibility(View.INVISIBLE);
        } else {
            viewBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    EventTracker.track(
                            getApplicationContext(),
                            TrackEventFactory.smartShortcut("Quote"));
                    Intent intent = new Intent();
                    // Order code 2 asks the caller to open the quote screen for this symbol.
                    intent.putExtra("order", 2);
                    intent.putExtra("Symbol", symbol);
                    setResult(RESULT_OK, intent);
                    saveFavorites();
                }
            });
        }

        allLists = appContext.watchlists;
        // watchlists that already hold this symbol
        List<SymbolList> containing = new ArrayList<SymbolList>();
        if (appContext != null) {
            for (int j = 0; j < allLists.size(); j++) {
                SymbolList list = allLists.get(j);
                if (list.getSymbolList().contains(symbol)) {
                    containing.add(list);
                }
            }
        }
        symbolLists = containing;
        favAdapter = new FavouriteListAdapter(this, getApplicationContext(), symbol);
        adapterItems = new ArrayList<PopupEntry>();
        // The entries are built in allLists order, one per list, and each is checked if that list
        // appeared in symbolLists.
        for (int j = 0; j < allLists.size(); j++) {
            if (symbolLists.contains(allLists.get(j))) {
                adapterItems.add(new PopupEntry(allLists.get(j), true));
            } else {
                adapterItems.add(new PopupEntry(allLists.get(j), false));
            }
        }
        favAdapter.items = adapterItems;
        listView.setAdapter(favAdapter);
        listView.setItemsCanFocus(false);
        image.setOnTouchListener(new PressStateTouchListener(image));

        // Sets the icon from the initial check state. Before any tray change, favCount equals the
        // number of lists already holding the symbol.
        updateFavIcon();

        EventTracker.track(this, new TrackEvent(EventCategory.Android_SmartShortcut.toString(),
                EventAction.Show.toString()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.popup_buy_sell, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The gateway key is removed here as well as in onPause.
        quoteClient.removeServiceKey(this);
    }

    /**
     * A null packet is ignored. Otherwise the binder absorbs the packet first, and every bind call
     * then reads the binder's updated state.
     */
    public void onEventMainThread(BinaryPacket packet) {
        if(packet != null) {
            boolean deriv;
            quoteFormatter.update(packet);
            quoteFormatter.bindTitle(txtSymbol);
            quoteFormatter.bindLastPrice(txtPrice);
            quoteFormatter.bindChangeText(txtChg);
            // This index test looks only at the first character, so a packet clears the bid and
            // offer text only when the symbol starts with a dot.
            boolean isIndex = (symbol.charAt(0) == '.');
            if(!isIndex) {
                quoteFormatter.bindAmount(txtBestBid, true);
                quoteFormatter.bindAmount(txtBestOffer, false);
            } else {
                txtBestBid.setText("");
                txtBestOffer.setText("");
            }
            // In modes 1 and 2 all four trade labels switch to the long and short strings. Nothing
            // here switches them back for other modes.
            deriv = quoteFormatter.current.mode == 1 || quoteFormatter.current.mode == 2;
            if(deriv) {
                toBuyBestBid.setText(getString(R.string.buysell_deriv_long));
                toBuyBestOffer.setText(getString(R.string.buysell_deriv_long));
                toSellBestBid.setText(getString(R.string.buysell_deriv_short));
                toSellBestOffer.setText(getString(R.string.buysell_deriv_short));
            }
            quoteFormatter.highlighter.start();
        }
    }

    @OnClick(R.id.fav_main_btn)
    public void openCloseFavTray() {
        if (favPanel.getVisibility() == View.VISIBLE) {
            favPanel.setVisibility(View.GONE);
        } else {
            favPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order code 0 means buy and 1 means sell. Each trade handler sends the symbol plus the bid or
     * offer text as the price.
     */
    @OnClick(R.id.best_bid_buy)
    public void toBuyBestBid() {
        EventTracker.track(this, TrackEventFactory.smartShortcut("Buy Bid"));
        Intent intent = new Intent();
        intent.putExtra("order", 0);
        intent.putExtra("Symbol", symbol);
        intent.putExtra("price", "" + getBestBidText());
        setResult(RESULT_OK, intent);
        saveFavorites();
    }

    @OnClick(R.id.best_offer_buy)
    public void toBuyBestOffer() {
        EventTracker.track(this, TrackEventFactory.smartShortcut("Buy Offer"));
        Intent intent = new Intent();
        intent.putExtra("order", 0);
        intent.putExtra("Symbol", symbol);
        intent.putExtra("price", "" + getBestOfferText());
        setResult(RESULT_OK, intent);
        saveFavorites();
    }

    @OnClick(R.id.best_bid_sell)
    public void toSellBestBid() {
        EventTracker.track(this, TrackEventFactory.smartShortcut("Sell Bid"));
        Intent intent = new Intent();
        intent.putExtra("order", 1);
        intent.putExtra("Symbol", symbol);
        intent.putExtra("price", "" + getBestBidText());
        setResult(RESULT_OK, intent);
        saveFavorites();
    }

    @OnClick(R.id.best_offer_sell)
    public void toSellBestOffer() {
        EventTracker.track(this, TrackEventFactory.smartShortcut("Sell Offer"));
        Intent intent = new Intent();
        intent.putExtra("order", 1);
        intent.putExtra("Symbol", symbol);
        intent.putExtra("price", "" + getBestOfferText());
        setResult(RESULT_OK, intent);
        saveFavorites();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The settings item is consumed without doing anything.
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        quoteClient.removeServiceKey(this);
        // Resetting the session after dropping the key ends the subscription that onResume set up.
        quoteClient.getSession().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        quoteClient.addServiceKey(this);
        // The symbol is upper-cased before subscribing, so for example "abc" is requested as
        // "ABC".
        StringListSet symbolSet = StringListSet
                .of(new String[]{this.symbol.toUpperCase()});
        quoteClient.getSession().sendWith(getString(R.string.popup_buysell_display_id), symbolSet);
        // sendWith only queues the request, and flush sends it.
        quoteClient.getSession().flush();
    }

}
