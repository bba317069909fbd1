/*
 * Immutable holder for one ticket comment, with the creation time kept as an unparsed string, the
 * author's relation label, the author's UserInfo, the body text and a JSON type marker.
 */
package com.se.struxureon.server.models.tickets;

import com.se.struxureon.server.models.user.UserInfo;

public class TicketComment {
	private final String createdAt;
	private final String authorRelation;
	private final UserInfo author;
	private final String body;
	private final String JSONType;

	/**
	 * The jsonType argument is stored as given, with no default when it is null.
	 */
	public TicketComment(String createdAt, String authorRelation, UserInfo author, String body, String jsonType) {
		this.createdAt = createdAt;
		this.authorRelation = authorRelation;
		this.author = author;
		this.body = body;
		this.JSONType = jsonType;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getAuthorRelation() {
		return authorRelation;
	}

	public UserInfo getAuthor() {
		return author;
	}

	public String getBody() {
		return body;
	}

	public String getJSONType() {
		return JSONType;
	}

}
