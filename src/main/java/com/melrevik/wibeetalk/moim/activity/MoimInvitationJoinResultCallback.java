/*
 * Handles the server answer to joining a moim from an invitation. When the call succeeded with
 * listSize -1 and a relation status, that status picks the next screen: a joined moim opens, or
 * the public setting screen starts first if that setting is pending; a pending join request shows
 * a recommend popup or a wait alert; a user without a service account goes to account management.
 * Every other outcome finishes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimInvitationJoinResultCallback implements MoimInfoListener {
    final MoimInvitationActivity activity;

    MoimInvitationJoinResultCallback(MoimInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMoimInfoResult(boolean ok, MoimInfo moimInfo, int listSize) {
        CustomAlertDialog dialog;
        if(activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        // Only listSize -1 with a non-null moim and status leads into the branches below; a failed
        // call, any other listSize or a status outside the three handled ones falls through to
        // finish().
        if((ok) && listSize == -1 && moimInfo != null && moimInfo.getRelationStatus() != null) {
            if(moimInfo.getRelationStatus().equals("join")) {
                if(MoimCache.getInstance().getJoinedMoimIdxs() != null) {
                    PreferenceStore.getInstance();
                    if(PreferenceStore.isMoimPublicSettingPending(activity)) {
                        PreferenceStore.getInstance();
                        PreferenceStore.clearMoimPublicSettingPending(activity);
                        // The pending flag is cleared before the setting screen starts with
                        // request code 1000, so it appears once, and pendingMoimIdx keeps the moim
                        // to open afterwards.
                        activity.pendingMoimIdx = activity.moimIdx;
                        Intent intent = new Intent(activity, MoimPublicSettingActivity.class);
                        activity.startActivityForResult(intent, 1000);
                        return;
                    }
                }
                activity.openMoim(activity.moimIdx);
                return;
            }
            else if(moimInfo.getRelationStatus().equals("joinRequest")) {
                if(activity.moimPopupFragment != null) {
                    activity.progressBar.setVisibility(View.GONE);
                }

                // When the config flag allows it and the cache agrees, the recommend popup
                // replaces the wait alert.
                if(Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE) {
                    MoimCache.getInstance();
                    if(MoimCache.canUseIdTypeNone(activity)) {
                        MoimCache.getInstance().showRecommendPopup(activity);
                        return;
                    }
                }

                dialog = new CustomAlertDialog(activity);
                dialog.showMessageWithListener(activity.getString(R.string.wibeetalk_moim_join_alret_wait_allow), null, new JoinWaitDialogCallback(this, dialog));
                dialog.show();
                return;
            }
            else if("notServiceJoin".equals(moimInfo.getRelationStatus())) {
                Intent intent2 = new Intent(activity, DontalkAccountManageActivity.class);
                intent2.putExtra("from_moim_key", true);
                activity.startActivity(intent2);
                activity.finish();
                return;
            }
        }
        activity.finish();
    }
}
