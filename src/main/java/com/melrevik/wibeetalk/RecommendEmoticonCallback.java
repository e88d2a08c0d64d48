/*
 * Receives the recommended emoticon load result. On success it stores the info on the view and
 * then shows it, and on error it shows the view's network error.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;
import com.melrevik.wibeetalk.store.RecommendEmoticonListener;

final class RecommendEmoticonCallback implements RecommendEmoticonListener {
   
   final DontalkEmoticonView view;
   
   RecommendEmoticonCallback(DontalkEmoticonView view) {
      this.view = view;
   }

   @Override
   public final void onRecommendLoaded(RecommendEmoticonInfo info) {
      // The info is stored before showing, so `showRecommendEmoticons` and `MoreUrlClickListener`
      // can read it.
      view.recommendEmoticonInfo = info;
      view.showRecommendEmoticons();
   }

   @Override
   public final void onError() {
      view.showNetworkError();
   }
}
