package com.brabetix.streaming.buysell;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

final class BuySellDerivFragment$27
        implements Callback
{
    final BuySellDerivFragment fragment;
    // The name of the request this reply is for; fragment.orderRequest is replaced by later requests.
    final String requestName;

    BuySellDerivFragment$27(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
        this.requestName = fragment.orderRequest.name;
    }

    @Override
    public final void onFailure(Request failedRequest, IOException e)
    {
        this.fragment.pendingRequestIds.remove(this.requestName);
        e.printStackTrace();
    }

    /**
     * The request id is removed in both callbacks. When response.isSuccessful() is true, the bytes from
     * response.body().bytes() are parsed on the main thread.
     */
    @Override
    public final void onResponse(Response response)
            throws IOException
    {
        this.fragment.pendingRequestIds.remove(this.requestName);
        if (response.isSuccessful())
        {
            byte[] data = response.body().bytes();
            new Handler(Looper.getMainLooper()).post(new BuySellDerivFragment$27$1(this, data));
        }
        else
        {
            response.body().close();
        }
    }
}
