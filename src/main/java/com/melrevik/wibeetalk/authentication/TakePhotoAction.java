/*
 * Handles the take-photo choice. It dismisses the dialog, then starts camera capture if no camera
 * permission is missing, or requests the permissions first with request code 1907.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class TakePhotoAction implements ItemCallback {
   final ChatNamePhotoClickListener listener;
   final CustomAlertDialog popup;

   TakePhotoAction(ChatNamePhotoClickListener listener, CustomAlertDialog popup) {
      this.listener = listener;
      this.popup = popup;
   }

   @Override
   public final void onAction() {
      if(this.popup != null) {
         this.popup.dismiss();
      }

      PermissionHelper.getInstance();
      DontalkChatNameEditActivity activity = this.listener.activity;
      PermissionHelper.getInstance();
      // Ask for the camera permissions first if any is still missing
      if(PermissionHelper.hasUngrantedPermission(activity, PermissionHelper.getCameraPermissions(this.listener.activity, false))) {
         activity = this.listener.activity;
         PermissionHelper.getInstance();
         activity.startPermissionCheck(PermissionHelper.getCameraPermissions(this.listener.activity, false), 1907);
      } else {
         // Reached only when no camera permission is missing.
         this.listener.activity.startCameraCapture();
      }

   }
}
