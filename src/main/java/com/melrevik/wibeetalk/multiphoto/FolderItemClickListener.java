/*
 * Opens the photo grid for a tapped folder. All selections in that folder are cleared first, then
 * the activity's limits and modes are passed to the new fragment.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final ImageFolderActivity activity;

	FolderItemClickListener(ImageFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final MultiPhotoSelectFragment fragment = new MultiPhotoSelectFragment();
		for (int i = 0; i < activity.folders.get(position).size(); ++i) {
			new StringBuilder("galleryList.get(").append(position).append(").get(").append(i).append(").isSeleted() ")
					.append(activity.folders.get(position).get(i).isSelected());
			// Every photo in the folder is unselected, so the grid always opens with nothing
			// selected.
			activity.folders.get(position).get(i).setSelected(false);
		}
		// The fragment gets the folder's own list object, so selection changes made there are
		// visible through the activity's folders.
		fragment.photos = activity.folders.get(position);
		fragment.setSelectLimit(activity.maxSelectCount);
		fragment.setSelectable(activity.gifEnabled);
		fragment.setMode(activity.imageMode);
		fragment.setPreviewMode(activity.mediaType);
		// Added to the back stack, so Back returns to the folder list.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack("multiPhotoSelectFragment").commitAllowingStateLoss();
	}
}
