package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSAppEntity;

/** Part of the platform's stand-in (stubs/). */
public interface OnInitListener {
	void finish(NoxEvent<KSAppEntity> event);
}
