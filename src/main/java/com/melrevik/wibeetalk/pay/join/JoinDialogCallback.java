package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Handles the join activity warning dialog.
 * @see PayJoinControlActivity
 */
final class JoinDialogCallback implements ConfirmCancelCallback {

    final PayJoinControlActivity activity;
    
    JoinDialogCallback(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onConfirm() {
        
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        
        if(PayJoinControlActivity.getConfirmDialog(activity) != null) {
            PayJoinControlActivity.getConfirmDialog(activity).dismiss();
        }
        try {
            // The waiting flag is set before the V3 status watch starts, and it is rolled back if
            // that throws.
            PayJoinControlActivity.setWaitingForAuth(activity, true);
            activity.v3Manager.checkStatus();
        } catch (final Exception e) {
            PayJoinControlActivity.setWaitingForAuth(activity, false);
        }
        
    }

    @Override
    public final void onCancel() {
        // onCancel dismisses the dialog and finishes the activity without checking whether it is
        // destroyed.
        if(PayJoinControlActivity.getConfirmDialog(activity) != null) {
            PayJoinControlActivity.getConfirmDialog(activity).dismiss();
        }
        activity.finish();
    }
    
}
