package com.brabetix.streaming.request.value;

import com.brabetix.streaming.orderdata.PriceType;
import com.brabetix.streaming.orderdata.TimeInForce;

/**
 * sessionKey, clientId, host, token and secret are private and set only in the constructor; the
 * other fields are public and can change.
 */
public final class StreamRequestValue {
	private String sessionKey;
	private String clientId;
	private String host;
	public String name;
	public String code;
	public String type;
	public String market;
	public String status;
	private String token;
	public PriceType options;
	public boolean active;
	public TimeInForce handler;
	public String title;
	public String description;
	private String secret;
	
	/**
	 * Twelve of the fifteen parameters are String, so swapped arguments still compile; callers
	 * must follow this order exactly.
	 */
	public StreamRequestValue(String sessionKey, String clientId, String host, String name, String code, String type,
			String market, String status, String token, PriceType options, boolean active, TimeInForce handler,
			String title, String description, String secret) {
		super();
		this.sessionKey = sessionKey;
		this.clientId = clientId;
		this.host = host;
		this.name = name;
		this.code = code;
		this.type = type;
		this.market = market;
		this.status = status;
		this.token = token;
		this.options = options;
		this.active = active;
		this.handler = handler;
		this.title = title;
		this.description = description;
		this.secret = secret;
	}
}
