/*
 * Immutable payload that wraps one body string and is always tagged with the fixed JSON type
 * marker BodyTextV1, assigned in the constructor and read back through getJSONType.
 */
package com.se.struxureon.server.models.postmodels;

public class BodyText {

	private final String JSONType;
	private final String body;

/// Constructor ///////////////////////////////////////////////////////////////////////////////////
	public BodyText(String body) {
		JSONType = "BodyTextV1";

		this.body = body;
	}

/// Getters ///////////////////////////////////////////////////////////////////////////////////////
	public String getJSONType() {
		return JSONType;
	}

	public String getBody() {
		return body;
	}
}
