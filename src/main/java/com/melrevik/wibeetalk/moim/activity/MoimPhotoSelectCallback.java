/*
 * Receives the gallery picker's result when one attached photo is replaced. It closes the picker,
 * copies the first selected image into the app directory and swaps that copy into the activity's
 * photo list at the stored position. The adapter and the done button are then refreshed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoSelectViewPagerMainFragment;
import com.melrevik.wibeetalk.multiphoto.PhotoListCallback;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;
import java.util.ArrayList;

final class MoimPhotoSelectCallback implements PhotoListCallback {

	final MoimPostingActivity activity;
	final MultiPhotoSelectViewPagerMainFragment fragment;
	final int position;
	
	MoimPhotoSelectCallback(MoimPostingActivity activity, MultiPhotoSelectViewPagerMainFragment fragment, int position){
		this.activity = activity;
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void onSelectionChanged(
			ArrayList<MultiPhotoItem> selections) {
		if(activity.destroyed){
			return;
		}
		
		// This is set before the selection check, so closing the picker with nothing chosen still
		// marks the post modified.
		activity.modified = true;
		
		// 선택된 포토리스트에 추가 후 갤러리 닫기
		fragment.getFragmentManager().popBackStack();
		if (selections != null) {
			if(selections.size() > 0){
				
				File galleryDirectory = new File(GeneralUtils.getAppDirectory());
				if(galleryDirectory.exists() == false){
					galleryDirectory.mkdirs();
				}
				
				File origin = new File(selections.get(0).getFilePath());
				// The copy is named by the current time in milliseconds, inside the app directory
				// created just above if it was missing. Only selection 0 is copied.
				File clone = new File(GeneralUtils.getAppDirectory() + File.separator + System.currentTimeMillis());
				
				ImageUtils.copyFile(origin.getAbsolutePath(), clone.getAbsolutePath());
				
				PostFileInfo fileInfo = new PostFileInfo();
				fileInfo.setLocalPath(clone.getAbsolutePath());
				fileInfo.setFileType(1);
				
				// Removing and then adding at the same index keeps the list size. For example,
				// with four items and position 2, the new file of type 1 takes index 2 and the
				// list stays four long.
				activity.photoList.remove(position);
				activity.photoList.add(position,fileInfo);
				
				
				activity.photoAdapter.notifyDataSetChanged();
				activity.updateDoneButton();
				
			}
		}
		
	}

}
