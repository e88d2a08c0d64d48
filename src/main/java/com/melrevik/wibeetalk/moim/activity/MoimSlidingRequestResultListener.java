/*
 * Handles the moim info result after a join request from the sliding moim pager. Only a successful
 * result with code -1 and a relation status is acted on; anything else closes the activity. Status
 * "join" opens the moim, possibly after launching the public setting screen for a result. Status
 * "joinRequest" refreshes the current popup page, then shows either the recommend popup or a
 * waiting alert. Other statuses and the recommend-popup path remove the current page or close the
 * activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimSlidingRequestResultListener implements MoimInfoListener {
    final MoimSlidingActivity activity;
    final long moimId;
    
    MoimSlidingRequestResultListener(MoimSlidingActivity activity, long moimId) {
        this.activity = activity;
        this.moimId = moimId;
    }
    
    @Override
    public final void onMoimInfoResult(boolean success, MoimInfo info, int errorCode) {
        // Results arriving after the activity is destroyed are ignored, so no view is touched.
        if (activity.destroyed) {
            return;
        }
        
        activity.progressBar.setVisibility(View.GONE);
        if (success && errorCode == -1 &&
                info != null && info.getRelationStatus() != null) {
            if (
                    info.getRelationStatus().equals("join")) {
                
                if (MoimCache.getInstance().getJoinedMoimIdxs() != null) {
                    if (PreferenceStore.getInstance().isMoimPublicSettingPending(activity)) {
                        PreferenceStore.getInstance().clearMoimPublicSettingPending(activity);
                        // The moim id is stored on the activity before launching, and the screen
                        // is started for a result with request code 1000.
                        activity.moimIdx = moimId;
                        Intent intent = new Intent(activity, MoimPublicSettingActivity.class);
                        activity.startActivityForResult(intent, 1000);
                    }
                }
                
                activity.openMoim(moimId);
            } else {
                if (info.getRelationStatus().equals("joinRequest")) {
                    // 显示需要等待审批的moim消息后移动到选择画面
                    
                    MoimPopupFragment moimPopup = null;
                    // Only a popup fragment the adapter already holds at the pager's current
                    // position is refreshed.
                    if (activity.pagerAdapter.getExistingFragment(activity.pager.getCurrentItem()) instanceof MoimPopupFragment) {
                        moimPopup = (MoimPopupFragment) activity.pagerAdapter.getExistingFragment(activity.pager.getCurrentItem());
                        moimPopup.updateView();
                    }
                    
                    // The recommend popup needs both the global config flag and the cache check;
                    // in that case no alert is shown and control falls through to the page
                    // handling below.
                    if (Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE
                            && MoimCache.getInstance().canUseIdTypeNone(activity)) {
                        MoimCache.getInstance().showRecommendPopup(activity);
                    } else {
                        CustomAlertDialog dialog = new CustomAlertDialog(activity);
                        dialog.showMessageWithListener(
                                activity.getString(R.string.wibeetalk_moim_join_alret_wait_allow),
                                null, new MoimSlidingRequestDialogListener(this, dialog));
                        dialog.show();
                        // Returning here keeps the current page in place while the waiting alert
                        // is shown.
                        return;
                    }
                }
                
                // This is reached for statuses other than join and joinRequest, and for
                // joinRequest after the recommend popup. With more than one moim the current page
                // is removed; otherwise the activity closes.
                if (activity.moimList != null && activity.pager != null && activity.moimList.size() > 1) {
                    activity.moimList.remove(activity.pager.getCurrentItem());
                    activity.pagerAdapter.notifyDataSetChanged();
                } else {
                    activity.finish();
                }
            }
        } else {
            // A failure, a code other than -1, missing info or a missing status all close the
            // activity.
            activity.finish();
        }
    }
}
