/*
 * Receives the result of loading a message's thumbnail and sizes the ImageView and its frame view
 * from it. On success it sets the drawable, then fits the image into the width by height box given
 * at construction, keeping its aspect ratio. On failure code -2 it marks the thumbnail url as
 * expired, saves the message with TalkLoader.insertTalk and shows a fixed 76 by 76 expired
 * placeholder. onImageLoaded stops at once if the activity has been destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ImageThumbCallback implements ImageLoadCallback {
    final ChatRoomActivity activity;
    final ImageView imageView;
    final int width;
    final int height;
    final View frameView;
    final NewTalkInfo info;
    ImageThumbCallback(ChatRoomActivity activity, ImageView imageView, int width, int height, View frameView, NewTalkInfo info) { this.activity = activity; this.imageView = imageView; this.width = width; this.height = height; this.frameView = frameView; this.info = info; }
    @Override public final void onImageLoaded(BitmapDrawable d) {
        if (activity.destroyed) return;

        imageView.setImageDrawable(d);
        imageView.measure(0, 0);
        // Half of each intrinsic dimension is converted by Global.getPixels; for example a 400x300
        // drawable passes 200 and 150 into the conversion.
        float imgWidth = Global.getPixels(activity.getApplicationContext(),d.getIntrinsicWidth() / 2);
        float imgHeight = Global.getPixels(activity.getApplicationContext(),d.getIntrinsicHeight() / 2);
        int frameWidth = width;
        int frameHeight = height;

        // A zero width or height skips all sizing, which avoids dividing by it; the layout params
        // then keep their earlier values.
        if (imgHeight > 0 && imgWidth > 0) {
            // Wider than the box: scale to the box width. With a 300x400 box and a 600x300 image
            // this gives 300 wide and 300*300/600 = 150 high.
            if (frameWidth < imgWidth) {
                imageView.getLayoutParams().width = frameWidth;
                imageView.getLayoutParams().height = (int) (width * imgHeight / imgWidth);
                frameView.getLayoutParams().width = frameWidth;
                frameView.getLayoutParams().height = (int) (width * imgHeight / imgWidth);
                // If the width-fitted height still exceeds the box, fit to the height instead: a
                // 300x100 box and a 600x300 image first give 300x150, and since 150 > 100 the size
                // becomes 100*600/300 = 200 by 100.
                if (frameHeight < (int) (width * imgHeight / imgWidth)) {
                    imageView.getLayoutParams().width = (int) (height * imgWidth / imgHeight);
                    imageView.getLayoutParams().height = frameHeight;
                    frameView.getLayoutParams().width = (int) (height * imgWidth / imgHeight);
                    frameView.getLayoutParams().height = frameHeight;
                }
            } else {
                // The image fits the box width, so it keeps its own size unless it is taller than
                // the box. A 300x100 box and a 200x150 image become 100*200/150 = 133 wide and 100
                // high.
                imageView.getLayoutParams().width = (int) imgWidth;
                imageView.getLayoutParams().height = (int) imgHeight;
                frameView.getLayoutParams().width = (int) imgWidth;
                frameView.getLayoutParams().height = (int) imgHeight;
                if (frameHeight < imgHeight) {
                    imageView.getLayoutParams().width = (int) (height * imgWidth / imgHeight);
                    imageView.getLayoutParams().height = frameHeight;
                    frameView.getLayoutParams().width = (int) (height * imgWidth / imgHeight);
                    frameView.getLayoutParams().height = frameHeight;
                }
            }
        }
    }
    @Override public final void onLoadFailed(int resId) {
        // Only code -2 is handled; any other failure code leaves the view unchanged.
        if (resId == -2) {
            // The expired marker goes to the sender or the receiver thumbnail url, as decided by
            // isSenderTalk, and the message is then saved with TalkLoader.insertTalk.
            if (ChatRoomActivity.isSenderTalk(info))
                info.setSenderThumbUrl("expired");
            else
                info.setThumbUrl("expired");

            TalkLoader.insertTalk(activity, info);

            imageView.getLayoutParams().width = Global.getPixels(activity, 76.0F);
            imageView.getLayoutParams().height = Global.getPixels(activity, 76.0F);
            imageView.setImageResource(R.drawable.chat_ic_photo_expired);
        }
    }
    @Override public final void onLoadStarted() { }
}
