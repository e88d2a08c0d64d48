/*
 * Forwards a tap on a recommended emoticon to the emoticon view's listener as that item's emoticon
 * ID.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.domains.RecommendEmoticonItemInfo;

final class EmoticonIdClickListener implements View.OnClickListener {
   
   final DontalkEmoticonView view;
   final RecommendEmoticonItemInfo info;
   
   EmoticonIdClickListener(DontalkEmoticonView view, RecommendEmoticonItemInfo recommendEmoticonInfo) {
      this.view = view;
      this.info = recommendEmoticonInfo;
   }

   @Override
   public final void onClick(View v) {
      // When no listener is set, the tap is silently ignored.
      if (view.listener != null) {
         view.listener.onStickerNameLongSelected(info.getEmoticonID());
      }
   }
}
