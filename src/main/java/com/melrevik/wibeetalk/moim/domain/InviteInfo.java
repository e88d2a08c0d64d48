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

	public void setUseridx(String useridx) {
		this.useridx = useridx;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
