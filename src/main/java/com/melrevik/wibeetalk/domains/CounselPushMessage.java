package com.melrevik.wibeetalk.domains;

/**
 * A push from a counselling talk: the counsel node, the counsellor's name and the message.
 */
public class CounselPushMessage {
	private String node_id;
	private String name;
	private String message;

	public String getNode_id() {
		return node_id;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}
}
