/*
 * Holds one process-wide SDK state: the game's activity, the settings read from the assets file,
 * the game's listener and a channel's activity callback. init must run first, since getActivity
 * and getSDKParams return null until it does. Results travel from the channel through onResult,
 * onLoginResult and onLogout to the listener. Activity events travel from the game through
 * onResume and the others to the callback. Each forward is skipped while its target is unset, so
 * calls made before registration are dropped, not queued.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.verify.VerifyToken;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK layer the game talks to: keeps the game's activity and settings, hands results to the
 * game's listener and the activity's events to the channel.
 */
public class NaNoSDK {
	private static final String CONFIG_FILE = "nano_sdk_config.properties";

	private static NaNoSDK instance;

	private Activity activity;

	private SDKParams sdkParams;

	private NaNoSDKListener listener;

	private ActivityCallbackAdapter activityCallback;

	/**
	 * Creates the instance on the first call and returns that same one afterwards, so state set
	 * through any caller is shared by all.
	 */
	public static NaNoSDK getInstance() {
		if (instance == null)
			instance = new NaNoSDK();

		return instance;
	}

	private NaNoSDK() {
	}

	public void init(Activity activity) {
		this.activity = activity;
		Properties properties = new Properties();
		// A missing or unreadable config file is only logged; SDKParams then wraps an empty or
		// partly loaded Properties, so getString returns null for keys that were not read.
		try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
			properties.load(in);
		} catch (Exception e) {
			NaNoLog.d("read " + CONFIG_FILE + " failed: " + e);
		}
		sdkParams = new SDKParams(properties);
	}

	public Activity getActivity() {
		return activity;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public void setSDKListener(NaNoSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onResult(int code, String msg) {
		NaNoLog.d("onResult code=" + code + ", msg=" + msg);
		if (listener != null)
			listener.onResult(code, msg);
	}

	public void onLoginResult(VerifyToken token) {
		NaNoLog.d("onLoginResult userId=" + token.getUserId());
		if (listener != null)
			listener.onLoginResult(token);
	}

	public void onLogout() {
		NaNoLog.d("onLogout");
		if (listener != null)
			listener.onLogout();
	}

	public void onResume() {
		if (activityCallback != null)
			activityCallback.onResume();
	}

	public void onPause() {
		if (activityCallback != null)
			activityCallback.onPause();
	}

	public void onDestroy() {
		if (activityCallback != null)
			activityCallback.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null)
			activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null)
			activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
