package com.brabetix.streaming.request.useragent;

import com.a.a.af;
import com.a.a.x;
import com.a.a.y;

import java.io.IOException;

public final class UserAgentInterceptor implements x {

	private final String userAgent;

	/**
	 * The user agent string is stored as given; null is not rejected here.
	 */
	public UserAgentInterceptor(String userAgent) {
		this.userAgent = userAgent;
	}
	
	// Replaces any existing User-Agent header with the configured one
	@Override
	public final af a(y chain) throws IOException {
		 return chain.a(chain.a().c()
			.b("User-Agent")
			.b("User-Agent", userAgent)
			.a());
	}
}
