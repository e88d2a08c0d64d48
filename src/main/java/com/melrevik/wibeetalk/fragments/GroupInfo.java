package com.melrevik.wibeetalk.fragments;

/**
 * One emoticon tab of the emoticon panel, in the order the user keeps: its name (a package id
 * for store packages) and its kind.
 */
public class GroupInfo {
	private String groupName;
	private int groupType;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
}
