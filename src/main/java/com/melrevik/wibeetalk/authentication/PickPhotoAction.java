/*
 * Handles the pick-photo choice. It dismisses the dialog, then opens ImageFolderActivity for a
 * single non-GIF image in image mode 1, using request code 1325 so the activity can match the
 * returned result.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;

import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class PickPhotoAction implements ItemCallback {
   final ChatNamePhotoClickListener listener;
   final CustomAlertDialog popup;

   PickPhotoAction(ChatNamePhotoClickListener listener, CustomAlertDialog popup) {
      this.listener = listener;
      this.popup = popup;
   }

   @Override
   public final void onAction() {
      if(this.popup != null) {
         this.popup.dismiss();
      }

      DontalkChatNameEditActivity activity = this.listener.activity;
      Intent intent = new Intent(activity, ImageFolderActivity.class);
      // Selection is capped at one item.
      intent.putExtra("maxSelectCount", 1);
      intent.putExtra("isGifEnable", false);
      intent.putExtra("mImageMode", 1);
      activity.startActivityForResult(intent, 1325);
   }
}
