/*
 * OkHttp callback for the logout request. On a successful status, a failing status or a network
 * failure alike, it removes the request's name from the activity's requestTags, dismisses the
 * progress dialog and then calls logout. The local logout therefore happens whatever the server
 * answers.
 */
package com.brabetix.streaming;

import android.app.ProgressDialog;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

final class MainActivity$21
  implements Callback
{
  final MainActivity activity;
  final PropertyBag request;
  final ProgressDialog dialog;

  MainActivity$21(MainActivity paramMainActivity, PropertyBag paramPropertyBag, ProgressDialog paramProgressDialog)
  {
    this.activity = paramMainActivity;
    this.request = paramPropertyBag;
    this.dialog = paramProgressDialog;
  }

  @Override
  public final void onResponse(Response paramResponse)
  {
    this.activity.requestTags.remove(this.request.name);
    // The body is closed without being read, because only the status code is used; closing it
    // releases the underlying connection.
    Util.closeQuietly(paramResponse.body());
    if (paramResponse.isSuccessful())
      MainActivity.logger.info("Request success at onResponse reqLogout");
    else
      MainActivity.logger.error("Request fail at onResponse reqLogout");
    this.dialog.dismiss();
    this.activity.logout();
  }

  @Override
  public final void onFailure(Request failedRequest, IOException paramIOException)
  {
    this.activity.requestTags.remove(this.request.name);
    MainActivity.logger.error("Request fail at onFailure reqLogout", paramIOException);
    this.dialog.dismiss();
    this.activity.logout();
  }
}
