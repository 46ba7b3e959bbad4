package com.brabetix.streaming.account2;

/**
 * The four hosts handed out by the login system reply, in reply order. Request URLs are built as
 * scheme + one of these hosts + a path from the after-login message.
 */
public final class CookieStoreSetup
{
	public String loginServer;
	public String equityHost;
	public String settingHost;
	public String derivativesHost;
	
	public CookieStoreSetup(String loginServer, String equityHost, String settingHost, String derivativesHost)
	{
		this.loginServer = loginServer;
		this.equityHost = equityHost;
		this.settingHost = settingHost;
		this.derivativesHost = derivativesHost;
	}
}
