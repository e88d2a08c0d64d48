/*
 * Loader callback that swaps a placeholder for an animated GIF. The GIF is shown only if the
 * view's tag still equals the tag captured when the request started, so a view since given another
 * tag is left alone. On failure it hides the GIF view and shows the placeholder.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.imagecache.GifLoadListener;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

final class GifLoadCallback implements GifLoadListener {
   private final MoimPostDetailActivity activity;
   private final GifImageView gifView;
   private final String tag;
   private final ImageView placeholderView;

   GifLoadCallback(MoimPostDetailActivity activity, GifImageView gifView, String tag, ImageView placeholderView) {
      this.activity = activity;
      this.gifView = gifView;
      this.tag = tag;
      this.placeholderView = placeholderView;
   }

   @Override
   public void onGifLoaded(GifDrawable drawable) {
      if (this.activity.destroyed) return;
      if (drawable == null) return;
      if (this.gifView.getTag() != null && this.gifView.getTag().equals(this.tag)) {
         // INVISIBLE, not GONE, keeps the placeholder's space in the layout while the GIF plays.
         this.placeholderView.setVisibility(View.INVISIBLE);
         this.gifView.setVisibility(View.VISIBLE);
         this.gifView.setImageDrawable(drawable);
      }
   }

   @Override
   public void onLoadFailed(int returnCode) {
      if (this.activity.destroyed) return;
      // The failure path does not compare tags, so it resets the view whatever tag it now holds.
      this.gifView.setVisibility(View.GONE);
      this.placeholderView.setVisibility(View.VISIBLE);
   }
}
