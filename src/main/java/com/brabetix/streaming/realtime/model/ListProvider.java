/*
 * Builds menu lists of ListEntry objects from the login reply and account data kept in
 * SessionState. In each returned list, header entries made by the one- or two-argument constructor
 * (dataType 0) are followed by category entries with dataType 1. Each category's CategoryChild
 * carries the key, value and extra that ListEntry.buildRequest later sends. The flags passed per
 * group decide whether an entry is editable, expandable, symbol based or filterable. The list
 * methods are static and keep no state, so each call reflects the session at that moment.
 */
package com.brabetix.streaming.realtime.model;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.message.FavouriteList;
import com.brabetix.streaming.data.message.FvActiveList;
import com.brabetix.streaming.data.message.FvAllSymbolList;
import com.brabetix.streaming.data.message.FvDwByUnderlyingList;
import com.brabetix.streaming.data.message.FvIndustryList;
import com.brabetix.streaming.data.message.FvMaiIndustryList;
import com.brabetix.streaming.data.message.FvOptionsActiveList;
import com.brabetix.streaming.data.message.FvSectorList;
import com.brabetix.streaming.data.message.FvTfexActiveList;

import java.util.ArrayList;

public final class ListProvider {

    private static ListProvider instance;

    private ListProvider() {
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static ListProvider getInstance() {
        if (instance == null) {
            instance = new ListProvider();
        }
        return instance;
    }

    /**
     * The "Favourite" header is added even when no login reply exists, so the result is never
     * empty.
     */
    public static ArrayList<ListEntry> getFavouriteLists() {
        AfterLoginMessage loginReply = SessionState.getInstance().loginMessage;

        ArrayList<ListEntry> result = new ArrayList<ListEntry>();
        // First group is always "Favourite"
        result.add(new ListEntry("Favourite", new CategoryChild()));
        if (loginReply != null && loginReply.getFvAttributeMap() != null) {
            for (FavouriteList favouriteList : loginReply.getFvAttributeMap().getFavouriteList()) {
                // Each saved list becomes an editable, filterable entry whose category key is
                // "Favorite", with the list's name as value.
                result.add(new ListEntry((byte) 1, favouriteList.getListName(), new CategoryChild("Favorite", favouriteList.getListName(), ""), false, null, true, false, true));
            }
        }
        return result;
    }

    public static ArrayList<ListEntry> getActiveLists() {
        AfterLoginMessage loginReply = SessionState.getInstance().loginMessage;

        ArrayList<ListEntry> result = new ArrayList<ListEntry>();
        // Without a login reply the result stays empty and no headers are added.
        if (loginReply != null) {
            result.add(new ListEntry("Active List"));
            // Active lists are symbol based but not filterable, while the all-symbol lists below
            // are filterable but not symbol based; both take the board type as extra.
            for (FvActiveList fvActiveList : loginReply.getFvActiveList()) {
                result.add(new ListEntry((byte) 1, fvActiveList.getMainListName(), new CategoryChild(fvActiveList.getMainListName(), "", fvActiveList.getBoardType()), false, null, false, true, false));
            }
            for (FvAllSymbolList fvAllSymbolList : loginReply.getFvAllSymbolList()) {
                result.add(new ListEntry((byte) 1, fvAllSymbolList.getMainListName(), new CategoryChild(fvAllSymbolList.getMainListName(), "", fvAllSymbolList.getBoardType()), false, null, false, false, true));
            }

            result.add(new ListEntry("Stock Type"));
            // Each security type and each market becomes a filterable category keyed by its own
            // name.
            for (String str : loginReply.getFvSecurityTypeList()) {
                result.add(new ListEntry((byte) 1, str, new CategoryChild(str, "", ""), false, null, false, false, true));
            }
            result.add(new ListEntry("SET & mai"));
            for (String str : loginReply.getFvMarketList()) {
                result.add(new ListEntry((byte) 1, str, new CategoryChild(str, "", ""), false, null, false, false, true));
            }
            FvSectorList fvSectorList = loginReply.getFvSectorList();
            // The sector, industry, mai industry and underlying groups are expandable, carry their
            // sub-items in subData and start expanded.
            ListEntry sectorList = new ListEntry((byte) 1, fvSectorList.getName(), new CategoryChild(fvSectorList.getName(), "", ""), true, fvSectorList.getData(), false, true, true);
            sectorList.expanded = true;
            result.add(sectorList);
            FvIndustryList fvIndustryList = loginReply.getFvIndustryList();
            ListEntry industryList = new ListEntry((byte) 1, fvIndustryList.getName(), new CategoryChild(fvIndustryList.getName(), "", ""), true, fvIndustryList.getData(), false, true, true);
            industryList.expanded = true;
            result.add(industryList);
            FvMaiIndustryList fvMaiIndustryList = loginReply.getFvMaiIndustryList();
            ListEntry maiIndustryList = new ListEntry((byte) 1, fvMaiIndustryList.getName(), new CategoryChild(fvMaiIndustryList.getName(), "", ""), true, fvMaiIndustryList.getData(), false, true, true);
            maiIndustryList.expanded = true;
            result.add(maiIndustryList);
            FvDwByUnderlyingList fvDwByUnderlyingList = loginReply.getFvDwByUnderlyingList();
            ListEntry dwList = new ListEntry((byte) 1, fvDwByUnderlyingList.getName(), new CategoryChild(fvDwByUnderlyingList.getName(), "", ""), true, fvDwByUnderlyingList.getData(), false, true, true);
            dwList.expanded = true;
            result.add(dwList);
        }
        return result;
    }

    public static ArrayList<ListEntry> getFuturesLists() {
        AfterLoginMessage loginReply = SessionState.getInstance().loginMessage;

        ArrayList<ListEntry> result = new ArrayList<ListEntry>();
        if (loginReply != null) {
            result.add(new ListEntry("Futures"));
            for (FvTfexActiveList fvTfexActiveList : loginReply.getFvTfexActiveList()) {
                // Futures categories use an empty CategoryChild, are expandable with sub data, and
                // are the only entries marked selectable.
                ListEntry category = new ListEntry((byte) 1, fvTfexActiveList.getName(), new CategoryChild(), true, fvTfexActiveList.getData(), false, false, true);
                category.selectable = true;
                result.add(category);
            }

            result.add(new ListEntry("Options"));
            for (FvOptionsActiveList fvOptionsActiveList : loginReply.getFvOptionsActiveList()) {
                // Options entries pass null as the category value, unlike the empty value used
                // elsewhere, and set no flags.
                result.add(new ListEntry((byte) 1, fvOptionsActiveList.getMainListName(), new CategoryChild(fvOptionsActiveList.getMainListName(), null, fvOptionsActiveList.getBoardType()), false, null, false, false, false));
            }
        }
        return result;
    }

    /**
     * Unlike the other methods, this one does not read the login reply and always adds its header.
     */
    public static ArrayList<ListEntry> getAccountLists() {
        ArrayList<ListEntry> accountLists = new ArrayList<ListEntry>();
        accountLists.add(new ListEntry("Account List"));
        for (AccountEquityInfo accountCash : SessionState.getInstance().futures) {
            // Accounts from the futures collection are labelled Equity; account "123" gives the
            // name "123 (Equity)", with key AccountEquity and value "123".
            accountLists.add(new ListEntry((byte) 1, accountCash.accountNo + " (Equity)", new CategoryChild("AccountEquity", accountCash.accountNo, ""), false, null, false, false, false));
        }
        for (AccountDerivativesInfo accountDerivatives : SessionState.getInstance().derivatives) {
            // Derivatives accounts follow the same pattern, with the "(Derivatives)" suffix and
            // key AccountDeriv.
            accountLists.add(new ListEntry((byte) 1, accountDerivatives.accountNo + " (Derivatives)", new CategoryChild("AccountDeriv", accountDerivatives.accountNo, ""), false, null, false, false, false));
        }
        return accountLists;
    }
}
