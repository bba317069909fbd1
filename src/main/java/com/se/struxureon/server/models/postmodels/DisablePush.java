package com.se.struxureon.server.models.postmodels;

/**
 * Tells the server whether notifications should be disabled
 */
public class DisablePush {
	private final boolean disablePush;
	private final String JSONType;

	public DisablePush(boolean disalowed) {
		this.disablePush = disalowed;
		JSONType = "DisablePushV1";
	}

	public boolean isDisablePush() {
		return disablePush;
	}

	public String getJSONType() {
		return JSONType;
	}
}
