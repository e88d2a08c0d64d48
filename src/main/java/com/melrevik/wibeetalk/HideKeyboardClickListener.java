/*
 * Click handler that hides the soft keyboard for the text edit screen; the clicked view itself is
 * ignored.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class HideKeyboardClickListener implements View.OnClickListener {
	final DontalkSimpleTextEditActivity activity;
	
	HideKeyboardClickListener( DontalkSimpleTextEditActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ) {
		Global.hideSoftKeyboard( activity );
	}
}
