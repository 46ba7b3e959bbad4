/*
 * Subscriber action that sends a setting request for each emitted AccountInfo, built from its
 * account number and market. It sends only when the activity's dataManager and that manager's
 * dataSession both exist; otherwise the emission is dropped.
 */
package com.brabetix.streaming;

import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.util.StreamingRequests;

import rx.functions.Action1;

final class MainActivity$3
  implements Action1
{
  final MainActivity activity;

  MainActivity$3(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void call(Object paramObject)
  {
    AccountInfo localAccountInfo = (AccountInfo)paramObject;
    MainActivity localMainActivity = this.activity;
    if ((localMainActivity.dataManager != null) && (localMainActivity.dataManager.dataSession != null))
    {
      PropertyBag localPropertyBag = StreamingRequests.settingRequest(localAccountInfo.accountNo, localAccountInfo.market);
      // The request name goes into requestTags before sending. MainActivity$22 removes it when the
      // response or the failure arrives.
      localMainActivity.requestTags.add(localPropertyBag.name);
      localMainActivity.networkManager.getSession().send(localPropertyBag, new MainActivity$22(localMainActivity, localPropertyBag));
    }
  }
}
