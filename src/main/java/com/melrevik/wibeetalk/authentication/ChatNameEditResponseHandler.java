/*
 * Handles the server reply to a profile edit. If the activity is still alive, it hides the
 * progress view and stores the returned user info and notice data. It then uploads a photo,
 * finishes with a result, or stays open. A failed reply only shows the server's message.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ChatNameEditResponseHandler implements ApiResponseCallback {
   final DontalkChatNameEditActivity activity;

   ChatNameEditResponseHandler(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResponse(boolean success, DontalkAPIResponse response) {
      // All work is skipped once the activity is destroyed, so no view is touched after teardown.
      if(!this.activity.destroyed) {
         this.activity.progressView.setVisibility(View.GONE);
         if(success) {
            if(response.myUserInfo != null) {
               // The user info update is bracketed by prepareUserInfo and finishUserInfoUpdate on
               // the activity, in that order.
               DontalkChatNameEditActivity.prepareUserInfo(this.activity);
               UserManager.getInstance().updateUserInfo(this.activity, response, false);
               DontalkChatNameEditActivity.finishUserInfoUpdate(this.activity);
               if(response.recommendURL != null && !response.recommendURL.isEmpty()) {
                  PreferenceStore.getInstance().dirty = true;
               }

               if(response.noticePagesSecond != null && !response.noticePagesSecond.isEmpty()) {
                  PreferenceStore.getInstance().setItems(response.noticePagesSecond);
               }

               // When a mode is set, photo mode chains into the upload step and any other mode
               // finishes at once. With no mode, the activity finishes only if resultValue is set.
               if(this.activity.mode != DontalkChatNameEditActivity.modeNone) {
                  if(this.activity.mode == DontalkChatNameEditActivity.modePhoto) {
                     this.activity.uploadProfile();
                  } else {
                     this.activity.finishWithResult();
                  }
               } else if(this.activity.resultValue != null) {
                  this.activity.finishWithResult();
               }
            }
         } else if(response != null && response.msg != null && !response.msg.isEmpty()) {
            Toast.makeText(this.activity, response.msg, Toast.LENGTH_SHORT).show();
         }

      }
   }
}
