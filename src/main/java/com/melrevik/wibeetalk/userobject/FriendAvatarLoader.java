/*
 * Image-load callback that puts a downloaded avatar into an ImageView or, on failure, a default
 * background picked from the user's numeric id. Each result is applied only while the view's tag
 * under R.string.tag_friends_list_url still equals the tag captured at construction, so a view
 * rebound to another user does not get this user's image. When the thumb-view conditions hold, the
 * bitmap also goes to a ThumbnailTask.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class FriendAvatarLoader implements ImageLoadCallback {
	final UserManager owner;
	final String tag;
	final int defaultType;
	final String userIdx;
	final Context context;
	final UserInfo userInfo;
	final ImageView imageView;
	final ImageView thumbView;
	final View loadingView;

	FriendAvatarLoader(UserManager owner, String tag, ImageView imageView, String userIdx, UserInfo userInfo, Context context) {
		this.owner = owner;
		this.tag = tag;
		this.imageView = imageView;
		this.defaultType = 0;
		this.thumbView = null;
		this.userIdx = userIdx;
		this.userInfo = userInfo;
		this.context = context;
		this.loadingView = null;
	}

	@Override
	public final void onLoadStarted() {
	}

	@Override
	public final void onImageLoaded(BitmapDrawable bitmapDrawable) {
		if (this.tag != null && this.tag.equals(this.imageView.getTag(R.string.tag_friends_list_url))) {
			this.imageView.setImageDrawable(bitmapDrawable);
		}
		if (this.defaultType == 1 && this.thumbView != null && this.userIdx != null && this.userIdx.equals(this.userInfo.useridx()) && this.thumbView != null) {
			// The current time in milliseconds, as text, becomes the thumb view's tag;
			// ThumbnailTask applies its result only if the tag is unchanged, so a newer load
			// supersedes an older one.
			String valueOf = String.valueOf(System.currentTimeMillis());
			this.thumbView.setTag(valueOf);
			new ThumbnailTask(this, valueOf).execute(new Bitmap[]{bitmapDrawable.getBitmap()});
		}
	}

	@Override
	public final void onLoadFailed(int code) {
		if (this.tag != null && this.tag.equals(this.imageView.getTag(R.string.tag_friends_list_url))) {
			// defaultType selects the small default background for 0 and the regular one for 1;
			// any other value leaves the view as it is.
			if (this.defaultType == 0) {
				DrawableLoader.setImageView(this.context, this.imageView, Global.chooseDefaultSmallThumbBackground(Global.Int(this.userInfo.useridx())));
			} else if (this.defaultType == 1) {
				DrawableLoader.setImageView(this.context, this.imageView, Global.chooseDefaultThumbBackground(Global.Int(this.userInfo.useridx())));
			}
		}
	}
}
