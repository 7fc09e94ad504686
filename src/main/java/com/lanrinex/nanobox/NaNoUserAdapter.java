/*
 * Abstract user actions that a channel implements; isSupportMethod lets callers check a method
 * name before they call it.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/**
 * A channel's user functions as the game calls them.
 */
public abstract class NaNoUserAdapter {
	public abstract boolean isSupportMethod(String methodName);

	public abstract void login();

	public abstract void logout();

	public abstract void submitExtraData(UserExtraData extraData);
}
