/*
 * Shared holder of the screen orientation; every getInstance call rereads it from the given
 * context, so the value is as of the latest call.
 */
package com.telvovex.sdk.common.ui.manager;

import android.content.Context;

/**
 * The platform's screen settings: orientation is the screen's Configuration.ORIENTATION_* value.
 */
public class ConfigManager {
	private static ConfigManager instance;

	public int orientation;

	public static ConfigManager getInstance(Context context) {
		if (instance == null)
			instance = new ConfigManager();
		instance.orientation = context.getResources().getConfiguration().orientation;
		return instance;
	}
}
