/*
 * Touch version of CurrentPinFocusClickListener. On a finger-down over the current-PIN field, it
 * closes the new and confirm keypads, focuses the field and opens the current keypad.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.MotionEvent;
import android.view.View;

final class CurrentPinFocusTouchListener implements View.OnTouchListener {
    final PayPinChangeActivity activity;

    CurrentPinFocusTouchListener(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // If the keypad is already open, returning false lets the view handle the touch as usual.
        if (this.activity.currentPinKeypad.isShowing()) {
            return false;
        }
        // Only action 0, MotionEvent.ACTION_DOWN, opens the keypad; every other action is left
        // unconsumed.
        if (event.getAction() != 0) {
            return false;
        }
        if (this.activity.newPinKeypad.isShowing()) {
            this.activity.newPinKeypad.close();
        }
        if (this.activity.confirmPinKeypad.isShowing()) {
            this.activity.confirmPinKeypad.close();
        }
        PayPinChangeActivity.getCurrentPinInput(this.activity).requestFocus();
        this.activity.currentPinKeypad.show(4);
        // Returning true consumes the down event, so the view's own touch handling does not run
        // for it.
        return true;
    }
}
