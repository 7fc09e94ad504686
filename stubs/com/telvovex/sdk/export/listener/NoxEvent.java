package com.telvovex.sdk.export.listener;

/** Part of the platform's stand-in (stubs/): a status, its message and the object it carries. */
public class NoxEvent<T> {
	private final int status;
	private final String message;
	private final T object;

	public NoxEvent(int status, String message, T object) {
		this.status = status;
		this.message = message;
		this.object = object;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getObject() {
		return object;
	}
}
