/*
 * Menu entry data: badge, id, action and install URLs, font color, position, and string maps for
 * icon and name, read and written through accessors.
 */
package com.melrevik.wibeetalk.domains;

import java.util.HashMap;

public class MoreInfo  {
	
	Integer badge;
	String moreId;
	String actionUrl;
	String fontColor;
	String menuPosition;
	String installUrl;
	HashMap<String, String> icon;
	HashMap<String, String> name;

	
	public String getMoreId(){
		return this.moreId;
	}
	
	/**
	 * Returns 0 instead of null when no badge was set, so callers can unbox it directly;
	 * setBadge(null) brings back that case.
	 */
	public Integer getBadge() {
		if (this.badge == null)
			return 0;
		return this.badge;
	}
	/**
	 * Returns the stored map itself, so changes made by the caller affect this entry.
	 */
	public HashMap<String, String> getIcon(){
		return this.icon;
	}
	
	public String getActionUrl() {
		return this.actionUrl;
	}
	
	public HashMap<String, String> getName() {
		return this.name;
	}
	
	public void setMoreId(String moreId) {
	    this.moreId = moreId;
	}
	
	public void setBadge(Integer badge) {
		this.badge = badge;
	}
	

	public void setIcon(HashMap<String, String> icon) {
		this.icon = icon;
	}
	
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	
	public void setName(HashMap<String, String> name) {
		this.name = name;
	}
	
	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}
	
	public String getInstallUrl() {
		return this.installUrl;
	}
	
	public String getFontColor()
	{
		return this.fontColor;
	}
	
	public void setFontColor(String fontColor)
	{
		this.fontColor = fontColor;
	}
	
	public void setMenuPosition(String menuPosition) {
		this.menuPosition = menuPosition;
	}
	
	public String getMenuPosition(){
		return this.menuPosition;
	}
}
