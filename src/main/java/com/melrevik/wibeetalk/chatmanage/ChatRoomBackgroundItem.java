package com.melrevik.wibeetalk.chatmanage;

/**
 * One chat room background, as read by Gson from the background list: type 0 is a color, 1 a
 * tiled resource, 2 a picture of the user's (imageKey), 3 a full resource; the text colors are
 * those used on top of it.
 */
public final class ChatRoomBackgroundItem {
	private int index;
	private int type;
	private String color;
	private String resource;
	private String resourceThumb;
	private String imageKey;
	private String textColor;
	private String textDateColor;
	private String textUnReadCountColor;

	public int getIndex() {
		return index;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getColor() {
		return color;
	}

	public String getResource() {
		return resource;
	}

	public String getResourceThumb() {
		return resourceThumb;
	}

	public String getImageKey() {
		return imageKey;
	}

	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getTextDateColor() {
		return textDateColor;
	}

	public String getTextUnReadCountColor() {
		return textUnReadCountColor;
	}
}
