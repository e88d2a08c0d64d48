/*
 * Builds a dialog of file actions when a file box row is long-pressed: send, if the row can
 * download, then delete. Both action listeners get this listener and the dialog.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.DontalkFileBoxListItemView;

import java.util.ArrayList;

final class FileBoxItemLongClickListener implements View.OnLongClickListener {
    final FileBoxListAdapter adapter;
    final View view;
    final FileInfo info;

    FileBoxItemLongClickListener(FileBoxListAdapter fileBoxListAdapter, View view, FileInfo info) {
    	adapter = fileBoxListAdapter;
    	this.view = view;
        this.info = info;
    }

    @Override
    public final boolean onLongClick(View view) {
		// Only page index 0 shows the menu; false leaves the long press unconsumed.
		if (adapter.fragment.pageIndex != 0)
			return false;

		// Checks the view given to the constructor, not the pressed view argument.
		if (adapter.fragment.getActivity() == null || this.view == null)
			return false;

		if (this.view instanceof DontalkFileBoxListItemView == false)
			return false;
		
		final DontalkFileBoxListItemView itemView = (DontalkFileBoxListItemView) this.view;
		CustomAlertDialog alert = new CustomAlertDialog(adapter.fragment.getActivity());
	
		ArrayList<AlertListItem> actions = new ArrayList<AlertListItem>();
		
		// Delete is always added, so the list holds one or two entries.
		if ( itemView.canDownload() )
			actions.add(new AlertListItem(adapter.fragment.getString(R.string.send), null, false, 
					new FileBoxSendActionListener(this, alert)));
		actions.add(new AlertListItem(adapter.fragment.getString(R.string.menu_delete), null, false, 
				new FileBoxDeleteActionListener(this, alert)));

		alert.addItemList(actions);

		alert.show();
		
		// True consumes the long press.
		return true;
	}
}
