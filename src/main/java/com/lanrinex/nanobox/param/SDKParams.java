/*
 * Wraps the loaded properties; getString gives null for an absent key, and for every key when
 * loading failed.
 */
package com.lanrinex.nanobox.param;

import java.util.Properties;

/**
 * The app's settings, read from nano_sdk_config.properties.
 */
public class SDKParams {
	private final Properties properties;

	public SDKParams(Properties properties) {
		this.properties = properties;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
