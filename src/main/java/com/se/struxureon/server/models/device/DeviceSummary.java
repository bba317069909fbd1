/*
 * Carries a device's identity and state as flat fields set once in the constructor, with a few
 * derived checks on top. getSeverity parses status on first use and caches the result; if the
 * parse yields null, it parses again on each call. The recommendation and offline checks compare
 * raw strings, one ignoring case and one exact.
 */
package com.se.struxureon.server.models.device;

import com.se.struxureon.server.models.Severity;

public class DeviceSummary {
	private final String deviceType;
	private final String serialNumber;
	private final String model;
	private final String id;
	private final String label;
	private final String JSONType;
	private final String manufacturer;
	private final String status;
	private Severity severity; /*parsed lazily from status*/
	private final boolean isPremium;
	private final boolean maintenanceMode;
	private final String recommendation;
	private final String connectionStatus;

	public DeviceSummary(String deviceType, String serialNumber, String model, String id, String label, String jsonType, String manufacturer, String status, boolean isPremium, String recommendation, boolean maintenanceMode, String connectionStatus) {
		this.deviceType = deviceType;
		this.serialNumber = serialNumber;
		this.model = model;
		this.id = id;
		this.label = label;
		// A null type falls back to "DeviceSummaryV1", so getJSONType never returns null.
		JSONType = jsonType != null ? jsonType : "DeviceSummaryV1";
		this.manufacturer = manufacturer;
        this.status = status;
		this.isPremium = isPremium;
		this.recommendation = recommendation;
		this.maintenanceMode = maintenanceMode;
		this.connectionStatus = connectionStatus;
    }

	public String getDeviceType() {
		return deviceType;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getModel() {
		return model;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getJSONType() {
		return JSONType;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getStatus() {
		return status;
	}

	public Severity getSeverity() {
		if (severity == null) {
			severity = Severity.parseFromString(status);
		}
		return severity;
	}

	public boolean isPremium() {
		return isPremium;
	}

	public boolean isRecommended() {
		// Case-insensitive, so "Recommended" and "RECOMMENDED" both match; null gives false.
		return recommendation != null && recommendation.equalsIgnoreCase("recommended");
	}

	public boolean isMaintenanceMode() {
		return maintenanceMode;
	}

	public boolean isOffline() {
		// Case-sensitive: "offline" or a null status gives false.
		return "OFFLINE".equals(connectionStatus);
	}

	public String getRecommendation() {
		return recommendation;
	}

	@Override
	public String toString() {
		// Shows only the status, not the id or label.
		return "DeviceSummary:{status:" + status + "}";
	}
}
