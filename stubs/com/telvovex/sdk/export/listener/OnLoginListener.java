package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSUserEntity;

/** Part of the platform's stand-in (stubs/). */
public interface OnLoginListener {
	void finish(NoxEvent<KSUserEntity> event);
}
