/*
 * Fills a profile thumbnail in the blocked-friends screen as an image load proceeds: first a
 * placeholder, then the loaded drawable.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class ProfileImageLoadCallback implements ImageLoadCallback {

  final BlockFriendsActivity activity;
  final RoundedImageView profileImageView;
  final UserInfo userInfo;

  ProfileImageLoadCallback(BlockFriendsActivity activity,
      RoundedImageView view, UserInfo info) {
    this.activity = activity;
    this.profileImageView = view;
    this.userInfo = info;
  }

  @Override
  public final void onImageLoaded(BitmapDrawable drawable) {
    // Returns early once the activity is destroyed, so a late callback does not touch its views.
    if (activity.destroyed) {
      return;
    }
    profileImageView.setImageDrawable(drawable);
  }

  @Override
  public final void onLoadStarted() {
    if (activity.destroyed) {
      return;
    }
    // The placeholder background is picked from the user's index, converted with Global.Int.
    DrawableLoader.setImageView(activity, profileImageView,
        Global.chooseDefaultSmallThumbBackground(Global.Int(userInfo.useridx())));
  }

  /**
   * On failure, the placeholder set in onLoadStarted stays in place.
   */
  @Override
  public final void onLoadFailed(int progress) {

  }
}
