package com.telvovex.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.telvovex.sdk.ResUtil;
import com.nox.client.entity.KSDeviceEntity;
import com.ralrilor.app.util.permissions.NoxPermissions;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Holds device details collected once and reused by every later caller in the process.
 */
public final class DeviceInfo {
	private static KSDeviceEntity deviceEntity = null;

	/**
	 * The first call fills the cache. Later calls return that same object without reading the
	 * device again, and ignore the context they are given.
	 */
	public static KSDeviceEntity collectDeviceInfo(Context mContext) {
		if (deviceEntity == null) {
			deviceEntity = new KSDeviceEntity();
			deviceEntity.setMac(getMacAddress2(mContext));

			deviceEntity.setModel(Build.MODEL);
			deviceEntity.setDeviceVersion(Build.VERSION.RELEASE);
			
			// IMEI and IMSI stay null when READ_PHONE_STATE is not granted or the telephony call
			// throws.
			deviceEntity.setImei(getImei(mContext));
			deviceEntity.setImsi(getImsi(mContext));
			deviceEntity.setDpi(String.valueOf(getDpi(mContext)));
			deviceEntity.setIp(ResUtil.getIp());
		}
		return deviceEntity;
	}

	/**
	 * 获取设备操作系统版本
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns null until collectDeviceInfo has run at least once, because it only reads the cache.
	 */
	public static String describeDevice() {
		if (deviceEntity == null)
			return null;
		return StringHelper.format("KSDeviceEntity [mac=" + deviceEntity.getMac() + ", model=" + deviceEntity.getModel() + ", deviceVersion=" + deviceEntity.getDeviceVersion()
				+ ", versionCode=" + deviceEntity.getVersionCode() + ", versionName=" + deviceEntity.getVersionName()
				+ ", imei=" + deviceEntity.getImei() + ", dpi=" + deviceEntity.getDpi() + ", imsi=" + deviceEntity.getImsi()
				+ "]");
	}
	
	public static String getMacAddress2(Context mContext) {
		String mac = "";
		WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		mac = info.getMacAddress();

		// Since Android 6.0, WifiInfo reports the fixed placeholder 02:00:00:00:00:00 instead of
		// the real address. That value, null or empty means the interfaces must be read directly.
		if (mac == null || mac.equals("") || mac.equals("02:00:00:00:00:00")) {
			mac = getMacFromInterfaces();
		}

		return mac;
	}

	private static String getMacFromInterfaces() {
		// This placeholder is returned when no interface is found, it has no hardware address, or
		// reading it fails.
		String mac = "02:00:00:00:00:00";
		try {
			NetworkInterface ni = null;
			// eth1 is tried before wlan0, so a device with both reports the eth1 address.
			ni = NetworkInterface.getByName("eth1");
			if(ni == null) {
				ni = NetworkInterface.getByName("wlan0");
			}
			if(ni == null) {
				return mac;
			}
			byte[] hwaddr = ni.getHardwareAddress();
			// 无法读取硬件地址时返回默认值
			if (hwaddr == null) {
				return mac;
			}
			StringBuffer macString = new StringBuffer();
			for (byte b : hwaddr) {
				// Formatter treats a negative byte as unsigned, so bytes {0x0A, (byte) 0xFF} give
				// "0A:FF:" before the trailing colon is removed.
				macString.append(String.format("%02X:", b));
			}

			// Guards the delete for a zero-length address, which leaves the result empty.
			if (macString.length() > 0) {
				macString.deleteCharAt(macString.length() - 1);
			}

			mac = macString.toString();

		} catch (SocketException e) {

			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * 获取手机imei
	 */
	public static String getImei(Context mContext) {
		String imei = null;
		if (NoxPermissions.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
			try {
				TelephonyManager tm = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			} catch (Exception e) {
			}
		}

		return imei;
	}

	/**
	 * 获取手机IMSI
	 */
	public static String getImsi(Context mContext) {
		String imsi = null;
		if (NoxPermissions.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
			try {
				TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
			} catch (Exception e) {
			}
		}

		return imsi;
	}
	
	public static int getDpi(Context context){
		return context.getResources().getDisplayMetrics().densityDpi;
	}

}
