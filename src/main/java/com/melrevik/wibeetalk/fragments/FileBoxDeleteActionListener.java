/*
 * Delete choice in a file item's long-press menu. It dismisses the menu dialog and then passes the
 * pressed item's FileInfo to the page listener's onItemDelete. Because dismissal comes first, the
 * dialog closes even when no listener is set.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class FileBoxDeleteActionListener implements ItemCallback {
	final FileBoxItemLongClickListener parent;
	final CustomAlertDialog dialog;
	
	FileBoxDeleteActionListener(FileBoxItemLongClickListener parent, CustomAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public final void onAction() {
        if ( dialog != null )
        	dialog.dismiss();
        
        if ( parent.adapter.fragment.pageListener != null )
        	parent.adapter.fragment.pageListener.onItemDelete(parent.info);
	}
}
