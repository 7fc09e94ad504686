package com.telvovex.sdk.export.entity;

/** Part of the platform's stand-in (stubs/): a signed-in user. */
public class KSUserEntity {
	private String uid;
	private String accessToken;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
