package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

/**
 * Shows the loaded image only if the view still carries the tag set when loading began.
 */
final class ChatImageLoadCallback implements ImageLoadCallback {

	final ChatRoomActivity activity;
	final ImageView imageView;
	final String tag;

	ChatImageLoadCallback(ChatRoomActivity activity, ImageView imageView, String tag) {
		this.activity = activity;
		this.imageView = imageView;
		this.tag = tag;
	}

	@Override
	public final void onLoadStarted() {
		// no op
	}

	@Override
	public final void onLoadFailed(int result) {
		// no op
	}

	@Override
	public final void onImageLoaded(BitmapDrawable loadedBitmap) {
		if (activity.destroyed)
			return;

		//전에 백그라운드 쓰레드에서 이미지를 로드할 당시 설정했던 태그와 같으면 이미지를 보여준다 (중간에 리스트 갱신되는 등의 일로 바뀔 수 있으므로)
		boolean check = false;
		// Recycled list rows get a new tag. On a mismatch the bitmap belongs to another row and is
		// dropped.
		if ((imageView.getTag() != null) && (imageView.getTag().equals(tag))) {
			check = true;
		}

		if (check) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(loadedBitmap);
		}

	}
}
