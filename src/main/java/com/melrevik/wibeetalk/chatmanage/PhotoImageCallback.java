/*
 * Shows a photo message's image as the loader reports progress. onLoadStarted hides the photo and
 * gif badge behind the frame's placeholder background. onImageLoaded shows the image, sets the
 * badge from the url and sizes the photo and frame together. onLoadFailed with code -2 marks the
 * thumbnail and image urls as expired, saves the message and shows the expired background. Each
 * callback returns early once the activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class PhotoImageCallback implements ImageLoadCallback {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    final View gifBadge;
    final RoundedImageView photoView;
    final View photoFrame;
    PhotoImageCallback(ChatRoomActivity activity, NewTalkInfo info, View gifBadge, RoundedImageView photoView, View photoFrame) { this.activity = activity; this.info = info; this.gifBadge = gifBadge; this.photoView = photoView; this.photoFrame = photoFrame; }
    @Override public final void onImageLoaded(BitmapDrawable d) {
        if (activity.destroyed) return;

        final String currentImgUrl = info.getImageUrl();

        // The badge depends only on the url suffix, matched as exactly .gif or .GIF; a mixed-case
        // .Gif or a null url hides it.
        if  (currentImgUrl != null && (currentImgUrl.endsWith(".gif")||currentImgUrl.endsWith(".GIF"))) {
            gifBadge.setVisibility(View.VISIBLE);
        } else {
            gifBadge.setVisibility(View.GONE);
        }

        photoView.setVisibility(View.VISIBLE);
        photoView.setImageDrawable(d);
        // Clearing the frame's background and padding removes the placeholder look, so the loaded
        // image fills the frame.
        photoFrame.setBackgroundResource(0);
        photoFrame.setPadding(0, 0, 0, 0);

        photoView.measure(0, 0);
        float imgWidth = photoView.getMeasuredWidth();
        float imgHeight = photoView.getMeasuredHeight();

        if (imgHeight > 0 && imgWidth > 0) {
            // Photo and frame get the same size: maxImageWidth wide, with the height scaled; with
            // a 500x400 maximum, a 1000x600 image gives 500 by 300.
            photoView.getLayoutParams().width = activity.maxImageWidth;
            photoView.getLayoutParams().height = (int) (activity.maxImageWidth * imgHeight / imgWidth);

            photoFrame.getLayoutParams().width = activity.maxImageWidth;
            photoFrame.getLayoutParams().height = (int) (activity.maxImageWidth * imgHeight / imgWidth);

            // The int-cast height is compared: a 600x1000 image under a 500x400 maximum gives 833,
            // so both views become 400*600/1000 = 240 wide and 400 high.
            if (activity.maxImageHeight < (int) (activity.maxImageWidth * imgHeight / imgWidth)) {
                photoView.getLayoutParams().width = (int) (activity.maxImageHeight * imgWidth / imgHeight);
                photoView.getLayoutParams().height = activity.maxImageHeight;
                photoFrame.getLayoutParams().width = (int) (activity.maxImageHeight * imgWidth / imgHeight);
                photoFrame.getLayoutParams().height = activity.maxImageHeight;
            }
        }
    }
    @Override public final void onLoadFailed(int resId) {
        if (activity.destroyed) return;

        // The badge is hidden for every failure code; the other changes apply only to -2.
        gifBadge.setVisibility(View.GONE);

        if (resId == -2) {
            photoView.setVisibility(View.GONE);
            info.setThumbUrl("expired");
            info.setImageUrl("expired");

            TalkLoader.insertTalk(activity, info);
            gifBadge.setVisibility(View.GONE);
            photoFrame.setBackgroundResource(R.drawable.msg_photo_bg_expired);
        }
    }
    @Override public final void onLoadStarted() {
        if (activity.destroyed) return;
        gifBadge.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        photoFrame.setVisibility(View.VISIBLE);
        photoFrame.setBackgroundResource(R.drawable.msg_photo_bg);
    }
}
