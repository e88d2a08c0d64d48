/*
 * Shows the internet banking activity's cancel popup on any click routed here, skipping a
 * destroyed activity and clicks rejected by Global.canClick. One listener serves every view it is
 * set on without checking ids.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Handles click events for the internet banking activity.
 * {@link PayJoinInternetBankingActivity}
 */
final class InternetBankingClickListener implements View.OnClickListener {

    final PayJoinInternetBankingActivity activity;
    
    InternetBankingClickListener(final PayJoinInternetBankingActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        if(PayJoinInternetBankingActivity.isDestroyed(activity)){
            return;
        }
        
        if(!Global.canClick()) return;
        
        activity.showCancelPopup();
    }
}
