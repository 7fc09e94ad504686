/*
 * Plain holder for a user id and access token; NaNoSDK.onLoginResult logs the id and hands the
 * whole object to the game's listener.
 */
package com.lanrinex.nanobox.verify;

/**
 * The logged-in user as the platform gives it.
 */
public class VerifyToken {
	private String userId;
	private String accessToken;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
