/*
 * Opens the file box menu on click. If Global.canClick() allows it, a dialog with send, delete and
 * refresh items is shown. Each item's listener receives this listener and the dialog.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class FileBoxMenuClickListener implements View.OnClickListener {

   final DontalkFileBoxActivity activity;
   
   FileBoxMenuClickListener(DontalkFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The options popup is requested before the canClick test, so it runs even for clicks that
      // are then dropped.
      activity.showOptionsPopup();
      if (!Global.canClick()) {
         return;
      }

      CustomAlertDialog dialog = new CustomAlertDialog(activity);
      // All three labels come from string resources and share a null second argument and a false
      // flag.
      dialog.setItems(new AlertListItem(activity.getString(R.string.send), null, false, new FileBoxSendActionListener(this, dialog)), new AlertListItem(activity.getString(R.string.menu_delete), null, false, new ClearSelectionConfirmListener(this, dialog)), new AlertListItem(activity.getString(R.string.refresh), null, false, new ShowProgressConfirmListener(this, dialog)));

      dialog.show();
   }
}
