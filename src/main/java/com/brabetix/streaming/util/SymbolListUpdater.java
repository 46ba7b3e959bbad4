/*
 * Replaces the symbols of one named watchlist in the shared SessionState, then posts the updated
 * list to the server on a background thread. The request carries the list name, the list's
 * position in sessionState.watchlists, the symbols as an array, and the system market as text.
 */
package com.brabetix.streaming.util;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.SymbolList;
import com.brabetix.streaming.request.FavouriteSaver;
import com.brabetix.streaming.request.value.FavouriteRequest;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class SymbolListUpdater {

    public final void updateSymbolList(String indexListName, List<String> symbolForSave) {
        SessionState sessionState = SessionState.getInstance();
        SymbolList symbolList = sessionState.getWatchlist(indexListName);

        // The caller's list object itself becomes the watchlist's symbols, so later changes made
        // by the caller show up in the watchlist. A null list becomes a new empty list, so size()
        // and toArray below always have a list to work on.
        if (symbolForSave != null) {
            symbolList.symbols = symbolForSave;
        } else {
            symbolList.symbols = new ArrayList<String>();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("setSymbolList listName[").append(symbolList.listName).append("][").append(symbolList.symbols.size()).append("]");
        String[] symbols = symbolList.symbols.toArray(new String[0]);
        // The list's index is looked up after its symbols are set, and the array is copied now, so
        // the request reflects the list as it stands at this call.
        FavouriteRequest request = new FavouriteRequest(new FavouriteRequest.Data(indexListName, sessionState.watchlists.indexOf(symbolList), symbols, sessionState.systemMarket+""));

        new AsyncTask<FavouriteRequest, Void, String>() {

            // Any failure while posting is printed and turned into an empty result, so the
            // background task never throws.
            private String postFavourite(FavouriteRequest... request) {
                String result = "";
                try {
                    FavouriteSaver saver = new FavouriteSaver();
                    result = saver.postFavourites(request[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected String doInBackground(FavouriteRequest... params) {
                return postFavourite(params);
            }

            protected void onPostExecute(String result) {
                StringBuilder sb = new StringBuilder();
                sb.append(result);
            }

        }.execute(request);
    }

}
