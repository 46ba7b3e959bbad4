/*
 * Feeds a home-screen widget's portfolio list for the session's default account, falling back to
 * the active account. On each onDataSetChanged it clears both row lists and shows a progress
 * header. It then synchronously pulls either the equity or the derivative portfolio over the
 * gateway session, chosen by the account type. Parsed replies fill one row list, sorted by symbol,
 * and push a header with account balances and an overall percentage through AppWidgetManager.
 * productType records which list is live, and getCount and getViewAt read it, so rows only appear
 * after a refresh has set it.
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

import com.brabetix.protocol.Gateway;
import com.brabetix.binary.AccountInfo;
import com.brabetix.binary.HttpReply;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosAccountInfo;
import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.binary.StreamingSeosQuote;
import com.brabetix.binary.TradeMessage;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.ks.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the adapter of a RemoteViews collection: the host calls onDataSetChanged, then asks
 * for the count and each row.
 */
public final class PortfolioListFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Used only to resolve the header label strings.
     */
    final PortfolioViewService service;
    private Context context = null;
    private final int appWidgetId;
    /**
     * Two-decimal grouped format for prices, balances and percentages, e.g. 1234.5 becomes
     * "1,234.50" and -0.456 becomes "-0.46".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
    /**
     * Whole-number grouped format for volumes, e.g. 1234567 becomes "1,234,567"; any fraction is
     * rounded away.
     */
    private final DecimalFormat volumeFormat = new DecimalFormat("#,##0");
    /**
     * Rows for an equity account; filled by updateEquityItems and shown only when productType is
     * "E".
     */
    private final List<StreamingSeosPortfolio> equityItems = new ArrayList<>();
    /**
     * Rows for a derivative account; filled by updateDerivativeItems and shown only when
     * productType is "D".
     */
    private final List<StreamingSeosQuote> derivativeItems = new ArrayList<>();
    SessionState streamingData = null;
    /**
     * Empty until a refresh finds an account. "E" or "D" then picks the list that getCount and
     * getViewAt use, and an empty value falls through to the equity list, which is then empty.
     */
    private String productType = "";
    ThemeManager colorTheme = ThemeManager.getInstance();

    public PortfolioListFactory(PortfolioViewService service, Context context, Intent intent) {
        this.service = service;
        this.context = context;
        // Without the extra the id is INVALID_APPWIDGET_ID, and every updateAppWidget call below
        // targets that id.
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        streamingData = SessionState.getInstance();
    }

    @Override
    public void onCreate() {
        String tag = StreamingWidgetService.TAG;
    }

    @Override
    public void onDataSetChanged() {
        String tag = StreamingWidgetService.TAG;
        String listTag = StreamingWidgetService.TAG;
        new StringBuilder("[").append(appWidgetId).append("] PortfolioListProvider populateListItem");

        // Both lists and the type are reset first, so a refresh that finds no account, or whose
        // pull fails, leaves zero rows rather than the previous ones.
        equityItems.clear();
        derivativeItems.clear();
        productType = "";

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Pushes the header in its loading state before the network pulls begin: theme label
        // colours, blanked value fields and a visible progress indicator.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);

        views.setTextColor(R.id.port_symbol_header,ThemeManager.getPriceColor(PriceColor.labelText));
        views.setTextColor(R.id.port_avail_header,ThemeManager.getPriceColor(PriceColor.labelText));
        views.setTextColor(R.id.fav_uPl_header,ThemeManager.getPriceColor(PriceColor.labelText));

        views.setTextColor(R.id.widget_port_total_label,ThemeManager.getPriceColor(PriceColor.labelText));
        views.setTextColor(R.id.widget_acc_no_label,ThemeManager.getPriceColor(PriceColor.labelText));
        views.setTextColor(R.id.widget_acc_line_avail_label,ThemeManager.getPriceColor(PriceColor.labelText));
        views.setTextColor(R.id.widget_acc_cred_limit_label,ThemeManager.getPriceColor(PriceColor.labelText));
        views.setTextColor(R.id.widget_acc_no,ThemeManager.getPriceColor(PriceColor.defaultText));
        views.setTextColor(R.id.widget_acc_line_avail,ThemeManager.getPriceColor(PriceColor.unchange));
        views.setTextColor(R.id.widget_acc_cred_limit,ThemeManager.getPriceColor(PriceColor.unchange));
        views.setTextViewText(R.id.widget_acc_line_avail, "");
        views.setTextViewText(R.id.widget_acc_cred_limit, "");
        views.setTextViewText(R.id.widget_port_total, "");
        views.setViewVisibility(R.id.linlaHeaderProgress2, View.VISIBLE);
        appWidgetManager.updateAppWidget(appWidgetId, views);

        // The stored default account is used only when it is present and valid. Otherwise the
        // session's active account is tried, and if that is null too, nothing is pulled.
        com.brabetix.streaming.account2.AccountInfo defaultEquityAccount = streamingData.defaultAccount;
        if (null == defaultEquityAccount || !defaultEquityAccount.isValid()) {
            defaultEquityAccount = streamingData.getActiveAccount();
        }

        if (null != defaultEquityAccount) {
            // productType is set even when the per-account detail lookup returns null, so the list
            // type is known although the list stays empty.
            if (defaultEquityAccount.isEquity()) {
                AccountEquityInfo equityBn = streamingData.getFuturesContract(defaultEquityAccount.accountNo);
                if (null != equityBn)
                    pullEquityPortfolio(equityBn);

                productType = "E";
            } else if (defaultEquityAccount.isDerivative()) {
                AccountDerivativesInfo derivativeBn = streamingData.getDerivative(defaultEquityAccount.accountNo);
                if (null != derivativeBn)
                    pullDerivativePortfolio(derivativeBn);

                productType = "D";
            }
        }

        // Hides the progress indicator once both pulls have returned. The pulls run synchronously,
        // which onDataSetChanged allows.
        views = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);
        views.setViewVisibility(R.id.linlaHeaderProgress2, View.GONE);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDestroy() {
        String tag = StreamingWidgetService.TAG;
    }

    @Override
    public int getCount() {
        // Any type other than "D", including the empty value, counts the equity list.
        return ("D".equals(productType)) ? derivativeItems.size() : equityItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_porteq_row);

        // Because of the size checks, a position past the current list, such as after a later
        // refresh cleared it, yields a blank row instead of an exception.
        if ("D".equals(productType) && position<derivativeItems.size()) {
            StreamingSeosQuote equityEntry = derivativeItems.get(position);
            setAutoSizedText(views, R.id.symbol, equityEntry.symbol, 10, 14, 16);
            setAutoSizedText(views, R.id.available_vol, volumeFormat.format(equityEntry.closeVolume), 7, 14, 16);

            // The plus sign is added only for positive values because the format already prints a
            // minus: 1.5 shows "+1.50", -1.5 shows "-1.50" and 0 shows "0.00".
            setAutoSizedText(views, R.id.percent_unrealized,(equityEntry.changePercent >0 ? "+" : "")+""+priceFormat.format(equityEntry.changePercent), 7, 14, 16);
            views.setTextColor(R.id.percent_unrealized, equityEntry.changePercent<0 ? ThemeManager.getPriceColor(PriceColor.loser) : ( equityEntry.changePercent>0 ? ThemeManager.getPriceColor(PriceColor.gainer) : ThemeManager.getPriceColor(PriceColor.unchange) ) );
        } else if ("E".equals(productType) && position<equityItems.size()) {
            StreamingSeosPortfolio equityEntry = equityItems.get(position);
            // Symbol and trimmed name are joined with no separator; a null or blank name adds
            // nothing.
            setAutoSizedText(views, R.id.symbol, equityEntry.symbol+((null !=equityEntry.name && equityEntry.name.trim().length()>0) ? equityEntry.name.trim() : ""), 10, 14, 16);
            setAutoSizedText(views, R.id.available_vol, volumeFormat.format(equityEntry.volume), 7, 14, 16);

            // A row counts as priced only when it is not flagged unavailable and its bid is
            // non-zero beyond 0.00001; otherwise the value cell reads "N/A". The same test decides
            // which rows feed the totals in updateEquityItems.
            if (!equityEntry.isNotAvailable && Math.abs(equityEntry.bid) > 0.00001) {
                // Portfolio profit/loss.
                setAutoSizedText(views, R.id.percent_unrealized,(equityEntry.high >0 ? "+" : "")+""+priceFormat.format(equityEntry.high), 7, 14, 16);
            }else{
                setAutoSizedText(views, R.id.percent_unrealized, "N/A", 7, 14, 16);
            }
            // The colour follows the sign of high even when the text is "N/A".
            views.setTextColor(R.id.percent_unrealized, equityEntry.high<0 ? ThemeManager.getPriceColor(PriceColor.loser) : ( equityEntry.high>0 ? ThemeManager.getPriceColor(PriceColor.gainer) : ThemeManager.getPriceColor(PriceColor.unchange) ) );
        } else {
            setAutoSizedText(views, R.id.symbol, "", 10, 14, 16);
            setAutoSizedText(views, R.id.available_vol, "", 7, 14, 16);
            setAutoSizedText(views, R.id.percent_unrealized, "", 7, 14, 16);
        }

        // The fill-in intent carries empty extras and the new-task flag; the host merges it with
        // the collection's pending intent template when list_row is tapped.
        Intent fillInIntent = new Intent();
        Bundle extras = new Bundle();
        fillInIntent.putExtras(extras);
        fillInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickFillInIntent(R.id.list_row, fillInIntent);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // You can create a custom loading view (for instance when getViewAt() is slow.)
        // If you return null here, you will get the default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single widget_porteq_row layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position and hasStableIds reports true, so each id follows row order after
        // every sort.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    /**
     * Sets the text, then picks a size in sp: smallSize when the text is longer than
     * characterLimit, otherwise defaultSize. With a limit of 10, an 11-character symbol gets 14sp
     * and a 10-character one gets 16sp. Before Jelly Bean the size goes through the reflective
     * setTextSize(float) call, which TextView treats as sp. text must not be null because its
     * length is read.
     */
    private static void setAutoSizedText(RemoteViews remoteView, int viewId, String text,
                                         int characterLimit, float smallSize, float defaultSize) {
        remoteView.setTextViewText(viewId, text);
        if (text.length() > characterLimit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                remoteView.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, smallSize);
            } else{
                remoteView.setFloat(viewId, "setTextSize", smallSize);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                remoteView.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, defaultSize);
            } else {
                remoteView.setFloat(viewId, "setTextSize", defaultSize);
            }
        }
    }
    /**
     * Get Portfolio
     **/
    private void pullDerivativePortfolio(final AccountDerivativesInfo account) {
        String tag = StreamingWidgetService.TAG;
        new StringBuilder("[").append(appWidgetId).append("] PortfolioListProvider request pull [DV]");
        final Gateway gw = GatewayImpl.getInstance();
        // Requires a logged-in user; without one nothing is pulled and the rows stay cleared.
        if (GatewayImpl.getInstance().session.getConfig()==null) {
            return;
        }

        // The URL joins the session's derivatives host with the order-data path from the login
        // message; the attributes name the service, both reply modes, the account and the API
        // version.
        PropertyBag request = new PropertyBag();
        request.value = "https://" + SessionState.getInstance().connection.derivativesHost +
                SessionState.getInstance().loginMessage.getFvOrderDataDerivativesURL();
        request.attributes.put("Service", "OrderInfo");
        request.attributes.put("OrderMode", "AccountInfo,PortInfo");
        request.attributes.put("accountNo", account.accountNo);
        request.attributes.put("NewMode","Pull");
        request.attributes.put("APIVersion","2");
        request.name = "portfolio.dv." + account.accountNo;
        final HttpReply reply = gw.getSession().request(request);
        if (reply.isOk()) {
            for(TradeMessage response : TradeMessage.parseMessages(reply.payload)){
                if (response.success) {
                    if (ReplyType.PortInfo == response.replyType) {
                        updateDerivativeItems(response.portEntries);
                    } else if (ReplyType.AccountInfo == response.replyType) {
                        final AccountInfo accInfo = response.accountInfo;
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);
                        views.setTextViewText(R.id.widget_acc_line_avail_label,service.getString(R.string.main_acc_info_line_ava));
                        views.setTextViewText(R.id.widget_acc_cred_limit_label,service.getString(R.string.main_acc_info_exc_eqi));
                        // Derivative header values use 9sp past 11 characters and 11sp otherwise,
                        // smaller than the equity header sizes.
                        setAutoSizedText(views, R.id.widget_acc_line_avail, priceFormat.format(accInfo.available), 11, 9, 11);
                        setAutoSizedText(views, R.id.widget_acc_cred_limit, priceFormat.format(accInfo.credit), 11, 9, 11);
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }
                }
            }
        }
    }

    /**
     * Equity counterpart of pullDerivativePortfolio: one synchronous pull returns account info and
     * the portfolio, and only trade responses are handled. Portfolio lists replace the equity rows
     * and account info fills the header. It returns early when the gateway session has no config.
     */
    private void pullEquityPortfolio(final AccountEquityInfo account) {
        String tag = StreamingWidgetService.TAG;
        new StringBuilder("[").append(appWidgetId).append("] PortfolioListProvider request pull [EQ]");
        final Gateway gw = GatewayImpl.getInstance();
        if (GatewayImpl.getInstance().session.getConfig()==null) {
            return;
        }

        PropertyBag request = new PropertyBag();
        request.value = "https://" + SessionState.getInstance().connection.equityHost +
                SessionState.getInstance().loginMessage.getFvOrderEquityURL();
        request.attributes.put("Service", "AccountInfo,Portfolio");
        request.attributes.put("txtAccountNo", account.accountNo);
        request.attributes.put("txtAccountType", account.accountType);
        request.attributes.put("APIVersion","2");
        request.name = "portfolio.eq." + account.accountNo;
        final HttpReply reply = gw.getSession().request(request);
        if (reply.isOk()) {
            for (StreamingResponse response : StreamingResponse.parse(reply.payload)) {
                if (response.isTrade) {
                    if (StreamingResponseType.Portfolio == response.responseType) {
                        updateEquityItems(response.portfolio);
                    } else if (StreamingResponseType.AccountInfo == response.responseType) {
                        final StreamingSeosAccountInfo accInfo = response.accountInfo;

                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);

                        // Labels and values depend on the account kind. Seos and Fis show line
                        // available and cash balance. Dgw shows credit limit and line available in
                        // both branches, with the second label chosen by whether the account has a
                        // credit balance. For any other kind the header is pushed unchanged.
                        if (account.isSeos() || account.isFis()) {
                            views.setTextViewText(R.id.widget_acc_line_avail_label,service.getString( R.string.main_acc_info_line_ava));
                            views.setTextViewText(R.id.widget_acc_cred_limit_label,service.getString( R.string.main_acc_info_cash_bal));
                            setAutoSizedText(views, R.id.widget_acc_line_avail, priceFormat.format(accInfo.lineAvailable), 11, 12, 13);
                            setAutoSizedText(views, R.id.widget_acc_cred_limit, priceFormat.format(accInfo.cashBalance), 11, 12, 13);
                        }else if (account.isDgw()){
                            if (account.isCreditBalance()) {
                                views.setTextViewText(R.id.widget_acc_line_avail_label,service.getString( R.string.main_acc_info_cred_limit));
                                views.setTextViewText(R.id.widget_acc_cred_limit_label,service.getString( R.string.main_acc_info_exc_eqi));
                            } else {
                                views.setTextViewText(R.id.widget_acc_line_avail_label,service.getString( R.string.main_acc_info_cred_limit));
                                views.setTextViewText(R.id.widget_acc_cred_limit_label,service.getString( R.string.main_acc_type_purc_pow));
                            }
                            setAutoSizedText(views, R.id.widget_acc_line_avail, priceFormat.format(accInfo.creditLimit) , 11, 12, 13);
                            setAutoSizedText(views, R.id.widget_acc_cred_limit, priceFormat.format(accInfo.lineAvailable), 11, 12, 13);
                        }
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the equity rows from a reply, drops any entry whose symbol ends in "_TOTAL", sorts
     * the rest and pushes the header total. The total is the sum of change over the sum of ask for
     * priced rows, times 100. Rows with ask 1000 and 3000 and change 40 and -10 give 30 / 4000 *
     * 100 = 0.75, shown as "+0.75". A sum of ask under 0.0001 in magnitude gives 0, so there is no
     * division by zero. Unpriced rows still appear in the list.
     */
    private void updateEquityItems(final List<StreamingSeosPortfolio> newItems) {
        equityItems.clear();
        double totaluPnL = 0.0;
        double totalVolumeUnit = 0.0;
        for (StreamingSeosPortfolio port : newItems) {
            // symbol must be non-null here, since endsWith is called on it.
            if (!port.symbol.endsWith("_TOTAL") ) {
                // Total uPnL
                if (!port.isNotAvailable && Math.abs(port.bid) > 0.00001) {
                    totalVolumeUnit += port.ask;
                    totaluPnL += port.change;
                }
                // Order by symbol name, then display name
                equityItems.add(port);
            }
        }

        // The raw comparator orders rows by symbol and breaks ties by name.
        Collections.sort(equityItems, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                StreamingSeosPortfolio lQuote = (StreamingSeosPortfolio) lhs;
                StreamingSeosPortfolio rQuote = (StreamingSeosPortfolio) rhs;
                int diff = (lhs == null || lQuote.symbol == null) ? -1 :
                        lQuote.symbol.compareTo(rQuote.symbol);
                return diff == 0 ? ((lQuote == null || lQuote.name == null) ?
                        -1 : lQuote.name.compareTo(rQuote.name)) : diff;
            }
        });

        // Update Total Percent
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);
        double totalPercent = (Math.abs(totalVolumeUnit) < 0.0001) ? 0.0 : (totaluPnL / totalVolumeUnit) * 100;
        views.setTextViewText(R.id.widget_port_total, ((totalPercent > 0) ? "+" : "") + priceFormat.format(totalPercent) + "");
        views.setTextColor(R.id.widget_port_total, (totalPercent < 0) ? ThemeManager.getPriceColor(PriceColor.loser) : ((totalPercent > 0) ? ThemeManager.getPriceColor(PriceColor.gainer) : ThemeManager.getPriceColor(PriceColor.unchange)));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Derivative counterpart of updateEquityItems: "_TOTAL" entries are dropped, and every
     * remaining row, with no priced test, adds its turnoverPercent and change to the totals. With
     * turnoverPercent 200 and 300 and change -5 and 0, the total is -5 / 500 * 100 = -1.00, shown
     * in the loser colour.
     */
    private void updateDerivativeItems(final List<StreamingSeosQuote> newItems) {
        derivativeItems.clear();
        double totaluPnL = 0.0;
        double totalOpenPosition = 0.0;
        for (StreamingSeosQuote port : newItems) {
            if (!port.symbol.endsWith("_TOTAL") ) {
                // Total uPnL
                totalOpenPosition += port.turnoverPercent;
                totaluPnL += port.change;
                // Order by symbol name, then market
                derivativeItems.add(port);
            }
        }

        // Ties on symbol are ordered by market.
        Collections.sort(derivativeItems, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                StreamingSeosQuote lQuote = (StreamingSeosQuote) lhs;
                StreamingSeosQuote rQuote = (StreamingSeosQuote) rhs;
                int diff = (lhs == null || lQuote.symbol == null) ? -1 :
                        lQuote.symbol.compareTo(rQuote.symbol);
                return diff == 0 ? ((lQuote == null || lQuote.market == null) ?
                        -1 : lQuote.market.compareTo(rQuote.market)) : diff;
            }
        });

        // Update Total Percent
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_postlogin);
        double totalPercent = (Math.abs(totalOpenPosition) < 0.0001) ? 0.0 : (totaluPnL / totalOpenPosition) * 100;
        views.setTextViewText(R.id.widget_port_total, ((totalPercent > 0) ? "+" : "") + priceFormat.format(totalPercent) + "");
        views.setTextColor(R.id.widget_port_total, (totalPercent < 0) ? ThemeManager.getPriceColor(PriceColor.loser) : ((totalPercent > 0) ? ThemeManager.getPriceColor(PriceColor.gainer) : ThemeManager.getPriceColor(PriceColor.unchange)));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
