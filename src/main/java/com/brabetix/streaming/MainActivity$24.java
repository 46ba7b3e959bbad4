/*
 * OkHttp callback for a successful response whose JSON maps to an ApiResponse with result "T". It
 * copies every returned name and value param into a Bundle and starts the held intent inside this
 * app's own package. A result other than "T", a mapping error or a failing status starts nothing,
 * and network failures are ignored entirely.
 */
package com.brabetix.streaming;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brabetix.streaming.customize.order.response.ApiResponse;
import com.brabetix.streaming.customize.order.response.Param;

import java.io.IOException;

final class MainActivity$24
  implements Callback
{
  final MainActivity activity;
  final Intent intent;

  MainActivity$24(MainActivity paramMainActivity, Intent paramIntent)
  {
    this.activity = paramMainActivity;
    this.intent = paramIntent;
  }

  @Override
  public final void onResponse(Response paramResponse)
    throws IOException
  {
    if (paramResponse.isSuccessful())
    {
      String str = paramResponse.body().string();
      new StringBuilder("Succ Message[").append(str).append("]");
      try
      {
        // Jackson maps the raw body string. Any mapping problem, and any exception while starting
        // the activity, lands in the catch below and is only printed.
        ApiResponse localApiResponse = new ObjectMapper().readValue(str, ApiResponse.class);
        if ("T".equals(localApiResponse.getResult()))
        {
          // Pass every returned parameter to the target activity as an extra
          Bundle localBundle = new Bundle();
          for (Param localResponseParam : localApiResponse.getParam())
          {
            new StringBuilder("name[").append(localResponseParam.getName()).append("]value[").append(localResponseParam.getValue()).append("]");
            localBundle.putString(localResponseParam.getName(), localResponseParam.getValue());
          }
          this.intent.putExtras(localBundle);
          // Setting the package restricts the intent to activities of this app.
          this.intent.setPackage(this.activity.getPackageName());
          this.activity.startActivity(this.intent);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      new StringBuilder("Fail Message[").append(paramResponse.body().string()).append("]");
    }
  }

  @Override
  public final void onFailure(Request failedRequest, IOException paramIOException)
  {
  }
}
