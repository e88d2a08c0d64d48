/*
 * Reacts to the moim info result that follows a join from the sliding moim pager, choosing what to
 * do from the returned relation status. Status "join" opens the moim, first sending the user to
 * the public setting screen when that step is pending. Status "joinRequest" refreshes the current
 * popup page and shows a waiting-for-approval alert. Any other status removes the current page or
 * closes the activity. A successful result with another code, no info or no status also closes the
 * activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimSlidingJoinResultListener implements MoimInfoListener {
    final MoimSlidingActivity activity;
    final long moimId;
    
    MoimSlidingJoinResultListener(MoimSlidingActivity activity, long moimId) {
        this.activity = activity;
        this.moimId = moimId;
    }
    
	@Override
	public final void onMoimInfoResult(boolean success, MoimInfo info, int errorCode) {
		// Results arriving after the activity is destroyed are ignored, so no view is touched.
		if (activity.destroyed) {
			return;
		}
		
        activity.progressBar.setVisibility(View.GONE); // 请求结束，关闭进度条
        if (success) { // execute success
			if (errorCode == -1 &&
			        info != null && info.getRelationStatus() != null) {
				if (info.getRelationStatus().equals("join")) {
				    // The public setting screen starts only when the joined-moim list is loaded
				    // and the pending flag is set, and the flag is cleared first so later results
				    // skip this step.
				    if (MoimCache.getInstance().getJoinedMoimIdxs() != null) {
				        if (PreferenceStore.getInstance().isMoimPublicSettingPending(activity)) {
	                        PreferenceStore.getInstance().clearMoimPublicSettingPending(activity);
	                        Intent intent = new Intent(activity, MoimPublicSettingActivity.class);
	                        activity.startActivity(intent);
	                        activity.finish();
				        }
				    }
					
					activity.openMoim(moimId);
				} else if (info.getRelationStatus().equals("joinRequest")) {
					// 等待审核的moim，显示信息后返回选择画面
					
					MoimPopupFragment moimPopup = null;
					// The pager's current position is used to look up a fragment the adapter has
					// already created, and only a popup fragment is refreshed.
					if (activity.pagerAdapter.getExistingFragment(activity.pager.getCurrentItem()) instanceof MoimPopupFragment) {
			            moimPopup = (MoimPopupFragment) activity.pagerAdapter.getExistingFragment(activity.pager.getCurrentItem());
			            moimPopup.updateView();
			        }
					
					// The alert's listener is given this result listener and the dialog itself.
					CustomAlertDialog dialog = new CustomAlertDialog(activity);
		            dialog.showMessageWithListener(
		                    activity.getString(R.string.wibeetalk_moim_join_alret_wait_allow),
		                    null, new MoimSlidingJoinDialogListener(this, dialog));
		            
		            dialog.show(); 
				} else {
				    // With more than one moim left, the current page is removed and the adapter
				    // redraws; otherwise the activity closes. For example, three moims viewed at
				    // position 1 leave two pages.
				    if (activity.moimList != null && activity.pager != null && activity.moimList.size() > 1) {
                        activity.moimList.remove(activity.pager.getCurrentItem());
                        activity.pagerAdapter.notifyDataSetChanged();
                    } else {
                        activity.finish();
                    }
				}
			} else { // response insuccess
				activity.finish();
			}
		}
	}

}
