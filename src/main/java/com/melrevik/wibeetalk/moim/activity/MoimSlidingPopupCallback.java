/*
 * Carries the actions of each MoimPopupFragment page back to MoimSlidingActivity, and every method
 * returns at once if the activity is destroyed. Accept, ignore, requestInvite and invite set
 * RESULT_OK, then send a request through one of the activity's two static helpers with an action
 * string. A favourite change sets RESULT_OK with a "moim_list_refresh" extra, and joinFailed drops
 * the moim's page and sets RESULT_CANCELED.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.fragment.MoimPopupActionListener;

final class MoimSlidingPopupCallback implements MoimPopupActionListener {
    final MoimSlidingActivity activity;
    
    MoimSlidingPopupCallback(MoimSlidingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void openMoim(long moimIdx) {
        if (activity.destroyed) {
            return;
        }
        
        activity.openMoim(moimIdx);
    }

    @Override
    public final void accept(long moimIdx) {
        if (activity.destroyed) {
            return;
        }
        
        activity.setResult(Activity.RESULT_OK);
        // accept sends "accept" and ignore sends "reject" through the same sendMoimRequest helper.
        MoimSlidingActivity.sendMoimRequest(activity, moimIdx, "accept");
    }

    @Override
    public final void ignore(long moimIdx) {
        if (activity.destroyed) {
            return;
        }
        
        activity.setResult(Activity.RESULT_OK);
        MoimSlidingActivity.sendMoimRequest(activity, moimIdx, "reject");
    }

    @Override
    public final void showProgress() {
        if (activity.destroyed) {
            return;
        }
        
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        if (activity.destroyed) {
            return;
        }
        
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void requestInvite(long moimIdx) {
        if (activity.destroyed) {
            return;
        }
        
        activity.setResult(Activity.RESULT_OK);
        // requestInvite sends "join" and invite sends "cancel" through sendMoimTargetRequest,
        // which is not the helper accept and ignore use.
        MoimSlidingActivity.sendMoimTargetRequest(activity, moimIdx, "join");
    }

    @Override
    public final void invite(long moimIdx) {
        if (activity.destroyed) {
            return;
        }
        
        activity.setResult(Activity.RESULT_OK);
        MoimSlidingActivity.sendMoimTargetRequest(activity, moimIdx, "cancel");
    }

    @Override
    public final void onFavoriteChanged() {
        if (activity.destroyed) {
            return;
        }
        
        Intent intent = new Intent();
        intent.putExtra("moim_list_refresh", true);
        // setResult replaces any result code and data set earlier by the other actions.
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public final void close() {
        if (activity.destroyed) {
            return;
        }
        
        // 退出画面。
        activity.finish();
    }

    @Override
    public final void joinFailed(long moimIdx) {
        if (activity.destroyed) {
            return;
        }
        
        // moimIdx must be in moimList, since indexOf returns -1 for a missing id and remove(-1)
        // throws; as pos is an int, the index overload of remove is the one called.
        int pos = activity.moimList.indexOf(moimIdx);
        activity.moimList.remove(pos);
        
        if (activity.pagerAdapter != null) {
            activity.pagerAdapter.notifyDataSetChanged();
        }
        
        activity.updateNavButtons();
        // Overrides any RESULT_OK set earlier by accept, ignore, requestInvite or invite.
        activity.setResult(Activity.RESULT_CANCELED);
        
        if (activity.pagerAdapter.getCount() <= 0) {
            // 所有其它信息都被删除的情况下，直接退出
            activity.finish();
        }
    }

}
