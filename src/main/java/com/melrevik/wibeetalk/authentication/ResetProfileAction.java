/*
 * Menu action that clears the chat name edit activity's profile image: it closes the dialog,
 * restores the default background, drops the bitmap and switches the mode to none.
 */
package com.melrevik.wibeetalk.authentication;

final class ResetProfileAction implements com.melrevik.wibeetalk.tools.ItemCallback {

    final ChatNamePhotoClickListener owner;

    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog;

    ResetProfileAction(ChatNamePhotoClickListener owner, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        // The null check lets this action run even when it was built without a dialog.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        // The bitmap and state are cleared before updateVideoIcon so the view redraws from the
        // reset values.
        this.owner.activity.applyDefaultBackground();
        this.owner.activity.profileBitmap = null;
        this.owner.activity.mode = DontalkChatNameEditActivity.modeNone;
        this.owner.activity.updateVideoIcon();
    }
}
