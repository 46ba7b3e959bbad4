/*
 * OkHttp interceptor that sends every request with the one User-Agent string given at
 * construction, then passes the rewritten request down the chain.
 */
package com.brabetix.streaming.request.useragent;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Interceptor;

import java.io.IOException;

public final class UserAgentInterceptor implements Interceptor {

	private final String userAgent;

	public UserAgentInterceptor(String userAgent) {
		this.userAgent = userAgent;
	}
	
	// Replaces any existing User-Agent header with the configured one
	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		 // The remove must come before the add, because addHeader appends, so without it the
		 // request could carry two User-Agent values.
		 return chain.proceed(chain.request().newBuilder()
			.removeHeader("User-Agent")
			.addHeader("User-Agent", userAgent)
			.build());
	}
}
