/*
 * Forwards a tap to the emoticon view's listener as a sticker name selection, using the name fixed
 * when the listener was created.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class StickerNameClickListener implements View.OnClickListener {
   
   final DontalkEmoticonView view;
   final String stickerName;
   
   StickerNameClickListener(DontalkEmoticonView view, String stickerName) {
      this.view = view;
      this.stickerName = stickerName;
   }

   @Override
   public final void onClick(View v) {
      // The name is captured once at construction, so each tappable view needs its own instance.
      if (view.listener != null) {
         view.listener.onStickerNameSelected(stickerName);
      }
   }
}
