package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Hears a click on a row of a CustomAlertDialog's list, with the dialog and the row.
 */
public interface OnAlertListItemClickListener {
	void onAlertListItemClick(CustomAlertDialog dialog, AlertListItem item);
}
