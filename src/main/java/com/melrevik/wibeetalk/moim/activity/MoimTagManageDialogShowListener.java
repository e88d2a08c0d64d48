/*
 * On a MoimActionListener trigger, shows MoimTagManageActivity's prepared unsupportedToast if one
 * exists, and does nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.view.MoimActionListener;

final class MoimTagManageDialogShowListener implements MoimActionListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageDialogShowListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onActionTriggered() {
        if (activity.destroyed) {
            return;
        }
        
        if (activity.unsupportedToast != null) {
            activity.unsupportedToast.show();
        }
    }
}
