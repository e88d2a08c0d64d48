/*
 * Click handler for PayCheckPinFragment that hides the soft keyboard. Then, when the fragment's
 * keyPad is null or not showing, it posts PinCheckDelayedHideRunnable on the pin container after
 * 100 ms.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CheckPinClickListener implements View.OnClickListener {
    final PayCheckPinFragment fragment;

    CheckPinClickListener(PayCheckPinFragment payCheckPinFragment) {
        this.fragment = payCheckPinFragment;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden on every click, even when the runnable is not posted.
        Global.hideSoftKeyboard(this.fragment.getActivity());
        if (this.fragment.keyPad == null || !this.fragment.keyPad.isShowing()) {
            PayCheckPinFragment.getPinContainer(this.fragment).postDelayed(new PinCheckDelayedHideRunnable(this), 100);
        }
    }
}
