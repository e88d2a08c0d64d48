/*
 * Forwards a tap on the back cell of a "100" emoticon page to the owner view's listener as
 * `onBackClicked`.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class PageBackClickListener implements View.OnClickListener {
   
   final EmoticonPagerAdapter adapter;
   
   PageBackClickListener(EmoticonPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View v) {
      // With no listener set, the tap does nothing.
      if (adapter.owner.listener != null) {
         adapter.owner.listener.onBackClicked();
      }
   }
}
