package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.PayManager;

/**
 * Receives the UI event that the user wants to request that the auth number be sent again.
 * {@link PayJoinAdditionalAuthenticationFragment}
 */
final class AdditionalAuthSendClickListener implements View.OnClickListener {

    final PayJoinAdditionalAuthenticationFragment fragment;
    
    AdditionalAuthSendClickListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        // The click may land after the fragment is destroyed, and the request would then have no
        // screen to report to.
        if(PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment)){
            return;
        }
        
        // Global.canClick() gates repeated taps so a single tap sends one resend request.
        if(!Global.canClick()) return;
        
        // The spinner is shown before submitting, and the callback hides it again on every
        // non-destroyed path.
        PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.VISIBLE);
        PayManager.getInstance().submit(fragment.getActivity(), 
                new AdditionalAuthResendCallback(this));

    }

}
