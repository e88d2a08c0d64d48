/*
 * Opens the "more" link of the loaded recommendation by passing its URL, parsed as a Uri, to the
 * emoticon view's listener.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;
import android.view.View;

final class MoreUrlClickListener implements View.OnClickListener {
   
   final DontalkEmoticonView view;
   
   MoreUrlClickListener(DontalkEmoticonView view) {
      this.view = view;
   }

   @Override
   public final void onClick(View v) {
      if (view.listener != null) {
         // `recommendEmoticonInfo` is set by `RecommendEmoticonCallback`, so this expects
         // recommendations to have loaded first.
         view.listener.onUriClicked(Uri.parse(view.recommendEmoticonInfo.getMoreURL()));
      }
   }

}
