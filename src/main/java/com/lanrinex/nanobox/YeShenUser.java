package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;

public class YeShenUser extends NaNoUserAdapter {
	/**
	 * Matching is exact and case-sensitive. Payment is not listed here, so it is not offered
	 * through this adapter.
	 */
	private String[] supprotMethodStrings = { "login", "logout", "submitExtraData" };
	private Activity activity;

	public YeShenUser(Activity activity) {
		this.activity = activity;
		// Creating the adapter starts SDK init with the global params, so a login made before init
		// finishes only triggers init.
		YeShenSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		boolean result = false;

		for (String string : supprotMethodStrings) {
			if (string.equals(methodName)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public void login() {
		YeShenSDK.getInstance().login(activity);
	}

	@Override
	public void logout() {
		YeShenSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		YeShenSDK.getInstance().submitExtraData(extraData);
	}
}
