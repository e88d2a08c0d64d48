/*
 * Click handler that submits the authentication method selected by the fragment's authState.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PayAuthTabClickListener implements View.OnClickListener {

    final PayJoinAdditionalAuthenticationFragment fragment;

    PayAuthTabClickListener(PayJoinAdditionalAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick() || PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment))
            return;

        // authState 0 calls submitPassword, 1 calls submitSecurityCard and 2 calls
        // submitAuthNumber. Any other value does nothing, and so does a blocked click or a
        // destroyed fragment.
        if (fragment.authState == 0) {
            fragment.submitPassword();
        } else if (fragment.authState == 1) {
            fragment.submitSecurityCard();
        } else if (fragment.authState == 2) {
            fragment.submitAuthNumber();
        }

    }

}
