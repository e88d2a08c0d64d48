/*
 * Handles the send action from the file box menu dialog. It dismisses the dialog, puts the
 * activity in mode 1 with an empty selection, and redraws. It has the same effect as
 * `FileBoxFilterOneListener` but reaches the activity through the menu listener.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class FileBoxSendActionListener implements ItemCallback {

   final FileBoxMenuClickListener parent;
   final CustomAlertDialog dialog;
   
   FileBoxSendActionListener(FileBoxMenuClickListener parent, CustomAlertDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public final void onAction() {
      if (dialog != null) {
         dialog.dismiss();
      }
      parent.activity.mode = 1;
      if (parent.activity.selectedItems != null) {
         parent.activity.selectedItems.clear();
      }

      // `refreshPages` runs before `applyMode`, the same order as the other mode switches.
      parent.activity.refreshPages();
      parent.activity.applyMode();
   }
}
