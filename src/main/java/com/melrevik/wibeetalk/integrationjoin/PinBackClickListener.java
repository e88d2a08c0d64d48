/*
 * Click handler for IntegrationJoinInputPinFragment that acts through the fragment's destroyed
 * flag and its fragment manager.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinBackClickListener implements View.OnClickListener {
    final IntegrationJoinInputPinFragment fragment;

    PinBackClickListener(IntegrationJoinInputPinFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pops the back stack, unless the fragment is destroyed or Global.canClick()
     * refuses.
     */
    @Override
    public final void onClick(View v) {
        // The destroyed check comes first, so Global.canClick() is not consulted for a dead
        // fragment.
        if (this.fragment.destroyed) {
            return;
        }
        if (Global.canClick()) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
