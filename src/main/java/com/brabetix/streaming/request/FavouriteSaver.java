package com.brabetix.streaming.request;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.FormEncodingBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.request.value.FavouriteRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class FavouriteSaver {
	
	public static String postFavourites(FavouriteRequest favouriteRequest) throws IOException {
		RequestBody body;
		Request request;
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

		ObjectMapper mapper = new ObjectMapper();
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// A serialization failure here is not caught and propagates as IOException to the caller.
		mapper.writeValue(out, favouriteRequest);

		String settingJson = out.toString();
		// A single object becomes a one-element array, for example {"a":1} becomes [{"a":1}].
		settingJson = "[" + settingJson + "]";
		body = formEncodingBuilder.add("setting", settingJson).build();

		StringBuilder formUrl = new StringBuilder("https://");
		Gateway gateway = GatewayImpl.getInstance();
		SessionState sessionState = SessionState.getInstance();
		String domain = sessionState.connection.settingHost;
		formUrl.append(domain);
		formUrl.append(sessionState.loginMessage.getFvSettingURL());

		request = new Request.Builder().url(formUrl.toString()).method("POST", body).build();
		String result = "";
		try {
			// Only the call and the body read are guarded. The body text is returned whatever the
			// HTTP status, and an IOException leaves the result as the empty string.
			Response rsp = gateway.getClient().newCall(request).execute();
			
			result = rsp.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
