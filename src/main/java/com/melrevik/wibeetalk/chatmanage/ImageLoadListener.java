/*
 * Updates an image or video viewer screen as its media loads. Both callbacks first check the
 * activity's destroyed flag so the views of a finished screen are left alone. A load hides the
 * placeholder and spinner, shows the bitmap and shows the play view only for video. A failure
 * hides the spinner and main image and picks a placeholder by failure code and talk type.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ImageLoadListener
  implements ImageLoadCallback
{
  final CapsuleMessageActivityForImage activity;
  
  ImageLoadListener(CapsuleMessageActivityForImage activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onLoadFailed(int code)
  {
    if (this.activity.destroyed) {
      return;
    }
    this.activity.progressBar.setVisibility(View.GONE);
    this.activity.mainImageView.setVisibility(View.GONE);
    // Code -2 shows the expired placeholder with its message, using a movie icon for video and a
    // photo icon for image; other types keep the default view's current background.
    if (code == -2)
    {
      this.activity.defaultView.setVisibility(View.VISIBLE);
      this.activity.defaultMessage.setVisibility(View.VISIBLE);
      if ("video".equals(this.activity.talkInfo.getType()))
      {
        this.activity.defaultView.setBackgroundResource(R.drawable.chat_ic_movie_expired);
        return;
      }
      if ("image".equals(this.activity.talkInfo.getType())) {
        this.activity.defaultView.setBackgroundResource(R.drawable.chat_ic_photo_expired);
      }
      return;
    }
    // Any other failure code: video shows a disabled play icon and hides the placeholder, image
    // shows an empty-album placeholder without the message.
    if ("video".equals(this.activity.talkInfo.getType()))
    {
      this.activity.defaultView.setVisibility(View.GONE);
      this.activity.defaultMessage.setVisibility(View.GONE);
      this.activity.playView.setVisibility(View.VISIBLE);
      this.activity.playView.setBackgroundResource(R.drawable.viewall_video_icon_disable);
      return;
    }
    if ("image".equals(this.activity.talkInfo.getType()))
    {
      this.activity.defaultView.setVisibility(View.VISIBLE);
      this.activity.defaultMessage.setVisibility(View.GONE);
      this.activity.defaultView.setBackgroundResource(R.drawable.chat_ic_album_empty_02);
    }
  }
  
  @Override
  public final void onImageLoaded(BitmapDrawable drawable)
  {
    if (this.activity.destroyed) {
      return;
    }
    this.activity.defaultView.setVisibility(View.GONE);
    this.activity.defaultMessage.setVisibility(View.GONE);
    this.activity.progressBar.setVisibility(View.GONE);
    if (this.activity.mainImageView != null) {
      this.activity.mainImageView.setImageDrawable(drawable);
    }
    if ("video".equals(this.activity.talkInfo.getType()))
    {
      this.activity.playView.setVisibility(View.VISIBLE);
      return;
    }
    this.activity.playView.setVisibility(View.GONE);
  }
  
  @Override
  public final void onLoadStarted() {}
}
