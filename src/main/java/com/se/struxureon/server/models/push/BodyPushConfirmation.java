/*
 * Immutable receipt that pairs a push notification's id with its PushNotificationType, tagged with
 * the fixed JSONType PushNotificationReceiptV1.
 */
package com.se.struxureon.server.models.push;

public class BodyPushConfirmation {

	private final String id;
	private final PushNotificationType type;
	private final String JSONType;

	public BodyPushConfirmation(String id, PushNotificationType type) {
		this.id = id;
		this.type = type;
		this.JSONType = "PushNotificationReceiptV1";
	}

	public String getId() {
		return id;
	}

	public PushNotificationType getType() {
		return type;
	}
}
