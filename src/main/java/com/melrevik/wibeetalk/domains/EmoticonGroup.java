/*
 * One emoticon group: a name, on and off icons, its list of icons and a group type, all set and
 * read through accessors.
 */
package com.melrevik.wibeetalk.domains;

import java.util.List;

public class EmoticonGroup {
	/**
	 * Group type codes for setGroupType; a group whose type was never set holds 0, which is BASIC.
	 */
	public static final int EMOTICONGROUP_TYPE_BASIC = 0;
	public static final int EMOTICONGROUP_TYPE_STICON = 1;
	public static final int EMOTICONGROUP_TYPE_ANICON = 2;
	
	private String groupName;
	private String groupIconOn;
	private String groupIconOff;
	private List<EmoticonIcon> icons;
	private int type;
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public List<EmoticonIcon> getIcons() {
		return icons;
	}
	public void setIcons(List<EmoticonIcon> icons) {
		this.icons = icons;
	}
	public String getGroupIconOn() {
		return groupIconOn;
	}
	public void setGroupIconOn(String groupIconOn) {
		this.groupIconOn = groupIconOn;
	}
	public String getGroupIconOff() {
		return groupIconOff;
	}
	public void setGroupIconOff(String groupIconOff) {
		this.groupIconOff = groupIconOff;
	}
	/**
	 * Writes the field named type; setGroupType and getGroupType are the only way to reach it.
	 */
	public void setGroupType(int type) {
		this.type = type;
	}
	
	public int getGroupType() {
		return this.type;
	}
}
