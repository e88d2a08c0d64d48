/*
 * Image callback for a thumbnail loaded from a local file path. The bitmap is applied only while
 * the view's tag still equals that path, so a row reused for another file keeps its own image.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class LocalPathLoadCallback implements ImageLoadCallback {

	final PostFileListAdapter adapter;
	final String path;
	final ImageView view;
	
	LocalPathLoadCallback(PostFileListAdapter adapter, String path, ImageView view){
		this.adapter = adapter;
		this.path = path;
		this.view = view;
	}
	
	@Override
	public void onLoadStarted() {

	}

	@Override
	public void onImageLoaded(BitmapDrawable image) {
		// A null image or a null path skips the update; load start and failure do nothing.
		if (image != null && path != null
				&& path.equals(view.getTag(R.string.tag_friends_list_url))) {
			
			view.setImageDrawable(image);
		} 
	}

	@Override
	public void onLoadFailed(int progress) {
		
	}

}
