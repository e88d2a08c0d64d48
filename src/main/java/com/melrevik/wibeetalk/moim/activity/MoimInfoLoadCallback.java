/*
 * Applies freshly loaded moim info to MoimActivity, then acts on the user's relation to the moim.
 * After the progress bar is hidden, a successful reply with code -1 stores the info on the
 * activity and calls refreshMoimInfo. It then branches on the relation status string. A joined
 * member may be sent once to the public-setting screen, a pending join request gets a waiting
 * notice or a recommendation popup, and a user without the service is sent to account setup. The
 * deleted-moim code finishes the activity, and a failed reply only hides the progress bar.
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

/**
 * 정보 갱신 응답
 *
 */
final class MoimInfoLoadCallback implements MoimInfoListener {
    final MoimActivity	activity;
    MoimInfoLoadCallback(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onMoimInfoResult(boolean ok, MoimInfo moimInfo, int errorCode) {
        if (activity.isDestroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (ok) {
            if (errorCode == -1) {
                if (moimInfo != null) {
                    // The activity's field is replaced first, so the status checks below read the
                    // new info.
                    activity.moimInfo = moimInfo;
                    activity.refreshMoimInfo();

                    // Statuses are compared with equals, so any status other than the three listed
                    // leaves the screen as it is.
                    if (activity.moimInfo.getRelationStatus() != null) {
                        // 가입한 경우만 권한 설정
                        if (activity.moimInfo.getRelationStatus().equals("join")) {
                            if (MoimCache.getInstance().getJoinedMoimIdxs() != null) {
                                // The pending flag is cleared before the screen opens, so a later
                                // reload of the info does not open it again.
                                if (PreferenceStore.getInstance().isMoimPublicSettingPending(activity) == true) {
                                    PreferenceStore.getInstance().clearMoimPublicSettingPending(activity);

                                    Intent intent = new Intent(activity, MoimPublicSettingActivity.class);
                                    activity.startActivity(intent);
                                    return;
                                }
                            }
                            // 가입 신청 상태
                        } else if (activity.moimInfo.getRelationStatus().equals("joinRequest")) {
                            if (!MoimCache.getInstance().canUseIdTypeNone(activity)) {
                                // 수락 대기 상태(위비토크 가입 신청한 사람)
                                CustomAlertDialog dialog2 = new CustomAlertDialog(activity);
                                dialog2.setMessageWithButtons(activity.getString(R.string.wibeetalk_moim_join_alret_wait_allow), (String) null, (String) null);
                                dialog2.show();
                            } else {
                                MoimCache.getInstance().showRecommendPopup(activity);
                            }
                            // 서비스 미가입 회원은 위비토크 가입으로 바로 넘어간다.
                        } else if (activity.moimInfo.getRelationStatus().equals("notServiceJoin")) {
                            Intent intentAcMgr = new Intent(activity, DontalkAccountManageActivity.class);
                            intentAcMgr.putExtra("from_moim_key", true);
                            activity.startActivity(intentAcMgr);
                        }
                    }
                }

            } else if (errorCode == 2040017) {
                // 삭제된 모임
                activity.finish();
            }
        }
    }
}
