/*
 * Completion callback for the room name change. It hides the progress indicator, returns the
 * edited text and room index as an OK result, and finishes the screen. It does this whatever value
 * the success flag has.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class TextEditSaveCallback implements BooleanCallback {
	final TextEditSubmitListener parent;
	
	TextEditSaveCallback( TextEditSubmitListener parent ) {
		this.parent = parent;
	}

	@Override
	public final void onResult( boolean success ) {
		parent.activity.showProgress( View.GONE );
		Intent result = new Intent();
		result.putExtra( "result", parent.activity.editText.getText().toString() );
		result.putExtra( "room_idx", parent.activity.roomIdx );
		parent.activity.setResult( android.app.Activity.RESULT_OK, result );
		parent.activity.finish();
	}
}
