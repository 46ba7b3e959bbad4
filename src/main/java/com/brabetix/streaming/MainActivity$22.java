package com.brabetix.streaming;

import com.a.a.af;
import com.a.a.i;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

/**
 * Result of saving the last selected account; either path only removes the tag and logs.
 */
final class MainActivity$22
  implements i
{
  final MainActivity activity;
  final PropertyBag request;

  MainActivity$22(MainActivity paramMainActivity, PropertyBag paramPropertyBag)
  {
    this.activity = paramMainActivity;
    this.request = paramPropertyBag;
  }

  @Override
  public final void a(af paramResponse)
    throws IOException
  {
    this.activity.requestTags.remove(this.request.name);
    if (paramResponse.a())
    {
      // The body is read only on success and decoded with the platform default charset.
      byte[] arrayOfByte = paramResponse.g.d();
      MainActivity.logger.info("SettingAccount Response [{}]", new String(arrayOfByte));
    }
    else
      paramResponse.g.close();
  }

  @Override
  public final void a(IOException paramIOException)
  {
    this.activity.requestTags.remove(this.request.name);
    MainActivity.logger.error("Request fail at saveLastSelectedAccountInfo", paramIOException);
  }
}
