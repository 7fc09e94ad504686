package com.telvovex.sdk.export.entity;

/** Part of the platform's stand-in (stubs/): the app's id and key. */
public class KSAppEntity {
	private String appId;
	private String appKey;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
