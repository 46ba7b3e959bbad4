/*
 * Bundles order fields that are set in one constructor call. The session key, client id, host,
 * token and secret stay private with no accessor. The order fields are public and can be changed
 * after construction.
 */
package com.brabetix.streaming.request.value;

import com.brabetix.streaming.orderdata.PriceType;
import com.brabetix.streaming.orderdata.TimeInForce;

public final class StreamRequestValue {
	private String sessionKey;
	private String clientId;
	private String host;
	public String side;
	public String symbol;
	/**
	 * Volume and price are kept as text, so nothing here parses them or checks their range.
	 */
	public String volume;
	public String priceText;
	public String pin;
	private String token;
	public PriceType priceType;
	public boolean nvdr;
	public TimeInForce condition;
	public String publishVolume;
	public String confirmedWarn;
	private String secret;
	
	/**
	 * Most parameters are Strings assigned in order, so swapping two of them still compiles but
	 * stores the values in the wrong fields.
	 */
	public StreamRequestValue(String sessionKey, String clientId, String host, String side, String symbol, String volume,
			String priceText, String pin, String token, PriceType priceType, boolean nvdr, TimeInForce condition,
			String publishVolume, String confirmedWarn, String secret) {
		super();
		this.sessionKey = sessionKey;
		this.clientId = clientId;
		this.host = host;
		this.side = side;
		this.symbol = symbol;
		this.volume = volume;
		this.priceText = priceText;
		this.pin = pin;
		this.token = token;
		this.priceType = priceType;
		this.nvdr = nvdr;
		this.condition = condition;
		this.publishVolume = publishVolume;
		this.confirmedWarn = confirmedWarn;
		this.secret = secret;
	}
}
