/*
 * Applies the first filter choice from the file box dialog: it dismisses the dialog, switches the
 * activity to mode 1, and clears any selection before redrawing.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class FileBoxFilterOneListener implements ItemCallback {
   
   final DontalkFileBoxActivity activity;
   final CustomAlertDialog dialog;
   
   FileBoxFilterOneListener(DontalkFileBoxActivity activity, CustomAlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onAction() {
      if (dialog != null) {
         dialog.dismiss();
      }
      activity.mode = 1;
      if (activity.selectedItems != null) {
         // Clearing happens before `refreshPages`, so redrawn pages show no selected items, and
         // `applyMode` then updates the UI for the new mode.
         activity.selectedItems.clear();
      }

      activity.refreshPages();
      activity.applyMode();
   }
}
