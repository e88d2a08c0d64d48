/*
 * Finishes the file box activity when the view is clicked, unless Global.canClick() turns the
 * click down, in which case the screen stays open.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FileBoxCloseClickListener implements View.OnClickListener {
   
   final DontalkFileBoxActivity activity;

   FileBoxCloseClickListener(DontalkFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (!Global.canClick()) {
         return;
      }

      activity.finish();
   }
}
