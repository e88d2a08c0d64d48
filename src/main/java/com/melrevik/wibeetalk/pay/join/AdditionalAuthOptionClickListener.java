/*
 * Switches the additional-authentication fragment between its two tabs by writing
 * fragment.authState and then redrawing through refreshAuthView. States 0 and 1 belong to the
 * security-way tab, chosen from the fragment's auth kind, and state 2 belongs to the account tab.
 * A click on the tab already shown returns without redrawing.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * Receives the event that the user selects an authentication method.
 * @see PayJoinAdditionalAuthenticationFragment
 */
final class AdditionalAuthOptionClickListener implements View.OnClickListener {
    
    final PayJoinAdditionalAuthenticationFragment fragment;
    
    AdditionalAuthOptionClickListener(final PayJoinAdditionalAuthenticationFragment parent){
        fragment = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        // Clicks that arrive after the fragment is destroyed are dropped before any fragment field
        // is read.
        if(PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment)){
            return;
        }
        
        if(!Global.canClick()) return;
        
        final int id = view.getId();

        if (id == fragment.securityWayTab.getId()) {

            // Guard against clicking on the current selection
            if (fragment.authState == 0
                    || fragment.authState == 1) {
                return;
            }

            // Kind "N" leaves authState unchanged and only shows an error. Kind "O" gives 0 and
            // "K" gives 1. Any other kind keeps the current state but still redraws.
            if ("N".equals(PayJoinAdditionalAuthenticationFragment.getAuthKind(fragment))) {
                fragment.showErrorResource(R.string.wibeetalk_pay_additional_cannot_select);
                return;
            } else if ("O".equals(PayJoinAdditionalAuthenticationFragment.getAuthKind(fragment))) {
                fragment.authState = 0;
            } else if ("K".equals(PayJoinAdditionalAuthenticationFragment.getAuthKind(fragment))) {
                fragment.authState = 1;
            }
            
            fragment.refreshAuthView();
            
        } else if (id == fragment.accountAuthTab.getId()) {

            // Guard against clicking on the current selection
            if (fragment.authState == 2) {
                return;
            }
            
            fragment.authState = 2;
            fragment.refreshAuthView();
        }
    }
    
}
