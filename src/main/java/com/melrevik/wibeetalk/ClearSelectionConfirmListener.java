/*
 * Confirm action that dismisses its dialog, empties the host activity's selection list, switches
 * the activity to mode 2, then redraws the pages and reapplies the mode.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * 전체 선택해제 작업에 대한 콜백
 *
 */
final class ClearSelectionConfirmListener implements ItemCallback {
	/** 호출한 부모 객체 */
	final FileBoxMenuClickListener host;
	final CustomAlertDialog dialog;
	
	ClearSelectionConfirmListener( FileBoxMenuClickListener host, CustomAlertDialog dialog ) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if ( dialog != null ) {
			dialog.dismiss();
		}
		if ( host.activity.selectedItems != null ) {
			host.activity.selectedItems.clear();
		}
		// 다중 선택(삭제) 모드
		host.activity.mode = 2;
		// The refresh runs after the list is cleared and the mode is set, so it sees the empty
		// selection and mode 2.
		host.activity.refreshPages();
		host.activity.applyMode();
	}
}
