package com.melrevik.wibeetalk.pay.pin;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Touching the PIN container hides the system keyboard and brings up the secure keypad after a
 * short delay.
 */
final class PinCheckTouchListener implements View.OnTouchListener {

    final PayCheckPinFragment fragment;

    PinCheckTouchListener(final PayCheckPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        Global.hideSoftKeyboard(fragment.getActivity());
        // Returns false when keyPad.isShowing() is already true, so the touch is not consumed
        // again.
        if (fragment.keyPad != null && fragment.keyPad.isShowing()) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The 100 ms delay lets the system keyboard hide before the secure keypad runs show(4);
            // ACTION_DOWN is consumed so later events in the gesture come here too.
            PayCheckPinFragment.getPinContainer(fragment).postDelayed(new PinCheckTouchRunnable(this), 100);
            return true;
        } else {
            return false;
        }
    }
}
