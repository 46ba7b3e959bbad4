package com.brabetix.streaming.buysell;

import android.os.Handler;
import android.os.Looper;

import com.a.a.af;
import com.a.a.i;

import java.io.IOException;

final class BuySellDerivFragment$27
        implements i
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
    public final void a(IOException e)
    {
        this.fragment.pendingRequestIds.remove(this.requestName);
        e.printStackTrace();
    }

    /**
     * The request id is removed in both callbacks. When response.a() is true, the bytes from
     * response.g.d() are parsed on the main thread.
     */
    @Override
    public final void a(af response)
            throws IOException
    {
        this.fragment.pendingRequestIds.remove(this.requestName);
        if (response.a())
        {
            byte[] data = response.g.d();
            new Handler(Looper.getMainLooper()).post(new BuySellDerivFragment$27$1(this, data));
        }
        else
        {
            response.g.close();
        }
    }
}
