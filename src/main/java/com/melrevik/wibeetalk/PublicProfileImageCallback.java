/*
 * Reacts to a public profile image load: it hides the edit activity's progress bar on failure or
 * success, and on success shows the loaded drawable in the profile image.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class PublicProfileImageCallback implements ImageLoadCallback
{
  final MyPublicProfileEditActivity activity;

  PublicProfileImageCallback(MyPublicProfileEditActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Nothing needs to happen when loading starts.
   */
  @Override
  public final void onLoadStarted() {
  }

  @Override
  public final void onLoadFailed(int errorCode)
  {
    this.activity.progressBar.setVisibility(View.GONE);
  }

  @Override
  public final void onImageLoaded(BitmapDrawable drawable)
  {
    this.activity.progressBar.setVisibility(View.GONE);
    this.activity.profileImage.setImageDrawable(drawable);
  }
}
