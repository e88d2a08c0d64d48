/*
 * Delete handler for one attachment row. It removes the file at its captured position from the
 * activity's photo list, then refreshes the photo section and the adapter.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ItemDeleteClickListener implements View.OnClickListener {

	final PostFileListAdapter adapter;
	final int position;
	
	ItemDeleteClickListener(PostFileListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		
		if(!Global.canClick()){
			return;
		}
		
		adapter.activity.photoList.remove(position);
		adapter.activity.updatePhotoSection();
		// Rebinding the rows gives each one new listeners with current positions, so a later
		// delete removes the right index.
		adapter.notifyDataSetChanged();
		
	}

}
