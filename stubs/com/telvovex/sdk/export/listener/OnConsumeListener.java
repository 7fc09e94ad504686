package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSConsumeEntity;

/** Part of the platform's stand-in (stubs/). */
public interface OnConsumeListener {
	void finish(NoxEvent<KSConsumeEntity> event);
}
