package com.brabetix.streaming;

import android.app.ProgressDialog;

import com.a.a.af;
import com.a.a.i;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

/**
 * Whatever the outcome, the request tag is dropped, the progress dialog dismissed and the local
 * logout run, so logout never depends on the server reply.
 */
final class MainActivity$21
  implements i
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
  public final void a(af paramResponse)
  {
    this.activity.requestTags.remove(this.request.name);
    paramResponse.g.close();
    // Success only changes what is logged.
    if (paramResponse.a())
      MainActivity.logger.info("Request success at onResponse reqLogout");
    else
      MainActivity.logger.error("Request fail at onResponse reqLogout");
    this.dialog.dismiss();
    this.activity.logout();
  }

  @Override
  public final void a(IOException paramIOException)
  {
    this.activity.requestTags.remove(this.request.name);
    MainActivity.logger.error("Request fail at onFailure reqLogout", paramIOException);
    this.dialog.dismiss();
    this.activity.logout();
  }
}
