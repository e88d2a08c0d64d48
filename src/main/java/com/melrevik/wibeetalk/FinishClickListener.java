/*
 * Click handler that closes the text edit screen by finishing it, without setting any result.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final DontalkSimpleTextEditActivity activity;
	
	FinishClickListener( DontalkSimpleTextEditActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ) {
		activity.finish();
	}
}
