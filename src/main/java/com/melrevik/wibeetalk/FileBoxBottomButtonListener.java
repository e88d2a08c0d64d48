/*
 * Handles the bottom button of the file box screen, acting on the file or selection that
 * FileBoxItemHandler records on the shared activity. The activity's mode picks the action: 1 sends
 * the pending file to the friend-select screen, 2 asks for confirmation before deleting the
 * selected ids, and 3 returns the pending file to the caller. Any other mode does nothing.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.file.FileBoxDownloader;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 하단 버튼 클릭 처리 콜백
 *
 */
final class FileBoxBottomButtonListener implements View.OnClickListener {
	final DontalkFileBoxActivity activity;
	
	FileBoxBottomButtonListener( DontalkFileBoxActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ) {
		// No mode logic runs when the global click gate refuses, so a refused tap opens no dialog
		// or screen.
		if ( !Global.canClick() ) {
			return;
		}

		switch ( activity.mode ) {
		case 1: // 친구에게 보내기
			if ( activity.pendingFile == null ) {
				return;
			}

			if ( FileInfoManager.getInstance().isFileAvailable( activity, activity.pendingFile ) ) {
				// The message gets room index "0", the current user as sender, type "file" and the
				// file name as text. It travels inside a one-element list under "talk_info", and
				// this screen then finishes.
				NewTalkInfo info = new NewTalkInfo();
				info.setRoomIdx( "0" );
				info.setSender( UserManager.getInstance().getMyInfo().useridx() );
				info.setType( "file" );
				info.setMessage( activity.pendingFile.getFileName() );
				info.setCkey( ChatManager.getCurrentTimeString() );
				info.setmVer( "1.2" );
				info.setFileBoxMetaData( activity.pendingFile );
				//쪽지보내기, 현재화면 finish 처리
				Intent gotoIntent = new Intent( activity, PostSendFriendSelectActivity.class );
				ArrayList<NewTalkInfo> talkList = new ArrayList<NewTalkInfo>();
				talkList.add( info );
				gotoIntent.putExtra( "talk_info", talkList );
				activity.startActivity( gotoIntent );
				activity.finish();
			} else {
				// For an unavailable file, the expiry caution is shown and the pages are refreshed
				// instead of sending.
				CustomAlertDialog dialog = new CustomAlertDialog( activity);
				dialog.setMessageWithButtons( activity.getString( R.string.dontalk_content_expire_caution ), null, null );
				dialog.show();
				activity.refreshPages();
			}
			break;
		case 2: // 선택 항목 삭제
			if ( activity.selectedItems == null || activity.selectedItems.size() <= 0 ) {
				return;
			}
			String confirmDeleteMsg = activity.getString( R.string.dontalk_file_box_delete_caution );
			Iterator<String> iter = activity.selectedItems.iterator();
			FileBoxDownloader downloader;
			String fileId;
			// The scan stops at the first selected id whose downloader is still downloading and
			// uses the second caution text. For example, with three ids where only the second is
			// downloading, that message is picked after two lookups.
			while ( iter.hasNext() ) {
				fileId = iter.next();
				downloader = FileInfoManager.getInstance().getDownloader( fileId );
				if ( downloader != null && downloader.isDownloading() ) {
					confirmDeleteMsg = activity.getString( R.string.dontalk_file_box_delete_caution_2 );
					break;
				}
			}
			CustomAlertDialog dialog = new CustomAlertDialog( activity);
			// Deletion runs only through DeleteSelectedConfirmListener, which receives this
			// listener and the dialog.
			dialog.showMessageWithTwoButtons( confirmDeleteMsg, null, null, null, new DeleteSelectedConfirmListener( this, dialog ) );
			dialog.show();
			break;
		case 3: // 선택한 파일을 결과로 반환
			if ( FileInfoManager.getInstance().isFileAvailable( activity, activity.pendingFile ) ) {
				// If the availability check passes but pendingFile is null, the screen stays open
				// with no result set.
				if ( activity.pendingFile != null ) {
					Intent result = new Intent();
					result.putExtra( "fileInfo", activity.pendingFile );
					activity.setResult( Activity.RESULT_OK, result );
					activity.finish();
				}
			} else {
				CustomAlertDialog dialog2 = new CustomAlertDialog( activity);
				dialog2.setMessageWithButtons( activity.getString( R.string.dontalk_content_expire_caution ), null, null );
				dialog2.show();
				activity.refreshPages();
			}
			return;
		}
	}
}
