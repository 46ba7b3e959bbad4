/*
 * OkHttp callback for the logout request that SplashActivity.logout sends. Either outcome removes
 * the request's name from the activity's pendingRequests set. A response only has its body closed,
 * and a failure is logged with the exception message.
 */
package com.brabetix.streaming;

import android.util.Log;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

final class SplashActivity$4 
implements Callback{
	final SplashActivity activity;
	final PropertyBag request;
	SplashActivity$4(SplashActivity activity,  PropertyBag request){
		this.activity = activity;
		this.request = request;

	}
	@Override
	public final void onResponse(Response httpResponse) {
		activity.pendingRequests.remove(request.name);
		Util.closeQuietly(httpResponse.body());
	}
	@Override
	public final void onFailure(Request failedRequest, IOException ex) {
		activity.pendingRequests.remove(request.name);
		Log.e("SplashScreen", "Request fail at onFailure reqLogout: " + ex.getMessage());
	}

}
