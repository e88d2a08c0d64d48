/*
 * Done button handler for the text edit screen. In mode 1 it requests a room name change and
 * leaves returning the result to TextEditSaveCallback. In any other mode it returns the text and
 * room index straight away.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

final class TextEditSubmitListener implements View.OnClickListener {
	final DontalkSimpleTextEditActivity activity;
	
	TextEditSubmitListener( DontalkSimpleTextEditActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ) {
		// 방 이름 변경 모드
		if ( activity.mode == 1 ) {
			String nameToSave = activity.editText.getText().toString();
			if ( nameToSave == null || nameToSave.isEmpty() ) {
				nameToSave = "";
			}
			// The progress indicator stays visible until TextEditSaveCallback hides it.
			activity.showProgress( View.VISIBLE );
			ChatManager.getInstance( activity ).requestChangeRoomName( activity, nameToSave, activity.roomIdx, new TextEditSaveCallback( this ) );
			// Returning here keeps the screen open until the save callback finishes it.
			return;
		}

		Intent result = new Intent();
		// The "result" and "room_idx" extras match the ones set by TextEditSaveCallback.
		result.putExtra( "result", activity.editText.getText().toString() );
		result.putExtra( "room_idx", activity.roomIdx );
		activity.setResult( android.app.Activity.RESULT_OK, result );
		activity.finish();
	}
}
