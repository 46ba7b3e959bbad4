/*
 * Handles the HTTP reply for a symbol's constraint data, a pipe-separated string. The reply is
 * applied only to inputs still showing the requested symbol. The main symbol input gets the
 * spread, and when there are at least 12 fields it also gets buy codes from field 11 and sell
 * codes from field 10, each with one trailing entry added. The stop symbol input gets only the
 * spread. The spinner rebuild is posted to the main thread through $26$1, and requestName is
 * removed from pendingRequestIds on failure and on every response.
 */
package com.brabetix.streaming.buysell;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Arrays;

final class BuySellDerivFragment$26
        implements Callback
{
    final BuySellDerivFragment fragment;
    final String symbol;
    // The name of the request this reply is for; fragment.orderRequest is replaced by later requests.
    final String requestName;

    BuySellDerivFragment$26(BuySellDerivFragment fragment, String symbol)
    {
        this.fragment = fragment;
        this.symbol = symbol;
        this.requestName = fragment.orderRequest.name;
    }

    @Override
    public final void onFailure(Request failedRequest, IOException e)
    {
        e.printStackTrace();
        this.fragment.pendingRequestIds.remove(this.requestName);
    }

    @Override
    public final void onResponse(Response response)
            throws IOException
    {
        this.fragment.pendingRequestIds.remove(this.requestName);
        if (response.isSuccessful())
        {
            // A body with 12 fields yields constraints.length 12, so index 11 exists; with 11
            // fields the codes are left unchanged.
            String[] constraints = response.body().string().split("\\|");
            // A reply for a symbol the user has since replaced is not applied to the main input.
            if (this.symbol.equals(this.fragment.symbolInput.getText().toString())) {
                this.fragment.quickPriceDialog.setSpreadFromConstraints(constraints);
                if (constraints.length >= 12)
                {
                    this.fragment.buyCodes = constraints[11].split(",");
                    this.fragment.sellCodes = constraints[10].split(",");
                    // Append a trailing cancel entry to both lists
                    String[] buyCodes = Arrays.copyOf(this.fragment.buyCodes, this.fragment.buyCodes.length + 1);
                    String[] sellCodes = Arrays.copyOf(this.fragment.sellCodes, this.fragment.sellCodes.length + 1);
                    // Buy codes "A,B" become [A, B, Cancel], and sell codes get an empty string as
                    // their last entry; $26$1$1 treats that last position as an undo.
                    buyCodes[this.fragment.buyCodes.length] = "Cancel";
                    sellCodes[this.fragment.sellCodes.length] = "";
                    this.fragment.buyCodes = buyCodes;
                    this.fragment.sellCodes = sellCodes;
                    // OkHttp runs this callback off the main thread, so the spinner work is posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(new BuySellDerivFragment$26$1(this));
                }
            }
            if (this.symbol.equals(this.fragment.stopOrderSymbol.getText().toString())) {
                this.fragment.quickStopPriceDialog.setSpreadFromConstraints(constraints);
            }
            this.fragment.pendingRequestIds.remove(this.requestName);
        }
        else
        {
            // An unsuccessful body is closed without being read.
            response.body().close();
        }
    }
}
