/*
 * Acts as the image-cache callback for one chat list row, holding the row view, a context and the
 * image key until a load outcome arrives; both outcomes write into that row's photoView.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

/**
 * Fills the row's photoView view with a thumbnail, or with a default background when loading fails.
 */
final class ThumbnailLoadCallback implements ImageLoadCallback {
   final ChattingListItemView itemView;
   final Context context;
   /**
    * Read only on failure, where Global.Int converts it to pick the fallback background.
    */
   final String imageKey;

   ThumbnailLoadCallback(final ChattingListItemView itemView, final Context context, final String imageKey) {
      this.itemView = itemView;
      this.context = context;
      this.imageKey = imageKey;
   }

   /**
    * Empty, so photoView keeps its current content while loading.
    */
   @Override
   public final void onLoadStarted() {
   }

   @Override
   public final void onLoadFailed(int code) {
      final ImageView imageView = this.itemView.photoView;
      // Goes through DrawableLoader with the stored context, unlike the success path.
      DrawableLoader.setImageView(
              this.context,
              imageView,
              Global.chooseDefaultSmallThumbBackground(Global.Int(this.imageKey))
      );
   }

   @Override
   public final void onImageLoaded(final BitmapDrawable drawable) {
      final ImageView imageView = this.itemView.photoView;
      // The loaded bitmap is set directly on the view.
      imageView.setImageDrawable(drawable);
   }
}
