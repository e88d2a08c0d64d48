/*
 * Themed dialog whose Back key dismisses it while the web view activity is alive. Once the
 * activity is flagged destroyed, Back falls through to the default dialog handling.
 */
package com.melrevik.wibeetalk;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class WebViewDialog extends Dialog {
	final DontalkWebViewActivity activity;
	
	WebViewDialog( DontalkWebViewActivity activity, Context context ) {
		super( context, R.style.DontalkTheme );
		this.activity = activity;
	}
	
	@Override
	public final boolean onKeyDown( int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( !activity.destroyed ) {
				dismiss();
				// Returning true consumes Back, so the default handling does not also run.
				return true;
			}
		}
		return super.onKeyDown( keyCode, event );
	}
}
