/*
 * Handles the result of a join request made from the post detail screen. It hides the activity's
 * progress bar, then reacts to the relation status the server reports. A join may open a one-time
 * public setting screen, a pending join shows a wait dialog, and a member without the service is
 * sent to account management. Every recognised outcome ends by reloading the group info.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimJoinCallback implements MoimInfoListener {
   private final MoimPostDetailActivity activity;

   MoimJoinCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onMoimInfoResult(boolean success, MoimInfo moimInfo, int returnCode) {
      // Once the activity is destroyed its views must not be touched, so the result is dropped.
      if (this.activity.destroyed) return;
      // Progress is hidden for every result, including failures, before any branch is taken.
      this.activity.progressBar.setVisibility(View.GONE);
      if (success) {
         // Only a return code of -1 is handled further; any other code just leaves the progress
         // hidden.
         if (returnCode == -1) {
            if (moimInfo != null && moimInfo.getRelationStatus() != null) {
               if (moimInfo.getRelationStatus().equals("join")) {
                  // The public setting prompt is considered only once the joined group list has
                  // been loaded into the cache.
                  if (MoimCache.getInstance().getJoinedMoimIdxs() != null) {
                     if (PreferenceStore.getInstance().isMoimPublicSettingPending(this.activity)) {
                        // The pending flag is cleared before the screen starts, so the prompt
                        // opens once rather than after every join.
                        PreferenceStore.getInstance().clearMoimPublicSettingPending(this.activity);
                        Intent intent = new Intent(this.activity, MoimPublicSettingActivity.class);
                        this.activity.startActivity(intent);
                     }
                  }
               } else if (moimInfo.getRelationStatus().equals("joinRequest")) {
                  CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                  dialog.setMessageWithButtons(this.activity.getString(R.string.wibeetalk_moim_join_alret_wait_allow), (String) null, (String) null);
                  dialog.show();
               } else if ("notServiceJoin".equals(moimInfo.getRelationStatus())) {
                  Intent intent = new Intent(this.activity, DontalkAccountManageActivity.class);
                  intent.putExtra("from_moim_key", true);
                  this.activity.startActivity(intent);
                  // The detail screen is closed here, yet the reload below still runs for this
                  // status.
                  this.activity.finish();
               }

               // Runs for any non-null relation status, including statuses that match no branch
               // above.
               this.activity.loadMoimInfo();
            }
         }
      }
   }
}
