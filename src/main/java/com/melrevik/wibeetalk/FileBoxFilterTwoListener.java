/*
 * Applies the second filter choice from the file box dialog: it dismisses the dialog, clears the
 * selection, switches the activity to mode 2, and redraws.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class FileBoxFilterTwoListener implements ItemCallback {
   
   final DontalkFileBoxActivity activity;
   final CustomAlertDialog dialog;
   
   FileBoxFilterTwoListener(DontalkFileBoxActivity activity, CustomAlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onAction() {
      if (dialog != null) {
         dialog.dismiss();
      }
      if (activity.selectedItems != null) {
         activity.selectedItems.clear();
      }
      // The mode is set before `refreshPages` and `applyMode`, which both run under the new mode.
      activity.mode = 2;

      activity.refreshPages();
      activity.applyMode();
   }
}
