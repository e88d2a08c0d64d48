/*
 * Acts on the single button of the wait-for-approval alert raised by
 * MoimSlidingJoinResultListener, reaching MoimSlidingActivity through that parent; nothing happens
 * once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class MoimSlidingJoinDialogListener implements SimpleActionCallback {
    final MoimSlidingJoinResultListener parent;
    final CustomAlertDialog dialog;
    
    MoimSlidingJoinDialogListener(MoimSlidingJoinResultListener parent,
            CustomAlertDialog dialog0) {
        this.parent = parent;
        this.dialog = dialog0;
    }
    
    @Override
    public final void onAction() {
        if (parent.activity.destroyed) {
            return;
        }
        
        if (dialog != null) {
            dialog.dismiss();
        }
        
        // With more than one moim left, the current page's moim leaves the list and the pager
        // rebuilds, e.g. three moims with page 1 open leave two; with one moim, or no list or
        // pager, the activity closes.
        if (parent.activity.moimList != null && parent.activity.pager != null && parent.activity.moimList.size() > 1) {
            parent.activity.moimList.remove(parent.activity.pager.getCurrentItem());
            parent.activity.pagerAdapter.notifyDataSetChanged();
        } else {
            parent.activity.finish();
        }
    }
}
