package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

/**
 * A long press outside selection mode offers to save the item.
 */
final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GalleryActivity activity;

	GalleryItemLongClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.editMode) {
			return false;
		}
		NewTalkInfo info = activity.adapter.getInfo(position);
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.addItems(new AlertListItem(activity.getString(R.string.save), null, false, new DownloadDismissListener(activity, dialog, info)));
		dialog.show();
		return true;
	}
}
