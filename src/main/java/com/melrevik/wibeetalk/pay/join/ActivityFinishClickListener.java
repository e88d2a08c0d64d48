/*
 * Closes the owning join control activity on any click, with no destroyed-state or click-throttle
 * check before calling finish.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
final class ActivityFinishClickListener implements View.OnClickListener {

    final PayJoinControlActivity activity;
    
    ActivityFinishClickListener(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
