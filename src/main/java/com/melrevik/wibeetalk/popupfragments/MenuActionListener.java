/*
 * Callback for the chat popup menu; a selection arrives as a Bundle, and a plain close is reported
 * separately.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;

public interface MenuActionListener {

	public void onMenuItemSelected(Bundle data);

	public void onMenuClosed();
}
