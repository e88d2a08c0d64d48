/*
 * Confirm action that dismisses its dialog, shows the file box progress bar and starts loading the
 * file list. HideProgressResultCallback hides the bar again when the load reports back.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * 진행 표시 후 파일 목록을 불러오는 작업에 대한 콜백
 *
 */
final class ShowProgressConfirmListener implements ItemCallback {
	final FileBoxMenuClickListener host;
	final CustomAlertDialog dialog;
	
	ShowProgressConfirmListener( FileBoxMenuClickListener host, CustomAlertDialog dialog ) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if ( dialog != null ) {
			dialog.dismiss();
		}
		// The bar is shown before the load starts, so the callback's hide always comes after it.
		host.activity.progressBar.setVisibility( View.VISIBLE );
		host.activity.loadFileList( new HideProgressResultCallback( this ) );
	}
}
