/*
 * Click listener that removes the sticker shown in a WebpView. After the destroyed and click
 * guards, it clears the view's drawable and tag, hides stickerLayout and refreshes the send
 * button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.webp.WebpView;

final class WebpClickListener implements View.OnClickListener {
   private final MoimPostDetailActivity activity;
   private final WebpView webpView;

   WebpClickListener(MoimPostDetailActivity activity, WebpView webpView) {
      this.activity = activity;
      this.webpView = webpView;
   }

   @Override
   public void onClick(View v) {
      if (this.activity.destroyed) return;
      if (!MoimPostDetailActivity.isClickAllowed(this.activity, v.getId())) return;
      if (!Global.canClick()) return;
      // Unlike EmoticonDeleteClickListener, this does not call releaseImage before clearing the
      // drawable.
      this.webpView.setImageDrawable(null);
      this.webpView.setTag(null);
      this.activity.stickerLayout.setVisibility(View.GONE);
      this.activity.updateSendButton();
   }
}
