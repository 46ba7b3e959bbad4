package com.brabetix.streaming.request.value;

import com.brabetix.streaming.orderdata.PriceMode;
import com.brabetix.streaming.orderdata.TimeInForce;

/**
 * One derivative order as the form built it, kept for the send, the warning resend and the
 * placeholder row. The first two arguments, the account number and the tenth argument are kept
 * but not sent; the account comes from the active account at send time.
 */
public final class OrderRequestParams {
	private String sessionKey;
	private String clientId;
	private String accountNo;
	public String side;
	public String position;
	public String symbol;
	public String volume;
	public String priceText;
	public String pin;
	private String token;
	public PriceMode priceMode;
	public TimeInForce validityType;
	public String validTillDate;
	public String validTillTime;
	public String validTillSession;
	public String publishVolume;
	public String stopPrice;
	public String stopSeriesId;
	public String stopCondition;
	public String confirmedWarn;

	/**
	 * Eighteen of the twenty parameters are String, so callers must follow this order exactly.
	 */
	public OrderRequestParams(String sessionKey, String clientId, String accountNo, String side, String position,
			String symbol, String volume, String priceText, String pin, String token, PriceMode priceMode,
			TimeInForce validityType, String validTillDate, String validTillTime, String validTillSession,
			String publishVolume, String stopPrice, String stopSeriesId, String stopCondition, String confirmedWarn) {
		this.sessionKey = sessionKey;
		this.clientId = clientId;
		this.accountNo = accountNo;
		this.side = side;
		this.position = position;
		this.symbol = symbol;
		this.volume = volume;
		this.priceText = priceText;
		this.pin = pin;
		this.token = token;
		this.priceMode = priceMode;
		this.validityType = validityType;
		this.validTillDate = validTillDate;
		this.validTillTime = validTillTime;
		this.validTillSession = validTillSession;
		this.publishVolume = publishVolume;
		this.stopPrice = stopPrice;
		this.stopSeriesId = stopSeriesId;
		this.stopCondition = stopCondition;
		this.confirmedWarn = confirmedWarn;
	}
}
