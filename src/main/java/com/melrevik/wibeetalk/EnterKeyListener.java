/*
 * Key listener that hides the soft keyboard when Enter is pressed and consumes that key. Other
 * keys return false and pass on.
 */
package com.melrevik.wibeetalk;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
	final DontalkSimpleTextEditActivity activity;
	
	EnterKeyListener( DontalkSimpleTextEditActivity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean onKey( View v, int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_ENTER ) {
			Global.hideSoftKeyboard( activity );
			// Returning true consumes Enter, so the view does not handle it itself.
			return true;
		}
		return false;
	}
}
