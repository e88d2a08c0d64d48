/*
 * Click listener on the sticker preview that reloads its bound package image into stickerView,
 * behind the same destroyed and click-rate guards as the other listeners.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

final class EmoticonItemClickListener implements View.OnClickListener {
   private final MoimPostDetailEmoticonHandler parent;
   /**
    * Captured when onPackageSelected creates the listener. Each new selection installs a fresh
    * listener with the new package.
    */
   private final PackageItemInfo itemInfo;

   EmoticonItemClickListener(MoimPostDetailEmoticonHandler handler, PackageItemInfo itemInfo) {
      this.parent = handler;
      this.itemInfo = itemInfo;
   }

   @Override
   public void onClick(View v) {
      if (this.parent.activity.destroyed) return;
      if (!MoimPostDetailActivity.isClickAllowed(this.parent.activity, v.getId())) return;
      if (!Global.canClick()) return;
      DontalkEmoticonView.loadPackageImage(this.parent.activity, this.parent.activity.stickerView, this.itemInfo, null);
   }
}
