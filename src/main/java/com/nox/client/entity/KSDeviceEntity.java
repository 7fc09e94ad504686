/*
 * Holds device details as strings (mac, model, OS version, imei, imsi, dpi, ip, app version), each
 * set and read through its own accessor pair.
 */
package com.nox.client.entity;

/**
 * The device's details as DeviceInfo collects them.
 */
public class KSDeviceEntity {
	private String mac;
	private String model;
	private String deviceVersion;
	/**
	 * imei and imsi are plain strings with no format check; each stays null until its setter runs.
	 */
	private String imei;
	private String imsi;
	/**
	 * dpi is kept as text, not a number, so a caller has to parse it before doing any arithmetic
	 * with it.
	 */
	private String dpi;
	private String ip;
	private String versionCode;
	private String versionName;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getDpi() {
		return dpi;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}
}
