/*
 * Opens a menu for the profile media when the photo area is clicked. It has four fixed entries to
 * pick or take a photo or video, plus a delete entry only while a profile bitmap exists. Each
 * entry's action is built with this listener and the popup it belongs to.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

import java.util.ArrayList;

final class ChatNamePhotoClickListener implements View.OnClickListener {
   final DontalkChatNameEditActivity activity;

   ChatNamePhotoClickListener(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Global.canClick gates repeated taps; when it refuses, the click does nothing.
      if(Global.canClick()) {
         this.activity.hideKeyboard();
         CustomAlertDialog popup = new CustomAlertDialog(this.activity);
         ArrayList<AlertListItem> items = new ArrayList<>();
         items.add(new AlertListItem(this.activity.getString(R.string.dontalk_profile_getphoto), null, false, new PickPhotoAction(this, popup)));
         items.add(new AlertListItem(this.activity.getString(R.string.dontalk_profile_takephoto), null, false, new TakePhotoAction(this, popup)));
         items.add(new AlertListItem(this.activity.getString(R.string.dontalk_profile_getvideo), null, false, new PickVideoAction(this, popup)));
         items.add(new AlertListItem(this.activity.getString(R.string.dontalk_profile_takevideo), null, false, new PermissionPickAction(this, popup)));
         // Without a current bitmap the menu has only the four pick and take entries.
         if(this.activity.profileBitmap != null) {
            items.add(new AlertListItem(this.activity.getString(R.string.delete), null, false, new ResetProfileAction(this, popup)));
         }

         popup.addItemList(items);
         popup.show();
      }
   }
}
