/*
 * Image callback for a thumbnail loaded from a gallery photo item. It sets the bitmap only if the
 * view's tag still holds that same item, so a recycled row keeps only the image it now shows.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;

final class LocalModelLoadCallback implements ImageLoadCallback {

	final PostFileListAdapter adapter;
	final MultiPhotoItem model;
	final ImageView view;
	
	LocalModelLoadCallback(PostFileListAdapter adapter, MultiPhotoItem model, ImageView view){
		this.adapter = adapter;
		this.model = model;
		this.view = view;
	}
	
	@Override
	public void onLoadStarted() {

	}

	@Override
	public void onImageLoaded(BitmapDrawable image) {
		if (image != null) {
			// A null model, or a tag replaced by a later bind, drops the result and leaves the
			// placeholder showing.
			if (model != null && model.equals(view.getTag(R.string.tag_friends_list_url))) {
				view.setImageDrawable(image);
				
			}
		} 
	}

	@Override
	public void onLoadFailed(int progress) {
		
	}

}
