/*
 * Menu action of the chat name photo picker that starts video recording, first requesting the
 * camera permissions when any of them are not yet granted.
 */
package com.melrevik.wibeetalk.authentication;

import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class PermissionPickAction implements com.melrevik.wibeetalk.tools.ItemCallback {

    final ChatNamePhotoClickListener owner;

    final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog;

    PermissionPickAction(ChatNamePhotoClickListener owner, com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        // The dialog is dismissed before the destroyed check, so it closes even when nothing else
        // runs.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        if(this.owner.activity.destroyed) {
            return;
        }
        PermissionHelper.getInstance();
        PermissionHelper.getInstance();
        // Missing permissions are requested first; otherwise the camera opens directly.
        if(!PermissionHelper.hasUngrantedPermission(this.owner.activity, PermissionHelper.getCameraPermissions(this.owner.activity, true))) {
            this.owner.activity.startVideoRecorder();
            return;
        }
        PermissionHelper.getInstance();
        // The same permission list is passed with request code 1908, and the activity's permission
        // result handling has to match that code.
        this.owner.activity.startPermissionCheck(PermissionHelper.getCameraPermissions(this.owner.activity, true), 1908);
    }
}
