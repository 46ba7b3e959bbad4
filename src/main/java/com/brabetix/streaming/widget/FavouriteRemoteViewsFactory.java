/*
 * Supplies the rows of a home-screen widget list that shows the symbols of the first watchlist
 * with price, percentage change and colour. When the host asks for a refresh, onDataSetChanged
 * runs populateListItem, which shows a progress header, fills placeholder rows, then calls
 * requestQuotes. requestQuotes fetches quotes through the gateway session and hands each
 * BinaryPacket to onEventMainThread, which updates the matching row in place. getViewAt then turns
 * rows into RemoteViews. The rows, symbols and symbolCodes fields are shared between these steps,
 * and symbolCodes must be set before requestQuotes runs.
 */
package com.brabetix.streaming.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.brabetix.protocol.Config;
import com.brabetix.protocol.Gateway;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.Response;
import com.brabetix.protocol.model.ServiceType;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.StringListSet;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.TradeAccount;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FavouriteRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
  final FavouriteViewService service;
  /**
   * Kept index-aligned with symbols; onEventMainThread finds a row by the symbol's position in
   * that list.
   */
  private ArrayList<FavouriteRow> rows;
  private Context context = null;
  private int appWidgetId;
  private String[] symbolCodes;
  private List<String> symbols;

  public FavouriteRemoteViewsFactory(FavouriteViewService service, Context context, Intent intent) {
    rows = new ArrayList<FavouriteRow>();
    this.context = context;
    // Falls back to INVALID_APPWIDGET_ID when the launching intent carries no widget id.
    appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    this.service = service;
    symbols = new ArrayList<String>();
  }

  /**
   * Runs the fetch synchronously inside the refresh, so every row update lands before
   * populateListItem hides the progress indicator.
   */
  private void requestQuotes() {
    Gateway gw = GatewayImpl.getInstance();
    Config config = gw.getSession().getConfig();
    // Without a logged-in user nothing is requested and the placeholder rows stay.
    if (config == null) {
      return;
    }
    String tag = StreamingWidgetService.TAG;
    String urlPull = config.lookup(ServiceType.BINARY_DATA_PROVIDER);
    String logLabel = "[" + appWidgetId + "] FavouriteListProvider request pull URL[" + urlPull + "]";
    try {
      // An empty watchlist gives an empty array and skips the fetch entirely.
      if (symbolCodes.length > 0) {
        // Responses of any other type are ignored, so their rows keep placeholder values.
        for (Response response : gw.getSession().fetchItems(StringListSet.of(symbolCodes))) {
          if (response instanceof BinaryPacket) {
            onEventMainThread((BinaryPacket) response);
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Text longer than threshold gets 14sp, otherwise 16sp; e.g. price "1234.567" is 8 chars against
   * threshold 7, so 14sp. Before API 16, setTextViewTextSize does not exist, so the size is set
   * through the TextView's textSize setter by name.
   */
  private static void fitText(RemoteViews rv, int textViewId, String text, int threshold) {
    rv.setTextViewText(textViewId, text);
    if (text.length() > threshold) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        rv.setTextViewTextSize(textViewId, TypedValue.COMPLEX_UNIT_SP, 14);
      } else {
        rv.setFloat(textViewId, "textSize", 14);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        rv.setTextViewTextSize(textViewId, TypedValue.COMPLEX_UNIT_SP, 16);
      } else {
        rv.setFloat(textViewId, "textSize", 16);
      }
    }
  }

  @Override
  public int getCount() {
    return rows.size();
  }

  @Override
  public long getItemId(int index) {
    // The position doubles as the id, which hasStableIds reports as stable.
    return index;
  }

  @Override
  public RemoteViews getLoadingView() {
    // Returning null lets the host use its default loading view.
    return null;
  }

  @Override
  public RemoteViews getViewAt(int position) {
    RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_fav_row);

    // A position past the end of rows still gets a valid, blank row with both badges hidden,
    // rather than an exception.
    if (position < rows.size()) {
      FavouriteRow data = rows.get(position);

      // Symbol
      fitText(row, R.id.symbol, data.displayName, 10);

      // Price
      fitText(row, R.id.price, data.price, 7);

      // P/Chg
      fitText(row, R.id.pChg, data.percentChange, 7);

      if (data.hasCa) {
        row.setViewVisibility(R.id.watch_ca, View.VISIBLE);
      } else {
        row.setViewVisibility(R.id.watch_ca, View.GONE);
      }

      // A whitespace-only sub-account counts as absent.
      if (data.subAccount != null && data.subAccount.trim().length() > 0) {
        row.setViewVisibility(R.id.watch_ts, View.VISIBLE);
        String watchName = data.subAccount.trim();
        row.setTextViewText(R.id.watch_ts, watchName);
      } else {
        row.setViewVisibility(R.id.watch_ts, View.GONE);
        row.setTextViewText(R.id.watch_ts, "");
      }

      row.setTextColor(R.id.symbol, data.color);
      row.setTextColor(R.id.price, data.color);
      row.setTextColor(R.id.pChg, data.color);

      // This fill-in intent is merged into the collection's click template, so a tap carries the
      // row's raw symbol, not its display name.
      Intent extras = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("Symbol", data.symbol);

      extras.putExtras(bundle);
      extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      row.setOnClickFillInIntent(R.id.watch_stock_data, extras);
    } else {
      fitText(row, R.id.symbol, "", 10);
      fitText(row, R.id.price, "", 7);
      fitText(row, R.id.pChg, "", 7);
      row.setViewVisibility(R.id.watch_ca, View.GONE);
      row.setViewVisibility(R.id.watch_ts, View.GONE);
      row.setTextViewText(R.id.watch_ts, "");
    }

    return row;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public void onCreate() {
    String tag = StreamingWidgetService.TAG;
  }

  @Override
  public void onDataSetChanged() {
    String tag = StreamingWidgetService.TAG;

    populateListItem();
  }

  @Override
  public void onDestroy() {
    String tag = StreamingWidgetService.TAG;
  }

  private void populateListItem() {
    String tag = StreamingWidgetService.TAG;
    String logLabel = "[" + appWidgetId + "] " + "FavouriteListProvider populateListItem";

    SessionState state = SessionState.getInstance();

    // Cleared first so rows from an earlier refresh never linger; with no watchlists the list ends
    // empty.
    rows.clear();
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    RemoteViews headerView = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);

    headerView.setTextColor(R.id.fav_symbol_header, ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
    headerView.setTextColor(R.id.fav_price_header, ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
    headerView.setTextColor(R.id.fav_pChg_header, ThemeManager.getInstance().getPriceColor(PriceColor.labelText));

    // The progress indicator stays visible until the second header update below, after quotes are
    // fetched.
    headerView.setViewVisibility(R.id.linlaHeaderProgress, View.VISIBLE);
    appWidgetManager.updateAppWidget(appWidgetId, headerView);

    if (state.watchlists != null && state.watchlists.size() > 0) {
      symbols = state.watchlists.get(0).getSymbolList();

      for (String s : symbols) {
        // Placeholder row: display name is the bare symbol, price fields are empty and the colour
        // is the default text colour.
        rows.add(new FavouriteRow(s, s, "", "", "", "", ThemeManager.getInstance().getPriceColor(PriceColor.defaultText)));
      }
      symbolCodes = symbols.toArray(new String[0]);
      requestQuotes();
    }

    // A fresh RemoteViews is built, so the header colours are set again along with hiding the
    // progress indicator.
    headerView = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);
    headerView.setTextColor(R.id.fav_symbol_header, ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
    headerView.setTextColor(R.id.fav_price_header, ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
    headerView.setTextColor(R.id.fav_pChg_header, ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
    headerView.setViewVisibility(R.id.linlaHeaderProgress, View.GONE);
    appWidgetManager.updateAppWidget(appWidgetId, headerView);
  }

  public void onEventMainThread(BinaryPacket packet) {
    // For a symbol listed twice, indexOf returns only the first position, so only that row is
    // updated.
    int index = symbols.indexOf(packet.symbol);
    if (index < 0 || rows.size() <= index) {
      return;
    }

    FavouriteRow row = rows.get(index);
    // Skips the packet if the row at that position no longer holds the same symbol.
    if (row == null || !row.symbol.equals(packet.symbol)) {
      return;
    }

    row.symbol = packet.symbol;
    row.displayName = packet.symbol;
    if (packet.quoteSection.statName != null && packet.quoteSection.statName.length() > 0) {
      row.displayName = packet.symbol + " (" + packet.quoteSection.statName + ")";
    }

    // modes 0 and 3 always use two decimals
    double dCal = Math.pow(10, (packet.mode != 0 && packet.mode != 3) ? packet.modeOneValue : 2);

    // Integer.MIN_VALUE marks a missing field, shown as an empty string.
    if (packet.quoteSection.index != Integer.MIN_VALUE) {
      row.price = service.priceFormat.format(packet.quoteSection.index / dCal);
    } else {
      row.price = "";
    }

    if (packet.quoteSection.tradeCount != Integer.MIN_VALUE) {
      // Only positive values get an explicit "+"; negatives keep the formatter's minus sign and
      // zero gets no sign.
      String signStr = packet.quoteSection.tradeCount > 0 ? "+" : "";
      row.change = signStr + service.priceFormat.format(packet.quoteSection.tradeCount / dCal);
    } else {
      row.change = "";
    }

    if (packet.quoteSection.statFlags != Integer.MIN_VALUE) {
      String signStr = packet.quoteSection.statFlags > 0 ? "+" : "";
      row.percentChange = signStr + service.priceFormat.format(packet.quoteSection.statFlags / dCal);
    } else {
      row.percentChange = "";
    }

    // The "ca" badge shows whenever the price section has at least one item.
    if (packet.priceSection != null && packet.priceSection.items != null && packet.priceSection.items.size() > 0) {
      row.hasCa = true;
    } else {
      row.hasCa = false;
    }
    SessionState state = SessionState.getInstance();
    // When not connected, subAccount keeps whatever value it had before.
    if (state.isConnected()) {
      TradeAccount ta = state.symbols.getPageItem(packet.symbol);
      if (ta != null && ta.hasSubAccount()) {
        row.subAccount = ta.subAccount;
      } else {
        row.subAccount = "";
      }
    }

    // Mode 3 counts as traded if either priceSection field is non-zero; other modes need a
    // positive quoteSection amount.
    boolean isTrade = false;
    if (packet.mode == 3) {
      if (packet.priceSection != null) {
        isTrade = packet.priceSection.recordType != 0 || packet.priceSection.count != 0;
      }
    } else if (packet.quoteSection != null) {
      isTrade = packet.quoteSection.amount > 0;
    }

    int priceChgColor = ThemeManager.getInstance().getPriceColor(PriceColor.defaultText);

    // Untraded symbols keep the default colour; traded ones are coloured by the sign of
    // tradeCount, e.g. -5 gives loser, 0 gives unchange.
    if (isTrade) {
      if (packet.quoteSection.tradeCount != Integer.MIN_VALUE) {
        if (packet.quoteSection.tradeCount < 0) {
          priceChgColor = ThemeManager.getPriceColor(PriceColor.loser);
        } else if (packet.quoteSection.tradeCount > 0) {
          priceChgColor = ThemeManager.getPriceColor(PriceColor.gainer);
        } else {
          priceChgColor = ThemeManager.getPriceColor(PriceColor.unchange);
        }
      } else {
        priceChgColor = ThemeManager.getPriceColor(PriceColor.defaultText);
      }
    }
    // getViewAt applies this one colour to the symbol, price and percentage columns alike.
    row.color = priceChgColor;
  }
}
