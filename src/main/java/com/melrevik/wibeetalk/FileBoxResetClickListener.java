/*
 * Returns the file box to mode 0 when the tap passes `canClick`, clearing the selection and then
 * redrawing the pages and mode UI.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FileBoxResetClickListener implements View.OnClickListener {
   
   final DontalkFileBoxActivity activity;
   
   FileBoxResetClickListener(DontalkFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (!Global.canClick()) {
         return;
      }

      activity.mode = 0;
      // The selection is cleared before the redraw, so no stale checks remain under the new mode.
      if (activity.selectedItems != null) {
         activity.selectedItems.clear();
      }
      activity.refreshPages();
      activity.applyMode();
   }
}
