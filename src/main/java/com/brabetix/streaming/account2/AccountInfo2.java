package com.brabetix.streaming.account2;

/**
 * The logged-in user: broker id and user name from the login, with the user id and token the
 * login reply gave.
 */
public final class AccountInfo2
{
	public String brokerId;
	public String username;
	public String userId;
	public String token;
	
	public AccountInfo2(String brokerId, String username, String userId, String token)
	{
		this.brokerId = brokerId;
		this.username = username;
		this.userId = userId;
		this.token = token;
	}
	
	@Override
	public final String toString()
	{
		return "AccountInfo2{" +
				"brokerId='" + brokerId + '\'' +
				", username='" + username + '\'' +
				", userId='" + userId + '\'' +
				", token='" + token + '\'' +
				'}';
	}
}
