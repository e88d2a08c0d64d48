package com.melrevik.wibeetalk.domains;

/**
 * One emoticon of a group: its name, its picture key and its type.
 */
public class EmoticonIcon {
	private String name;
	private String icon;
	private int type;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getType() {
		return type;
	}
}
