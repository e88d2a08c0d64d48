/*
 * Image callback for a row thumbnail loaded from the server thumbnail key. It sets the image only
 * if the view's tag still holds that key, and then invalidates the photo list view so it redraws.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class ThumbnailLoadCallback implements ImageLoadCallback {

	final PostFileListAdapter adapter;
	final PostFileInfo info;
	final ImageView view;
	
	ThumbnailLoadCallback(PostFileListAdapter adapter, PostFileInfo info, ImageView view){
		this.adapter = adapter;
		this.info = info;
		this.view = view;
	}
	
	@Override
	public void onLoadStarted() {
		
	}

	@Override
	public void onImageLoaded(BitmapDrawable image) {
		// 재사용된 뷰에 다른 이미지가 들어가지 않도록 태그 확인
		if (image != null && info.getAttachKeyThumb() != null
				&& info.getAttachKeyThumb().equals(view.getTag(R.string.tag_friends_list_url))) {
			
			// A null image, a null key or a tag from a later bind changes nothing, and the
			// placeholder stays.
			view.setImageDrawable(image);
			adapter.activity.photoListView.invalidate();
		} 
	}

	@Override
	public void onLoadFailed(int progress) {
		
	}

}
