/*
 * Click listener on the sticker preview area that removes the chosen sticker. After the destroyed,
 * per-view and global click guards pass, it releases the image, clears the drawable and tag, and
 * hides the layout.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.Global;

final class EmoticonDeleteClickListener implements View.OnClickListener {
   private final MoimPostDetailEmoticonHandler parent;

   EmoticonDeleteClickListener(MoimPostDetailEmoticonHandler handler) {
      this.parent = handler;
   }

   @Override
   public void onClick(View v) {
      if (this.parent.activity.destroyed) return;
      if (!MoimPostDetailActivity.isClickAllowed(this.parent.activity, v.getId())) return;
      if (!Global.canClick()) return;
      DontalkEmoticonView.releaseImage(this.parent.activity.stickerView);
      this.parent.activity.stickerView.setImageDrawable(null);
      // Nulling the tag drops the package info that onPackageSelected stored on the view.
      this.parent.activity.stickerView.setTag(null);
      this.parent.activity.stickerLayout.setVisibility(View.GONE);
   }
}
