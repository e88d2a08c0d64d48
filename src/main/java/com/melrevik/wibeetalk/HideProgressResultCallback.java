/*
 * Completion callback for the file list load started by ShowProgressConfirmListener. It refreshes
 * the pages only on success, and hides that listener's progress bar in every case.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.api.Callback;

import java.util.Map;

/**
 * 파일 목록 로딩 완료에 대한 콜백
 *
 */
final class HideProgressResultCallback implements Callback {
	final ShowProgressConfirmListener parent;
	
	HideProgressResultCallback( ShowProgressConfirmListener parent ) {
		this.parent = parent;
	}

	@Override
	public final void onResult( final boolean success, final Map<String, Object> resultMap ) {
		if ( success ) {
			parent.host.activity.refreshPages();
		}
		parent.host.activity.progressBar.setVisibility( View.GONE );
	}
}
