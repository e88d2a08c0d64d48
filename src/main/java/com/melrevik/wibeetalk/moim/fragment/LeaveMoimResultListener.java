package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

/**
 * Reacts to the moim info result by hiding the grid, passing the result to the empty view if one
 * is set, and then calling the fragment manager's c().
 */
final class LeaveMoimResultListener implements MoimInfoListener {
    final ConfirmClickListener owner;
    
    LeaveMoimResultListener(ConfirmClickListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onMoimInfoResult(boolean result, MoimInfo info, int callbackCode) {
        owner.fragment.gridView.setVisibility(View.GONE);
        // emptyView may be null, so the callback is optional.
        if (owner.fragment.emptyView != null) {
            owner.fragment.emptyView.onResult(result);
        }
        if (owner.fragment.isAdded() && !owner.fragment.isStateSaved()) {
            owner.fragment.getFragmentManager().popBackStack();
        }
    }
}
