/*
 * Reacts to an emoticon store icon load for one item shown in the post detail screen. On success
 * it looks up the item's package info. If the item type is "2", it draws the image into the given
 * view only while the view's tag still names this item. Failure and cancellation change nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;
import com.melrevik.wibeetalk.webp.WebpView;

final class StoreItemHandler implements IconLoadListener {
   private final MoimPostDetailActivity activity;
   /**
    * Compared against the view's tag, so an image is never drawn into a view now tagged for a
    * different item.
    */
   private final String itemId;
   private final WebpView webpView;

   StoreItemHandler(MoimPostDetailActivity activity, String itemId, WebpView webpView) {
      this.activity = activity;
      this.itemId = itemId;
      this.webpView = webpView;
   }

   @Override
   public void onSuccess() {
      if (this.activity.destroyed) return;
      PackageItemInfo itemInfo = EmoticonStore.getInstance().getPackageItemInfo(this.activity, this.itemId);
      // Only item type "2" is handled; for every other type the view is left as it is.
      if (itemInfo.getItemType().equals("2")) {
         // show the item only if the view still belongs to it
         if (this.webpView.getTag() != null && this.webpView.getTag().equals(itemId)) {
            DontalkEmoticonView.loadPackageImage(this.activity, this.webpView, itemInfo, null);
         } else if (this.webpView.getTag() == null) {
            // If the view belongs to no item, its image and tag are released instead.
            DontalkEmoticonView.releaseImage(this.webpView);
            this.webpView.setTag(null);
         }
      }
   }

   @Override
   public void onFailure() {
      // Failure leaves the view unchanged whether or not the activity is alive.
      if (this.activity.destroyed) return;
   }

   @Override
   public void onCancelled() {

   }
}
