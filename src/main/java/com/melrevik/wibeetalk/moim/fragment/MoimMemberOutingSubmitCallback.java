/*
 * Handles the result of the outing request made through the submit listener. It hides the
 * fragment's progress bar, passes a true or false result to the fragment's outing listener, and
 * then closes the screen.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

/**
 * 확인창 - 요청 결과 콜백
 */
final class MoimMemberOutingSubmitCallback implements MoimInfoListener {
    final MoimMemberOutingSubmitListener owner;

    MoimMemberOutingSubmitCallback(MoimMemberOutingSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onMoimInfoResult(boolean success, MoimInfo moimInfo, int responseCode) {
        // The progress bar is hidden first, whatever the outcome.
        owner.fragment.progressBar.setVisibility(View.GONE);
        // A success flag with a null MoimInfo counts as a failure and reports false.
        if (success && moimInfo != null) {
            if (owner.fragment.outingListener != null) {
                owner.fragment.outingListener.onResult(true);
            }
        } else if (owner.fragment.outingListener != null) {
            owner.fragment.outingListener.onResult(false);
        }
        // The screen is popped only while a fragment manager is still available.
        if (owner.fragment.getFragmentManager() != null) {
            owner.fragment.getFragmentManager().popBackStack();
        }
    }
}
