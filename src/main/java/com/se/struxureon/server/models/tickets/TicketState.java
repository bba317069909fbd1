/*
 * Ticket filter choices, each tied to an integer code from 1 to 3; fromFilterState maps any other
 * code, such as 0, to ACTIVE.
 */
package com.se.struxureon.server.models.tickets;

public enum TicketState {
	ALL(1),
	ACTIVE(2),
	CLEARED(3);

	private final int filterState;

	TicketState(int filterState) {
		this.filterState = filterState;
	}

	public static TicketState fromFilterState(int filterState) {
		switch(filterState) {
			case 1: return ALL;
			case 2: return ACTIVE;
			case 3: return CLEARED;
			default: return ACTIVE;
		}
	}

	public int toFilterState() {
		return this.filterState;
	}
}
