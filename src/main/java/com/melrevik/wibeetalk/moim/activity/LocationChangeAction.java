/*
 * Menu action for changing the location: unless the activity is destroyed, it dismisses the menu
 * dialog when there is one and reopens the activity's location picker.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class LocationChangeAction implements ItemCallback{
    final LocationMenuClickListener parent;
    final CustomAlertDialog dialog;

    LocationChangeAction(LocationMenuClickListener parent, CustomAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        if(parent.activity.destroyed){
            return;
        }

        if(dialog != null){
            dialog.dismiss();
        }

        parent.activity.openLocationPicker();
    }
}
