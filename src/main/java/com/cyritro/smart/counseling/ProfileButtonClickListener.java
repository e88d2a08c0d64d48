/*
 * Shared click handler for the profile screen's views, which acts only when Global.canClick allows
 * it and the activity has not finished.
 */
package com.cyritro.smart.counseling;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;

final class ProfileButtonClickListener implements View.OnClickListener {
   final CounselingProfileActivity activity;

   ProfileButtonClickListener(CounselingProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(Global.canClick() && !this.activity.finished) {
         int i = view.getId();
         // A click on the background view closes the screen, and clicks on either contents view do
         // nothing. The help layout opens the web view activity in mode 15, then closes this
         // screen. Any other id does nothing.
         if(i == this.activity.backgroundView.getId()) {
            this.activity.finish();
         } else if(i != this.activity.contentsView.getId() && i != this.activity.aiContentsView.getId()) {
            if(i == this.activity.helpLayout.getId()) {
               Intent intent = new Intent(this.activity, DontalkWebViewActivity.class);
               intent.putExtra("dontalk_webview_mode", 15);
               this.activity.startActivity(intent);
               this.activity.finish();
            }
         }
      }

   }
}
