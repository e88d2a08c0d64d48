/*
 * Confirm action for deleting one file. It dismisses the dialog and cancels that file's download.
 * It then wraps the id in a one-element list so the activity's list-based delete can be used.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

import java.util.ArrayList;

/**
 * 단건 삭제 실행 확인에 대한 콜백
 *
 */
final class DeleteSingleConfirmListener implements SimpleActionCallback {
	final FileBoxItemHandler parent;
	final CustomAlertDialog dialog;
	final FileInfo info;

	DeleteSingleConfirmListener( FileBoxItemHandler parent, CustomAlertDialog dialog, FileInfo info ) {
		this.parent = parent;
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public final void onAction() {
		if ( dialog != null ) {
			dialog.dismiss();
		}
		String fileId = info.getFileId();
		// The download is cancelled before the delete call, so a running download is stopped
		// first.
		FileInfoManager.getInstance().cancelDownload( fileId );
		ArrayList<String> fileIds = new ArrayList<String>();
		// For example, file id X becomes the list [X].
		fileIds.add( fileId );
		parent.activity.deleteFiles( fileIds );
	}
}
