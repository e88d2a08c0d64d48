/*
 * Menu action that closes the photo menu dialog and opens the system picker for any video type.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;

final class PickVideoAction implements com.melrevik.wibeetalk.tools.ItemCallback {

    final ChatNamePhotoClickListener owner;

    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog;

    PickVideoAction(ChatNamePhotoClickListener owner, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/*");
        // The pick result returns to the activity's onActivityResult under request code 1326.
        this.owner.activity.startActivityForResult(intent, 1326);
    }
}
