package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Handles the cancel confirmation callback by finishing the joining activity.
 * @see PayJoinControlActivity
 */
final class CancelConfirmCallback implements SimpleActionCallback {

    final CancelClickListener cancelClick;
    
    CancelConfirmCallback(final CancelClickListener parent){
        cancelClick = parent;
    }
    
    @Override
    public final void onAction() {
        // This finishes the activity without a destroyed check.
        cancelClick.activity.finish();        
    }
    
}
