/*
 * Menu action that removes the chosen location from the posting: it dismisses its menu dialog,
 * clears the activity's location and redraws the map section.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class DeleteLocationAction implements ItemCallback{

    final LocationMenuClickListener parent;
    final CustomAlertDialog dialog;

    DeleteLocationAction(LocationMenuClickListener parent, CustomAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {

        // Returns at once after the activity is destroyed, so neither the dialog nor the views are
        // touched.
        if(parent.activity.destroyed){
            return;
        }

        if(dialog != null) dialog.dismiss();
        parent.activity.location = null;
        parent.activity.updateMapSection();
    }
}
