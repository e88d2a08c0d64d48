/*
 * Closes the dutch-pay confirmation screen by popping the fragment manager's back stack when
 * clicked.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final DutchPayConfirmationFragment fragment;
    
	BackButtonListener(DutchPayConfirmationFragment dutchpayconfirmationfragment) {
	    fragment = dutchpayconfirmationfragment;
    }
	
    @Override
    public final void onClick(View view) {
        // The destroyed check comes first, so a late click never touches a fragment that is
        // already torn down.
        if (DutchPayConfirmationFragment.isDestroyed(fragment)) return;
        fragment.getFragmentManager().popBackStack();
    }
}
