/*
 * Empty hooks for the host activity's lifecycle, activity-result and permission-result events;
 * NaNoSDK forwards each event here once a subclass is registered through setActivityCallback.
 */
package com.lanrinex.nanobox;

import android.content.Intent;

/**
 * The host activity's events for a channel; each does nothing unless overridden.
 */
public class ActivityCallbackAdapter {
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
