/*
 * Pops the fragment manager's back stack when the button is clicked, unless
 * DutchPayConfirmationFragment.isDestroyed reports the fragment as destroyed.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final DutchPayConfirmationFragment fragment;
    
	BackButtonListener(DutchPayConfirmationFragment fragment) {
	    this.fragment = fragment;
    }
	
    @Override
    public final void onClick(View view) {
        if (DutchPayConfirmationFragment.isDestroyed(fragment)) return;
        fragment.getFragmentManager().popBackStack();
    }
}
