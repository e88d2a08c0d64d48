/*
 * Shows a locally loaded image in the post detail activity's chooser image view once the load
 * finishes. It does nothing if the activity is already destroyed or no drawable arrives, and it
 * ignores load start and failure.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ChooseImageLocalLoadCallback implements ImageLoadCallback {
   private final MoimPostDetailActivity activity;

   ChooseImageLocalLoadCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onImageLoaded(BitmapDrawable drawable) {
      if (this.activity.destroyed) return;
      if (drawable != null) {
         this.activity.chooseImageView.setImageDrawable(drawable);
         // Requests a redraw so the newly set drawable is drawn on the next frame.
         this.activity.chooseImageView.invalidate();
      }
   }

   @Override
   public void onLoadStarted() {

   }

   @Override
   public void onLoadFailed(int returnCode) {

   }
}
