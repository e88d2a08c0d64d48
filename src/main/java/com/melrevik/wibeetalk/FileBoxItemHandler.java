/*
 * Reacts to taps on file box list items and keeps the selection state that
 * FileBoxBottomButtonListener later reads from the shared activity. Item clicks update
 * selectedItems and pendingFile by mode, enable the right text button only while something is
 * selected, and refresh the pages. Send and delete act directly on the one file passed in.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.fragments.FileBoxActionListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * 파일 목록 화면에서의 파일 처리 핸들러
 *
 */
final class FileBoxItemHandler implements FileBoxActionListener {
	final DontalkFileBoxActivity activity;
	
	FileBoxItemHandler( DontalkFileBoxActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick( FileInfo file ) {
		if ( file == null ) {
			return;
		}
		
		String fileId = file.getFileId();
		
		// The list is created lazily so the switch below can add, remove or clear without a null
		// check.
		if ( activity.selectedItems == null ) {
			activity.selectedItems = new ArrayList<String>();
		}
		
		switch ( activity.mode ) {
		case 2: // 다중 선택: 토글
			// Tapping the same file twice leaves it unselected, and pendingFile is not changed in
			// this mode.
			if ( !activity.selectedItems.contains( fileId ) ) {
				activity.selectedItems.add( fileId );
			} else {
				activity.selectedItems.remove( fileId );
			}
			break;
		case 3:
		case 1: // 단일 선택
			// The tapped file replaces any earlier selection, so the list holds exactly one id
			// afterwards.
			activity.pendingFile = file;
			activity.selectedItems.clear();
			activity.selectedItems.add( fileId );
			break;
		}
		
		// Other modes leave the selection as it is but still sync the button: enabled for one or
		// more ids, disabled for an empty list.
		if ( activity.selectedItems != null && activity.selectedItems.size() > 0 ) {
			if ( activity.rightTextButton != null ) {
				activity.rightTextButton.setEnabled( true );
			}
		} else {
			if ( activity.rightTextButton != null ) {
				activity.rightTextButton.setEnabled( false );
			}
		}
		
		activity.refreshPages();
	}

	@Override
	public final void onItemSend( FileInfo file ) {
		// Builds the same talk message and friend-select hand-off as the bottom button's send
		// mode. For an unavailable file, only the caution is shown, with no page refresh.
		if ( FileInfoManager.getInstance().isFileAvailable( activity, file ) ) {
			NewTalkInfo info = new NewTalkInfo();
			info.setRoomIdx( "0" );
			info.setSender( UserManager.getInstance().getMyInfo().useridx() );
			info.setType( "file" );
			info.setMessage( file.getFileName() );
			info.setCkey( ChatManager.getCurrentTimeString() );
			info.setmVer( "1.2" );
			info.setFileBoxMetaData( file );
			//쪽지보내기, 현재화면 finish 처리
			Intent gotoIntent = new Intent( activity, PostSendFriendSelectActivity.class );
			ArrayList<NewTalkInfo> talkList = new ArrayList<NewTalkInfo>();
			talkList.add( info );
			gotoIntent.putExtra( "talk_info", talkList );
			activity.startActivity( gotoIntent );
			activity.finish();
		} else {
			CustomAlertDialog dialog = new CustomAlertDialog( activity);
			dialog.setMessageWithButtons( activity.getString( R.string.dontalk_content_expire_caution ), null, null );
			dialog.show();
		}
		
	}

	@Override
	public final void onItemDelete( FileInfo file ) {
		if ( file == null ) {
			return;
		}

		// Deletion is left to DeleteSingleConfirmListener, which receives this handler, the dialog
		// and the file.
		CustomAlertDialog dialog = new CustomAlertDialog( activity);
		dialog.showMessageWithTwoButtons( activity.getString( R.string.dontalk_file_box_delete_caution ), null, null, null,
				new DeleteSingleConfirmListener( this, dialog, file ) );
		dialog.show();
	}
}
