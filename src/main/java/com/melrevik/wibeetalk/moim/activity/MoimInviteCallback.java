/*
 * Handles the result of a group invitation. On return code -1 it reloads the group info, and on
 * either of two other codes it closes the activity. Any other outcome, including failure, does
 * nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInviteListener;

final class MoimInviteCallback implements MoimInviteListener {
   private final MoimPostDetailActivity activity;

   MoimInviteCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInviteResult(boolean success, MoimInfo moimInfo, InviteInfo inviteInfo, int returnCode) {
      if (this.activity.destroyed) return;
      if (success) {
         // The MoimInfo and InviteInfo passed in are not used; fresh data comes from loadMoimInfo.
         if (returnCode == -1) {
            this.activity.loadMoimInfo();
         } else {
            if (returnCode == 2040008) {
               this.activity.finish();
            } else if (returnCode == 2040017) {
               this.activity.finish();
            }
         }
      }
   }
}
