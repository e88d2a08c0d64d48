/*
 * Puts a loaded thumbnail into the post detail activity's chooser image view. The view is made
 * visible first, because this callback is what reveals it. A destroyed activity, a null drawable,
 * load start and load failure all leave the view untouched.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ChooseImageThumbnailCallback implements ImageLoadCallback {
   private final MoimPostDetailActivity activity;

   ChooseImageThumbnailCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onImageLoaded(BitmapDrawable drawable) {
      if (this.activity.destroyed) return;
      if (drawable != null) {
         this.activity.chooseImageView.setVisibility(View.VISIBLE);
         this.activity.chooseImageView.setImageDrawable(drawable);
      }
   }

   @Override
   public void onLoadStarted() {

   }

   @Override
   public void onLoadFailed(int returnCode) {

   }
}
