package com.brabetix.streaming;

import android.util.Log;

import com.a.a.af;
import com.a.a.i;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

final class SplashActivity$4 
implements i{
	final SplashActivity activity;
	final PropertyBag request;
	SplashActivity$4(SplashActivity activity,  PropertyBag request){
		this.activity = activity;
		this.request = request;

	}
	@Override
	public final void a(af httpResponse) {
		activity.pendingRequests.remove(request.name);
		httpResponse.g.close();
	}
	@Override
	public final void a(IOException ex) {
		activity.pendingRequests.remove(request.name);
		Log.e("SplashScreen", "Request fail at onFailure reqLogout: " + ex.getMessage());
	}

}
