/*
 * Ticket status values with text conversion both ways: parseFromString looks up upper-cased text
 * in a static map, and asString writes the matching text back, spelling ONHOLD as HOLD in both
 * directions.
 */
package com.se.struxureon.server.models.tickets;

import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.HashMap;

public enum TicketsStatus {
	OPEN,
	NEW,
	CLOSED,
	UNKNOWN,
	PENDING,
	SOLVED,
	ONHOLD;

	private static final HashMap<String, TicketsStatus> lookupMap = new HashMap<>();
	static {
		lookupMap.put("OPEN", OPEN);
		lookupMap.put("NEW", NEW);
		lookupMap.put("CLOSED", CLOSED);
		lookupMap.put("PENDING", PENDING);
		lookupMap.put("SOLVED", SOLVED);
		lookupMap.put("HOLD", ONHOLD);
	}

	public static NonNullArrayList<String> convertListToStrings(NonNullArrayList<TicketsStatus> status) {
		// Returns null, not an empty list, when the input is null or empty.
		return status != null && status.size() > 0 ? Func.flatMap(status, TicketsStatus::asString) : null;
	}

	public static TicketsStatus parseFromString(String status) {
		if(status == null) return UNKNOWN;

		// Upper-casing makes the lookup case-insensitive, so pending becomes PENDING; onhold is
		// not a key and falls to UNKNOWN, as does UNKNOWN itself, since the map leaves it out.
		String upper = status.toUpperCase();

		TicketsStatus found = lookupMap.get(upper);

		if(found == null)
			return UNKNOWN;
		return found;
	}

	public String asString() {
		String result;
		switch(this) {
			case OPEN: result = "OPEN"; break;
			case NEW: result = "NEW"; break;
			case CLOSED: result =  "CLOSED"; break;
			case UNKNOWN: result = "UNKNOWN"; break;
			case PENDING: result = "PENDING"; break;
			case SOLVED: result = "SOLVED"; break;
			case ONHOLD: result = "HOLD"; break;
			default: result = ""; break;
		}
		return result;
	}

	public boolean isNew() {
		return this == NEW;
	}

	public boolean isOpen() {
		// UNKNOWN counts as open, while NEW is neither open nor closed.
		return this == OPEN || this == PENDING || this == ONHOLD || this == UNKNOWN;
	}

	public boolean isClosed() {
		return this == CLOSED || this == SOLVED;
	}
}
