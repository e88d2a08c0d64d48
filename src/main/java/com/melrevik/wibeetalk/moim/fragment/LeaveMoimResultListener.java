package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

/**
 * Reacts to the leave result by hiding the progress view, passing the result to the result
 * callback if one is set, and then popping the back stack.
 */
final class LeaveMoimResultListener implements MoimInfoListener {
    final ConfirmClickListener owner;
    
    LeaveMoimResultListener(ConfirmClickListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onMoimInfoResult(boolean result, MoimInfo info, int callbackCode) {
        owner.fragment.progressView.setVisibility(View.GONE);
        // resultCallback may be null, so the callback is optional.
        if (owner.fragment.resultCallback != null) {
            owner.fragment.resultCallback.onResult(result);
        }
        if (owner.fragment.isAdded() && !owner.fragment.isStateSaved()) {
            owner.fragment.getFragmentManager().popBackStack();
        }
    }
}
