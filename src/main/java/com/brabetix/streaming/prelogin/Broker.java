/*
 * Holds one broker's ID and display name, with the ServerConfig whose broker list it came from.
 */
package com.brabetix.streaming.prelogin;

public final class Broker {
	final ServerConfig config;
	public String brokerId;
	public String brokerName;
	
	public Broker(ServerConfig config, String brokerId, String brokerName) {
		this.config = config;
		this.brokerId = brokerId;
		this.brokerName = brokerName;
	}
}
