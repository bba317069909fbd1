/*
 * Read-only model of a support ticket that keeps its dates as raw strings and derives typed views
 * from them on demand. The constructor parses the status string once into a TicketsStatus. The
 * update time falls back to the creation time, and that string is parsed lazily into a cached
 * DateTime. Device types that DeviceBll recognises as gateways are all reported under the single
 * label GATEWAY.
 */
package com.se.struxureon.server.models.tickets;

import com.se.struxureon.bll.DeviceBll;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.server.models.user.UserInfo;

import org.joda.time.DateTime;

public class Ticket {

	private final String subject;
	private final String description;
	private final String groupLabel;
	private final String deviceLabel;
	private final String deviceType;
	private final String type;
	private final String priority;
	private final String deviceId;
	private final String createdAt;
	private final int numberOfAlarms;
	private final String id;
	private final String status;
	private final String updatedAt;
	private final String JSONType;
	private final UserInfo assignee;
	private TicketsStatus ticketsStatus;
	private final Organization organization;
	private int activeAlarms;
	private int clearedAlarms;

	/**
	 * Cache for getUpdatedAtDateTime; transient keeps it out of Java serialization, and it stays
	 * valid because both date fields are final.
	 */
	private transient DateTime updateDateTime = null;

	public Ticket(String subject, String description, String groupLabel, String deviceLabel, String deviceType, String type, String priority, String deviceId, String createdAt, int numberOfAlarms, String id, String JSONType, String status, String updatedAt, Organization organization, UserInfo assignee, int activeAlarms, int clearedAlarms) {
		this.subject = subject;
		this.description = description;
		this.groupLabel = groupLabel;
		this.deviceLabel = deviceLabel;
		this.deviceType = deviceType;
		this.type = type;
		this.priority = priority;
		this.deviceId = deviceId;
		this.createdAt = createdAt;
		this.numberOfAlarms = numberOfAlarms;
		this.id = id;
		this.status = status;
		this.ticketsStatus = TicketsStatus.parseFromString(status);
		this.updatedAt = updatedAt;
		this.JSONType = JSONType;
		this.assignee = assignee;
		this.organization = organization;
		this.activeAlarms = activeAlarms;
		this.clearedAlarms = clearedAlarms;
	}

	public Organization getOrganization() {
		return organization;
	}

	public UserInfo getAssignee() {
		return assignee;
	}

	public String getSubject() {
		return subject;
	}

	public String getDescription() {
		return description;
	}

	public String getGroupLabel() {
		return groupLabel;
	}

	public String getDeviceLabel() {
		return deviceLabel;
	}

	public String getType() {
		return type;
	}

	public String getPriority() {
		return priority;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public int getNumberOfAlarms() {
		return numberOfAlarms;
	}

	public String getId() {
		return id;
	}

	public String getJSONType() {
		return JSONType;
	}

	public TicketsStatus getStatus() {
		// Re-derives the status from the raw string when the field is null; parseFromString maps
		// null or unrecognised text to UNKNOWN.
		if(ticketsStatus == null)
			ticketsStatus = TicketsStatus.parseFromString(status);
		return ticketsStatus;
	}

	public String getUpdatedAt() {
		// Falls back only when updatedAt is null: if updatedAt is null and createdAt is set,
		// createdAt is returned; if both are null, null is returned.
		return (updatedAt == null && createdAt != null) ? createdAt : updatedAt;
	}

	/**
	 * The DateTime object is created the first time this method is invoked. Subsequent calls to the method will  return that object instead of recreating it.
	 * @return The time the ticket was last updated, zero if it's invalid
	 */
	public DateTime getUpdatedAtDateTime() {
		// A null cache triggers parsing of the fallback-resolved string, with 0L passed to
		// DateTimeHelper as the default.
		if(updateDateTime == null)
			updateDateTime = DateTimeHelper.parseOrDefault(getUpdatedAt(), 0L);
		return updateDateTime;
	}

	public String getDeviceType() {
		// Collapses every type DeviceBll classifies as a gateway into GATEWAY; any other value
		// passes through unchanged.
		return DeviceBll.isDeviceTypeGateway(deviceType) ? "GATEWAY" : deviceType;
	}

	public int getActiveAlarms() {
		return activeAlarms;
	}

	public int getClearedAlarms() {
		return clearedAlarms;
	}
}
