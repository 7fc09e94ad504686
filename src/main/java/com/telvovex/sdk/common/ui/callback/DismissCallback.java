/*
 * Two notices around a delayed prompt: onDelayStart, and onDismiss, which
 * DelayedDismissWithCallbackTask sends after the prompt is dismissed.
 */
package com.telvovex.sdk.common.ui.callback;

public interface DismissCallback {
	void onDelayStart();

	void onDismiss();
}
