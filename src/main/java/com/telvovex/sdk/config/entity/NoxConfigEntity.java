/*
 * Holds two maps keyed by channel id, each set and read whole; both are null until set, and the
 * getters return the stored map itself, so edits through them change this object.
 */
package com.telvovex.sdk.config.entity;

import java.util.HashMap;

/**
 * The platform's config: per channel id ("21"), its open flag and its sort id.
 */
public class NoxConfigEntity {
	private HashMap<String, Integer> payMap;
	private HashMap<String, Integer> payOrderMap;

	public HashMap<String, Integer> getPayMap() {
		return payMap;
	}

	public void setPayMap(HashMap<String, Integer> payMap) {
		this.payMap = payMap;
	}

	public HashMap<String, Integer> getPayOrderMap() {
		return payOrderMap;
	}

	public void setPayOrderMap(HashMap<String, Integer> payOrderMap) {
		this.payOrderMap = payOrderMap;
	}
}
