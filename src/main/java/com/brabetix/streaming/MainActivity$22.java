/*
 * OkHttp callback for the account-setting request that MainActivity$3 sends. Both outcomes remove
 * the request name from requestTags; a successful status logs the response body text, and a
 * network failure logs the exception.
 */
package com.brabetix.streaming;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

final class MainActivity$22
  implements Callback
{
  final MainActivity activity;
  final PropertyBag request;

  MainActivity$22(MainActivity paramMainActivity, PropertyBag paramPropertyBag)
  {
    this.activity = paramMainActivity;
    this.request = paramPropertyBag;
  }

  @Override
  public final void onResponse(Response paramResponse)
    throws IOException
  {
    this.activity.requestTags.remove(this.request.name);
    if (paramResponse.isSuccessful())
    {
      // bytes() reads the whole body and closes it, so only the failing branch needs an explicit
      // close; new String decodes with the platform default charset.
      byte[] arrayOfByte = paramResponse.body().bytes();
      MainActivity.logger.info("SettingAccount Response [{}]", new String(arrayOfByte));
    }
    else
      paramResponse.body().close();
  }

  @Override
  public final void onFailure(Request failedRequest, IOException paramIOException)
  {
    this.activity.requestTags.remove(this.request.name);
    MainActivity.logger.error("Request fail at saveLastSelectedAccountInfo", paramIOException);
  }
}
