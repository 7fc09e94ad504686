/*
 * Handler bound to the main looper whatever thread builds it, holding its owner only through a
 * WeakReference.
 */
package com.telvovex.sdk.common.ui.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A handler on the main looper that does not keep its owner alive.
 */
public class WeakHandler<T> extends Handler {
	private final WeakReference<T> owner;

	public WeakHandler(T owner) {
		super(Looper.getMainLooper());
		this.owner = new WeakReference<>(owner);
	}
}
