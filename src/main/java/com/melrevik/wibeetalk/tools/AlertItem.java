/*
 * Pairs an integer id with display text for a CustomAlertLayout. The default of -3 is always
 * replaced by the constructor's value.
 */
package com.melrevik.wibeetalk.tools;

final class AlertItem {
	final CustomAlertLayout layout;
	int id = -3;
	String text;
	public AlertItem(CustomAlertLayout con,int line, String idx)
	{
		layout = con;
		id = line;
		text = idx;
	}
}
