package com.brabetix.streaming.request;

import com.a.a.ac;
import com.a.a.ad;
import com.a.a.ae;
import com.a.a.af;
import com.a.a.t;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.request.value.FavouriteRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class FavouriteSaver {
	
	/**
	 * Posts the favourites setting and returns the reply body text. It returns "" if the call
	 * throws IOException, but serialisation errors still propagate.
	 */
	public static String postFavourites(FavouriteRequest favouriteRequest) throws IOException {
		ae body;
		ac request;
		t formEncodingBuilder = new t();

		ObjectMapper mapper = new ObjectMapper();
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		mapper.writeValue(out, favouriteRequest);

		String settingJson = out.toString();
		// Sent as a one-element JSON array, so {"x":1} becomes [{"x":1}].
		settingJson = "[" + settingJson + "]";
		body = formEncodingBuilder.a("setting", settingJson).a();

		StringBuilder formUrl = new StringBuilder("https://");
		Gateway gateway = GatewayImpl.getInstance();
		SessionState sessionState = SessionState.getInstance();
		String domain = sessionState.connection.settingHost;
		formUrl.append(domain);
		formUrl.append(sessionState.loginMessage.getFvSettingURL());

		request = new ad().a(formUrl.toString()).a("POST", body).a();
		String result = "";
		try {
			af rsp = gateway.getClient().a(request).a();
			
			result = rsp.g.e();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
