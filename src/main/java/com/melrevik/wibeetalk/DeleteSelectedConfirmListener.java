/*
 * Confirm action for deleting several files. It dismisses the dialog and cancels any download for
 * each selected id. It then passes the whole selection to the activity's delete and empties the
 * list.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * 다건 삭제 실행 확인에 대한 콜백
 *
 */
final class DeleteSelectedConfirmListener implements SimpleActionCallback {
	final FileBoxBottomButtonListener parent;
	final CustomAlertDialog dialog;
	
	DeleteSelectedConfirmListener( FileBoxBottomButtonListener parent, CustomAlertDialog dialog ) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if ( dialog != null ) {
			dialog.dismiss();
		}
		// 파일 다운중이면 다운 중지
		for ( String fileId : parent.activity.selectedItems ) {
			// Every selected id is cancelled, including ids that have no download running.
			FileInfoManager.getInstance().cancelDownload( fileId );
		}
		parent.activity.deleteFiles( parent.activity.selectedItems );
		// The list is cleared only after deleteFiles returns, because that same list object is
		// handed to it.
		parent.activity.selectedItems.clear();
	}
}
