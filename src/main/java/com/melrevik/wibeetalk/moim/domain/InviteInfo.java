package com.melrevik.wibeetalk.moim.domain;

/**
 * Who invited the user to a moim, and how many invitations are pending.
 */
public class InviteInfo {
	String useridx;
	String username;
	int count;

	public String getUseridx() {
		return useridx;
	}

	public String getUsername() {
		return username;
	}

	public int getCount() {
		return count;
	}

}
