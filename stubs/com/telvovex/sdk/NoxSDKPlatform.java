package com.telvovex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telvovex.sdk.export.entity.KSAppEntity;
import com.telvovex.sdk.export.entity.KSConsumeEntity;
import com.telvovex.sdk.export.entity.KSUserEntity;
import com.telvovex.sdk.export.listener.NoxEvent;
import com.telvovex.sdk.export.listener.OnConsumeListener;
import com.telvovex.sdk.export.listener.OnInitListener;
import com.telvovex.sdk.export.listener.OnLoginListener;
import com.telvovex.sdk.export.listener.OnLogoutListener;

import java.util.Arrays;
import java.util.UUID;

/**
 * A plain stand-in for the platform's sign-in and billing service, which cannot be had here. It
 * signs in a guest account it makes, and billing answers unpaid unless a test's own call to
 * setPayForTest has told it to pay.
 */
public class NoxSDKPlatform {
	private static final String TAG = "NoxSDKPlatform";
	private static final NoxSDKPlatform instance = new NoxSDKPlatform();

	private boolean inited;
	private boolean payForTest;
	private OnLogoutListener logoutListener;
	private String[] gameInfo;

	public static NoxSDKPlatform getInstance() {
		return instance;
	}

	public static void init(KSAppEntity app, Activity activity, OnInitListener listener) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		int status;
		if (info == null || !info.isConnected()) {
			status = 1001;
		} else {
			instance.inited = isSet(app.getAppId()) && isSet(app.getAppKey());
			status = instance.inited ? 1005 : 1006;
		}
		listener.finish(new NoxEvent<>(status, "init " + status, app));
	}

	private static boolean isSet(String value) {
		return value != null && value.length() > 0;
	}

	/** Only a test calls this: the next purchases are paid. */
	public void setPayForTest(boolean pay) {
		payForTest = pay;
	}

	/** What noxSendGameInfo was last sent, in its order. */
	public String[] getGameInfo() {
		return gameInfo;
	}

	public void noxLogin(OnLoginListener listener) {
		if (!inited) {
			listener.finish(new NoxEvent<KSUserEntity>(1003, "not inited", null));
			return;
		}
		KSUserEntity user = new KSUserEntity();
		user.setUid("guest" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
		user.setAccessToken(UUID.randomUUID().toString());
		listener.finish(new NoxEvent<>(0, "login", user));
	}

	public void noxLogout(OnLogoutListener listener) {
		listener.finish(new NoxEvent<KSUserEntity>(inited ? 0 : 1003, "logout", null));
	}

	public void registerLogoutListener(OnLogoutListener listener) {
		logoutListener = listener;
	}

	public void noxSendGameInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName,
			String gender, String extra) {
		gameInfo = new String[] { roleId, roleName, roleLevel, serverId, serverName, gender, extra };
		Log.d(TAG, "noxSendGameInfo " + Arrays.toString(gameInfo));
	}

	public void noxConsume(KSConsumeEntity entity, OnConsumeListener listener) {
		int status = entity.getOrderCoin() <= 0 ? 1510 : payForTest ? 0 : 1509;
		listener.finish(new NoxEvent<>(status, "consume " + status, entity));
	}

	public void noxResume() {
		Log.d(TAG, "noxResume");
	}

	public void noxPause() {
		Log.d(TAG, "noxPause");
	}

	public void noxDestroy() {
		Log.d(TAG, "noxDestroy");
	}

	public void noxActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "noxActivityResult " + requestCode + " " + resultCode);
	}

	public void noxOnRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "noxOnRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions));
	}
}
