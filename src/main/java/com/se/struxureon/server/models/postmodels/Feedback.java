/*
 * Immutable feedback submission carrying the feedback text, an application location label, a reply
 * permission flag and a build number, tagged with the fixed JSON type FeedbackV1 set in the
 * constructor.
 */
package com.se.struxureon.server.models.postmodels;

public final class Feedback {
	private final String JSONType;
	private final String feedbackText;
	private final String applicationLocation;
	/**
	 * Boxed Boolean, so the reply flag can be null as well as true or false.
	 */
	private final Boolean allowReply;
	private final String buildNumber;

/// Constructor ///////////////////////////////////////////////////////////////////////////////////
	public Feedback(String feedbackText, String applicationLocation, Boolean allowReply, String buildNumber) {
		this.JSONType = "FeedbackV1";
		this.feedbackText = feedbackText;
		this.applicationLocation = applicationLocation;
		this.allowReply = allowReply;
		this.buildNumber = buildNumber;
	}

/// Accessors /////////////////////////////////////////////////////////////////////////////////////
	public String getJSONType() {
		return JSONType;
	}

	public String getFeedbackText() {
		return feedbackText;
	}

	public String getApplicationLocation() {
		return applicationLocation;
	}

	public Boolean getAllowReply() {
		return allowReply;
	}

	public String getBuildNumber() {
		return buildNumber;
	}
}
