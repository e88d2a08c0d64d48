/*
 * Send choice in a file item's long-press menu. It dismisses the menu dialog, then passes the
 * pressed item's FileInfo to the page listener's onItemSend when a listener is set.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class FileBoxSendActionListener implements ItemCallback {
	final FileBoxItemLongClickListener parent;
	final CustomAlertDialog dialog;
	
	FileBoxSendActionListener(FileBoxItemLongClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction() {
		if ( dialog != null )
			dialog.dismiss();
		
		if ( parent.adapter.fragment.pageListener != null )
			parent.adapter.fragment.pageListener.onItemSend(parent.info);
	}
}
