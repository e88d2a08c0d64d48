package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * A callback for when the user confirms they wish to cancel joining.
 */
final class InfoCancelConfirmCallback implements SimpleActionCallback {

    final PayJoinInformationActivity activity;
    
    InfoCancelConfirmCallback(final PayJoinInformationActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onAction() {
        
        // The confirmation can arrive after the activity is already gone, so it is checked first.
        if(PayJoinInformationActivity.isDestroyed(activity)){
            return;
        }
        
        activity.finish();
    }
}
