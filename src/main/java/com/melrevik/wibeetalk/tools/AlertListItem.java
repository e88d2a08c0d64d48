/*
 * Holds one row of an alert list: title, message, an enabled flag and the ItemCallback that
 * AlertItemClickListener runs when the row is tapped.
 */
package com.melrevik.wibeetalk.tools;

public final class AlertListItem {
	String title;
	String message;
	boolean enabled;
	ItemCallback callback;
	public AlertListItem(String c, String m, boolean e, ItemCallback o)
	{
		title = c;
		message = m;
		enabled = e;
		callback = o;
	}
}
