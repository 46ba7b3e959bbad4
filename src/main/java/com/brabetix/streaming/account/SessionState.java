/*
 * Holds the signed-in user's session state in one process-wide instance: symbol reference data,
 * trading accounts, watchlists, watchlist filters, pending order forms and customization. A symbol
 * reply goes through loadSymbols, which fills the shared QuoteListManager, sorts its keys and
 * rebuilds its slots. The login reply goes through onLogin, which fills watchlists, the default
 * and last-selected accounts and the symbol bucket key lists. getActiveAccount chooses an account
 * from the default-account flag, the lock set by setLastSelectedAccount and the futures and
 * derivatives lookup maps. reset puts the fields back to their constructor values so the same
 * instance can serve the next login, and syncCookies copies cookies from the HTTP client into the
 * WebView cookie store.
 */
package com.brabetix.streaming.account;

import android.os.Build;
import android.webkit.CookieSyncManager;

import com.brabetix.binary.ReplyMessage;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.account2.AccountInfo2;
import com.brabetix.streaming.account2.CookieStoreSetup;
import com.brabetix.streaming.account2.QuoteItem;
import com.brabetix.streaming.account2.SymbolList;
import com.brabetix.streaming.account2.TradeAccount;
import com.brabetix.streaming.buysell.holder.FormViewHolderDv;
import com.brabetix.streaming.buysell.holder.FormViewHolderEq;
import com.brabetix.streaming.customize.CustomizeManager;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.message.FavouriteList;
import com.brabetix.streaming.popupactivity.model.PopupInfo;
import com.brabetix.streaming.realtime.model.ListEntry;
import com.brabetix.streaming.realtime.model.ListProvider;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

// lazily created singleton
public final class SessionState {

    /**
     * Only getInstance calls this constructor. The starting values here are the same ones reset
     * restores, so a change to one of them has to be made in both places.
     */
    private SessionState() {

        // stockTypes starts with this single entry, and reset clears the list and adds the same
        // entry again.
        this.stockTypes.add("Common Stock");

        // derivatives related
        this.futures = new ArrayList<>();
        this.futuresByName = new HashMap<>();
        this.derivatives = new ArrayList<>();
        this.derivativesByName = new HashMap<>();
        this.defaultAccount = null;
        // With useDefaultAccount true and the lock false, getActiveAccount tries defaultAccount
        // before lastSelectedAccount.
        this.useDefaultAccount = true;
        this.lastSelectedAccount = null;
        this.defaultAccountLocked = false;

        // watchlist related
        this.watchlists = new ArrayList<>();
        this.watchlistsByName = new HashMap<>();

        this.marketFilter = null;
        this.userFilter = null;
        // A space means no system market has been received yet; onLogin replaces it with the first
        // character of the reply's system market string.
        this.systemMarket = ' ';

        this.popupState = null;
        this.customized = false;
        this.customizer = new CustomizeManager();

        // watchlist filter related
        this.stockFilters = new ArrayList<>();
        this.sectorFilters = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * session data stays in place until reset clears it.
     */
    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
    private static SessionState instance;

    // sync the cookies from native to webview
    public static void syncCookies() {
        // The cast requires the client's cookie handler to be a java.net.CookieManager; any other
        // handler type throws ClassCastException here.
        CookieManager nativeCookie = (CookieManager) GatewayImpl.getInstance().getClient().getCookieHandler();
        CookieStore cookieStore = nativeCookie.getCookieStore();
        List<HttpCookie> cookies = cookieStore.getCookies();
        android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
        // Both branches copy the same cookies. From API 21 on, CookieManager.flush writes them to
        // storage; older versions use CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= 21) {
            if (cookies != null)
            {
                for (HttpCookie nativeCookie_Temp : cookies) {
                    // Only the name=value pair is passed, keyed by the cookie's domain, so
                    // attributes such as path and expiry are not copied into the WebView store.
                    webCookieManager.setCookie(nativeCookie_Temp.getDomain(), nativeCookie_Temp.getName() + "=" + nativeCookie_Temp.getValue());
                    "[Cookie Print] Name:".concat(String.valueOf(nativeCookie_Temp.getName())).concat(" Value: ").concat(String.valueOf(nativeCookie_Temp.getValue()))
                            .concat("Domain: ").concat(String.valueOf(nativeCookie_Temp.getDomain()));
                }
            }
            webCookieManager.flush();
        } else {
            if (cookies != null)
            {
                for (HttpCookie nativeCookie_Temp : cookies) {
                    webCookieManager.setCookie(nativeCookie_Temp.getDomain(), nativeCookie_Temp.getName() + "=" + nativeCookie_Temp.getValue());
                    "[Cookie Print] Name:".concat(String.valueOf(nativeCookie_Temp.getName())).concat(" Value: ").concat(String.valueOf(nativeCookie_Temp.getValue()))
                            .concat("Domain: ").concat(String.valueOf(nativeCookie_Temp.getDomain()));
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    // process the symbol reply message and populate all data keys
    public final void loadSymbols(ReplyMessage message) {

        // prepare futures
        String[] futuresAndUnderlying = message.fieldValues.get("futuresAndUnderlying");
        // A category whose field is missing from the reply is skipped, so a partial reply loads
        // only the categories it contains.
        if (futuresAndUnderlying != null)
        {
            for (String s : futuresAndUnderlying) {
                // Pattern.quote makes "~" a literal separator. For example, "AAA~BBB" splits into
                // series "AAA" and underlying "BBB". An entry without "~" yields a one-element
                // array, and s1[1] then throws ArrayIndexOutOfBoundsException.
                String[] s1 = s.split(Pattern.quote("~"));
                // series and underlying are separated by "~"
                QuoteItem quoteitem = new QuoteItem(s1[0], s1[1], true);
                // register to symbol map
                symbols.register(quoteitem);
            }
        }

        // prepare options
        String[] options = message.fieldValues.get("options");
        if (options != null)
        {
            for (String s2 : options) {
                // Every option gets the fixed underlying "SET50" and a false flag, while futures
                // above pass their parsed underlying and true.
                QuoteItem quoteitem_1 = new QuoteItem(s2, "SET50", false);
                // register to symbol map
                symbols.register(quoteitem_1);
            }
        }

        // prepare equity
        String[] equity = message.fieldValues.get("equity");
        if (equity != null)
        {
            for (String s3 : equity) {
                // Equity entries bypass register and are written into four structures by hand
                // (itemsByKey, pageItems, allKeys, keysByUpper). A repeated accountName is
                // skipped, so the first entry wins.
                TradeAccount tradeaccount = new TradeAccount(s3);

                // register to map
                if (!symbols.itemsByKey.containsKey(tradeaccount.accountName))
                {
                    symbols.itemsByKey.put(tradeaccount.accountName, tradeaccount);
                    symbols.pageItems.add(tradeaccount);
                    symbols.allKeys.add(tradeaccount.accountName);
                    // keysByUpper maps the upper-case form back to the original key. Two keys that
                    // differ only in case share one slot, and the later one overwrites the
                    // earlier.
                    symbols.keysByUpper.put(tradeaccount.accountName.toUpperCase(), tradeaccount.accountName);
                }
            }
        }

        // prepare index
        String[] index = message.fieldValues.get("index");
        if (index != null)
        {
            // The four name categories follow the same pattern with different targets: index goes
            // to itemsByPageName/pageNames, maiIndustry to itemsByIndex/indexNames, industry to
            // itemsByGroup/groupNames, and sector to itemsBySection/sectionNames. Each name starts
            // with an empty item list.
            for (String s4 : index) {
                // register to map
                if (!symbols.itemsByPageName.containsKey(s4))
                {
                    symbols.itemsByPageName.put(s4, new ArrayList<>());
                    symbols.pageNames.add(s4);
                    symbols.allKeys.add(s4);
                    symbols.keysByUpper.put(s4.toUpperCase(), s4);
                }
            }
        }

        // prepare maiindustry
        String[] maiIndustry = message.fieldValues.get("maiIndustry");
        if (maiIndustry != null)
        {
            for (String s5 : maiIndustry) {
                // register to map
                if (!symbols.itemsByIndex.containsKey(s5))
                {
                    // The containsKey check prevents duplicates only within one category. A name
                    // that appears in two categories is added to allKeys twice, after which
                    // allKeys is sorted and rebuildSlots runs from the final key set.
                    symbols.itemsByIndex.put(s5, new ArrayList<>());
                    symbols.indexNames.add(s5);
                    symbols.allKeys.add(s5);
                    symbols.keysByUpper.put(s5.toUpperCase(), s5);
                }
            }
        }

        // prepare industry
        String[] industry = message.fieldValues.get("industry");
        if (industry != null)
        {
            for (String s6 : industry) {
                // register to map
                if (!symbols.itemsByGroup.containsKey(s6))
                {
                    symbols.itemsByGroup.put(s6, new ArrayList<>());
                    symbols.groupNames.add(s6);
                    symbols.allKeys.add(s6);
                    symbols.keysByUpper.put(s6.toUpperCase(), s6);
                }
            }
        }

        // prepare sector
        String[] sector = message.fieldValues.get("sector");
        if (sector != null)
        {
            for (String s7 : sector) {
                // register to map
                if (!symbols.itemsBySection.containsKey(s7))
                {
                    symbols.itemsBySection.put(s7, new ArrayList<>());
                    symbols.sectionNames.add(s7);
                    symbols.allKeys.add(s7);
                    symbols.keysByUpper.put(s7.toUpperCase(), s7);
                }
            }
        }

        // sort all data keys after loading
        Collections.sort(symbols.allKeys);
        // create slot items according to the existing data keys
        symbols.rebuildSlots();
    }

    /**
     * Stores the whole reply, then rebuilds the watchlists and account state from it. activeSeries
     * becomes the first favourite entry with dataType 1; if there is none, it keeps its previous
     * value, which is null after reset. The charAt(0) call throws StringIndexOutOfBoundsException
     * if the system market string is empty.
     */
    public final void onLogin(AfterLoginMessage message) {
        loginMessage = message;

        // detect preferred active series
        ListProvider.getInstance();
        for (ListEntry listentry : ListProvider.getFavouriteLists())
        {
            // The break keeps the first matching entry, even when later entries also have dataType
            // 1.
            if (listentry.dataType == 1)
            {
                activeSeries = listentry;
                break;
            }
        }

        // populate watchlists
        List<FavouriteList> favouriteLists = message.getFvAttributeMap().getFavouriteList();
        // Both watchlist collections are cleared before refilling, so lists from an earlier login
        // do not survive. If two lists share a name, both stay in watchlists but the map keeps
        // only the later one.
        watchlists.clear();
        watchlistsByName.clear();
        for (FavouriteList favouriteList : favouriteLists) {
            List<String> symbolNames = new ArrayList<>();
            // Each symbol is turned into text with toString, whatever its element type.
            for (Object symbol : favouriteList.getSymbolList())
                symbolNames.add(symbol.toString());

            SymbolList watchlist = new SymbolList(favouriteList.getListName(), symbolNames);
            watchlists.add(watchlist);
            watchlistsByName.put(favouriteList.getListName(), watchlist);
        }

        // populate active account
        systemMarket = message.getFvSystemMarket().charAt(0);
        defaultAccount = new AccountInfo(message.getFvAttributeMap().getDefaultMarket().getDefaultAccount(),
                message.getFvAttributeMap().getDefaultMarket().getDefaultMarket());
        // This flag decides whether getActiveAccount checks defaultAccount or lastSelectedAccount
        // first, unless setLastSelectedAccount has set the lock.
        useDefaultAccount = message.getFvAttributeMap().getDefaultMarket().getIsEnableDefaultAccount();

        // restore last selected account from the iOS settings
        lastSelectedAccount = new AccountInfo(message.getFvIOSSettings().getLastSelectedAccountNo(),
                message.getFvIOSSettings().getLastSelectedAccountMarket());

        // populate symbol buckets from loginmessage
        QuoteListManager symbolMgr = symbols;
        // The bucket key lists are assigned straight from the reply's getters. reset later calls
        // clear() on each of them, so each getter must return a non-null list or reset throws
        // NullPointerException.
        symbolMgr.bucket0Keys = message.getFvSET50FuturesUnderlying();
        symbolMgr.bucket1Keys = message.getFvSectorFuturesUnderlying();
        symbolMgr.bucket2Keys = message.getFvMetalFuturesUnderlying();
        symbolMgr.bucket3Keys = message.getFvEnergyFuturesUnderlying();
        symbolMgr.bucket4Keys = message.getFvCurrencyFuturesUnderlying();
        symbolMgr.bucket5Keys = message.getFvInterestRateFuturesUnderlying();
        symbolMgr.bucket6Keys = message.getFvStockFuturesUnderlying();
        symbolMgr.bucket7Keys = message.getFvOptionsUnderlying();
        symbolMgr.bucket8Keys = message.getFvAgriculturalFuturesUnderlying();
        symbolMgr.layoutNames = message.getFvMostActivesSeriesList();
    }

    // an explicitly selected account takes precedence over the default account
    public final void setLastSelectedAccount(AccountInfo account) {
        // The lock makes getActiveAccount check this account before the default account even when
        // the default is enabled. The lock stays set until reset.
        defaultAccountLocked = true;
        this.lastSelectedAccount = account;
    }

    // instance attributes

    public AccountInfo2 dataSession = null;
    /**
     * isConnected reports true only while this is non-null, and reset sets it back to null.
     */
    public CookieStoreSetup connection = null;
    // local state
    public boolean loggedIn;
    public String accountToken;
    public String sessionKey;
    // true once an account has been selected explicitly
    private boolean defaultAccountLocked = false;
    private boolean useDefaultAccount;
    public ListEntry activeSeries = null;
    public AccountInfo lastSelectedAccount;
    // reference data
    public String marketFilter;
    public String userFilter;
    public char systemMarket;
    // market data
    public AccessData marketData;
    public String selectedSymbol;
    // order data
    public FormViewHolderEq pendingOrder;
    public FormViewHolderDv pendingCancel;
    public int mostActiveCount;
    // customize data
    public CustomizeManager customizer;
    public boolean customized;
    // reference data maps
    public QuoteListManager symbols = new QuoteListManager();
    public List<String> stockTypes = new ArrayList<>();
    // derivatives related
    public List<AccountEquityInfo> futures;
    public HashMap<String, AccountEquityInfo> futuresByName;
    public List<AccountDerivativesInfo> derivatives;
    public HashMap<String, AccountDerivativesInfo> derivativesByName;
    public AccountInfo defaultAccount;
    // watchlist related
    public List<SymbolList> watchlists;
    private HashMap<String, SymbolList> watchlistsByName;
    // watchlist filters
    public List<String> stockFilters;
    public List<String> sectorFilters;
    // whole login message
    public AfterLoginMessage loginMessage;
    // popup information
    public PopupInfo popupState;

    public final boolean isConnected() {
        return connection != null;
    }

    /**
     * Looks up the account number in futuresByName and returns null when it is absent.
     * getActiveAccount uses this lookup to confirm equity accounts.
     */
    public final AccountEquityInfo getFuturesContract(String accountNo) {
        return futuresByName.get(accountNo);
    }

    /**
     * Never returns null. With the default enabled and no lock, it tries defaultAccount and then
     * lastSelectedAccount; otherwise it tries them in the reverse order. For example, after
     * setLastSelectedAccount(X) it checks X first, and if X's number is in neither map it falls
     * back to the default. If neither candidate qualifies, it uses the first futures entry as "E",
     * then the first derivatives entry as "D", and finally an empty placeholder.
     */
    public final AccountInfo getActiveAccount() {
        if (useDefaultAccount && !defaultAccountLocked) {
            // Because && binds tighter than ||, a candidate qualifies when it is non-null, valid,
            // and either an equity account found in futuresByName or a derivative account found in
            // derivativesByName.
            if (defaultAccount != null && defaultAccount.isValid() &&
                (defaultAccount.isEquity() && getFuturesContract(defaultAccount.accountNo) != null ||
                 defaultAccount.isDerivative() && getDerivative(defaultAccount.accountNo) != null)) {
                return defaultAccount;
            }

            if (lastSelectedAccount != null && lastSelectedAccount.isValid() &&
                (lastSelectedAccount.isEquity() && getFuturesContract(lastSelectedAccount.accountNo) != null ||
                 lastSelectedAccount.isDerivative() && getDerivative(lastSelectedAccount.accountNo) != null)) {
                return lastSelectedAccount;
            }
        } else {
            if (lastSelectedAccount != null && lastSelectedAccount.isValid() &&
                (lastSelectedAccount.isEquity() && getFuturesContract(lastSelectedAccount.accountNo) != null ||
                 lastSelectedAccount.isDerivative() && getDerivative(lastSelectedAccount.accountNo) != null)) {
                return lastSelectedAccount;
            }

            if (defaultAccount != null && defaultAccount.isValid() &&
                (defaultAccount.isEquity() && getFuturesContract(defaultAccount.accountNo) != null ||
                 defaultAccount.isDerivative() && getDerivative(defaultAccount.accountNo) != null)) {
                return defaultAccount;
            }
        }

        // This repeats getFirstFuturesAccount and getFirstDerivativeAccount but carries on to the
        // placeholder instead of returning null.
        if (futures.size() > 0) {
            AccountEquityInfo futuresContract = futures.get(0);
            if (futuresContract != null)
                return new AccountInfo(futuresContract.accountNo, "E");
        }

        if (derivatives.size() > 0) {
            AccountDerivativesInfo derivatives_account = derivatives.get(0);
            if (derivatives_account != null)
                return new AccountInfo(derivatives_account.accountNo, "D");
        }

        // fallback to safe value
        return new AccountInfo("", " ");
    }

    /// Contract Related functions ---->

    public final AccountDerivativesInfo getDerivative(String accountNo) {
        return derivativesByName.get(accountNo);
    }

    /**
     * Returns a new "E" AccountInfo for the first futures entry, or null when the list is empty or
     * its first element is null.
     */
    public final AccountInfo getFirstFuturesAccount() {
        if (futures.size() > 0) {
            AccountEquityInfo futuresContract = futures.get(0);
            if (futuresContract != null)
                return new AccountInfo(futuresContract.accountNo, "E");
        }
        return null;
    }

    /**
     * Returns a new "D" AccountInfo for the first derivatives entry, or null when the list is
     * empty or its first element is null.
     */
    public final AccountInfo getFirstDerivativeAccount() {
        if (derivatives.size() > 0) {
            AccountDerivativesInfo derivatives_account = derivatives.get(0);
            if (derivatives_account != null)
                return new AccountInfo(derivatives_account.accountNo, "D");
        }
        return null;
    }

    /// <----<< Contract Related functions
    /// Watchlist Related functions ---->

    public final SymbolList getWatchlist(String name) {
        // Matches the exact, case-sensitive list name from onLogin and returns null when there is
        // none.
        return watchlistsByName.get(name);
    }

    /// <----<< Watchlist Related functions
    /// Watchlist Filter Related functions ---->

    public final void setStockFilters(String stockList) {
        // String.split drops trailing empty strings. For example, "A,, B,," becomes ["A", "", "
        // B"]; the empty string is skipped and " B" keeps its leading space, because trim is used
        // only for the test. A null argument throws NullPointerException.
        String Templist[] = stockList.split(",");
        // The field is public and can be set to null from outside, so it is recreated before being
        // cleared.
        if (stockFilters == null)
            stockFilters = new ArrayList<>();
        stockFilters.clear();
        for (int indexType = 0; indexType < Templist.length; indexType++) {
            if (Templist[indexType].trim().length() > 0)
                stockFilters.add(Templist[indexType]);
        }
    }

    /**
     * The local string shadows the field, so this.stockFilters refers to the list. For example,
     * ["A", " B"] joins to "A, B", while an empty or null list gives "".
     */
    public final String joinStockFilters() {
        String stockFilters = "";
        if (this.stockFilters != null) {
            for (int i = 0; i < this.stockFilters.size(); i++) {
                if (i != 0)
                    stockFilters += ",";
                stockFilters += this.stockFilters.get(i);
            }
        }
        return stockFilters;
    }

    public final void setSectorFilters(String sectorList) {
        // Applies the same split, blank-skipping and untrimmed-storage rules as setStockFilters,
        // to the sector list.
        String Templist[] = sectorList.split(",");
        if (sectorFilters == null)
            sectorFilters = new ArrayList<>();
        sectorFilters.clear();
        for (int indexSector = 0; indexSector < Templist.length; indexSector++) {
            if (Templist[indexSector].trim().length() > 0)
                sectorFilters.add(Templist[indexSector]);
        }
    }

    /**
     * Mirrors joinStockFilters: the local string shadows the field, and an empty or null list
     * gives "".
     */
    public final String joinSectorFilters() {
        String sectorFilters = "";
        if (this.sectorFilters != null) {
            for (int i = 0; i < this.sectorFilters.size(); i++) {
                if (i != 0) sectorFilters += ",";
                sectorFilters += this.sectorFilters.get(i);
            }
        }
        return sectorFilters;
    }

    /// <----<< Watchlist Filter Related functions
    public final void reset() {
        // After this runs, symbol data is empty until loadSymbols runs again and account data is
        // empty until onLogin runs. loggedIn, selectedSymbol, stockFilters, sectorFilters and
        // symbols.layoutNames are not touched here and keep their values.
        dataSession = null;
        connection = null;
        activeSeries = null;
        symbols.allKeys.clear();
        symbols.keysByUpper.clear();
        symbols.pageItems.clear();
        symbols.itemsByKey.clear();
        symbols.pageNames.clear();
        symbols.itemsByPageName.clear();
        symbols.groupNames.clear();
        symbols.itemsByGroup.clear();
        symbols.indexNames.clear();
        symbols.itemsByIndex.clear();
        symbols.sectionNames.clear();
        symbols.itemsBySection.clear();
        symbols.plainItems.clear();
        symbols.realtimeItems.clear();
        symbols.itemByKey.clear();
        symbols.realtimeByGroup.clear();
        symbols.plainByGroup.clear();
        symbols.bucket0Keys.clear();
        symbols.bucket1Keys.clear();
        symbols.bucket2Keys.clear();
        symbols.bucket3Keys.clear();
        symbols.bucket4Keys.clear();
        symbols.bucket5Keys.clear();
        symbols.bucket6Keys.clear();
        symbols.bucket7Keys.clear();
        symbols.bucket8Keys.clear();
        symbols.bucket0Items.clear();
        symbols.bucket1Items.clear();
        symbols.bucket2Items.clear();
        symbols.bucket3Items.clear();
        symbols.bucket4Items.clear();
        symbols.bucket5Items.clear();
        symbols.bucket6Items.clear();
        symbols.unbucketedItems.clear();
        symbols.extraItems.clear();
        loginMessage = null;
        stockTypes.clear();
        // Adds back the single default entry the constructor seeds, so stockTypes is never left
        // empty after a reset.
        stockTypes.add("Common Stock");
        // derivatives related
        futures.clear();
        futuresByName.clear();
        derivatives.clear();
        derivativesByName.clear();
        defaultAccount = null;
        useDefaultAccount = true;
        defaultAccountLocked = false;
        lastSelectedAccount = null;
        // watchlist related
        watchlists.clear();
        watchlistsByName.clear();
        marketFilter = null;
        userFilter = null;
        systemMarket = ' ';
        accountToken = null;
        sessionKey = null;
        pendingOrder = null;
        pendingCancel = null;
        popupState = null;
        customized = false;
        // reset customize data
        customizer.resetPositions();
        customizer.buildMoreMenu();
        customizer.dataValid = false;
        customizer.setDefaultPosition(0);
        customizer.setCurrentUrl("");
        // The image cache may never have been created, so it is evicted only when present.
        if (customizer.moreImagesCache != null) {
            customizer.moreImagesCache.evictAll();
        }
        mostActiveCount = 0;
        marketData = null;
    }
}
