/*
 * Builds the three secure keypads of PayPinChangeActivity (current PIN, new PIN and confirm PIN)
 * once the server returns SEC_KEY. Each keypad is created only if its field is null. It is then
 * set up with an intent from createSecretKeyIntent carrying the same SEC_KEY and hint, and its
 * keys are built. Each keypad is bound to the shared keypad frame and balloon, but to its own
 * input field, scroll view and key layout. Only the confirm keypad gets PinLengthKeyListener,
 * which later triggers the change request. A failed request shows an error dialog instead.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.quarira.transkey.SecureKeypad;

final class PinKeypadSetupCallback implements PayResultListener {
    final PayPinChangeActivity activity;

    PinKeypadSetupCallback(PayPinChangeActivity payPinChangeActivity) {
        this.activity = payPinChangeActivity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // Replies that arrive after destruction are ignored, and the keypad fields keep whatever
        // they held before.
        if (!this.activity.destroyed) {
            PayPinChangeActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            // A success reply without SEC_KEY goes to the error branches. The same SEC_KEY value
            // is handed to all three keypads.
            if (success && data.SEC_KEY != null) {
                PayPinChangeActivity payPinChangeActivity = this.activity;
                String string = this.activity.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
                // The frame looked up here and the view with id keypadBallon are the same views
                // for all three keypads. Only the input field, scroll view and key layout differ
                // between them.
                FrameLayout keypadLayout = (FrameLayout) this.activity.findViewById(R.id.fl_pay_change_pin_fragment_keypad);
                EditText currentPinInputField = (EditText) this.activity.findViewById(R.id.et_pay_change_pin_layout_current_pin_input_field);
                HorizontalScrollView currentKeyScroll = (HorizontalScrollView) this.activity.findViewById(R.id.current_keyscroll);
                LinearLayout currentKeyLayout = (LinearLayout) this.activity.findViewById(R.id.current_keylayout);
                RelativeLayout currentKeyBallon = (RelativeLayout) this.activity.findViewById(R.id.keypadBallon);
                String str = data.SEC_KEY;
                // Each keypad has its own try block, so an exception while setting one up is
                // printed and the next keypad is still attempted.
                try {
                    // If this callback runs again, the existing instance is reused: setup and
                    // buildKeys run again on the same object instead of on a new one.
                    if (payPinChangeActivity.currentPinKeypad == null) {
                        payPinChangeActivity.currentPinKeypad = new SecureKeypad(payPinChangeActivity);
                    }
                    // The intent is built first because setup takes it as its first argument; in
                    // all three blocks, buildKeys follows setup.
                    Intent intent = payPinChangeActivity.createSecretKeyIntent(4, "text1", string, 6, str);
                    payPinChangeActivity.currentPinKeypad.setup(intent, keypadLayout, currentPinInputField, currentKeyScroll, currentKeyLayout, currentKeyBallon);
                    payPinChangeActivity.currentPinKeypad.buildKeys();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These locals are reassigned rather than declared anew, so payPinChangeActivity,
                // string and keypadLayout end up with the same values as in the first block.
                payPinChangeActivity = this.activity;
                string = this.activity.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
                keypadLayout = (FrameLayout) this.activity.findViewById(R.id.fl_pay_change_pin_fragment_keypad);
                EditText changePinInputField = (EditText) this.activity.findViewById(R.id.et_pay_change_pin_layout_change_pin_input_field);
                HorizontalScrollView newKeyScroll = (HorizontalScrollView) this.activity.findViewById(R.id.new_keyscroll);
                LinearLayout newKeyLayout = (LinearLayout) this.activity.findViewById(R.id.new_keylayout);
                RelativeLayout newKeyBallon = (RelativeLayout) this.activity.findViewById(R.id.keypadBallon);
                str = data.SEC_KEY;
                try {
                    // As with the current keypad, the new keypad is constructed only when the
                    // field is still null.
                    if (payPinChangeActivity.newPinKeypad == null) {
                        payPinChangeActivity.newPinKeypad = new SecureKeypad(payPinChangeActivity);
                    }
                    Intent intent2 = payPinChangeActivity.createSecretKeyIntent(4, "text1", string, 6, str);
                    payPinChangeActivity.newPinKeypad.setup(intent2, keypadLayout, changePinInputField, newKeyScroll, newKeyLayout, newKeyBallon);
                    payPinChangeActivity.newPinKeypad.buildKeys();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                payPinChangeActivity = this.activity;
                string = this.activity.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
                keypadLayout = (FrameLayout) this.activity.findViewById(R.id.fl_pay_change_pin_fragment_keypad);
                EditText changePinCheckInputField = (EditText) this.activity.findViewById(R.id.et_pay_change_pin_layout_change_pin_check_input_field);
                HorizontalScrollView confirmKeyScroll = (HorizontalScrollView) this.activity.findViewById(R.id.confirm_keyscroll);
                LinearLayout confirmKeyLayout = (LinearLayout) this.activity.findViewById(R.id.confirm_keylayout);
                RelativeLayout confirmKeyBallon = (RelativeLayout) this.activity.findViewById(R.id.keypadBallon);
                String secKey = data.SEC_KEY;
                try {
                    // The confirm keypad follows the same create-if-null, setup, buildKeys order
                    // as the other two.
                    if (payPinChangeActivity.confirmPinKeypad == null) {
                        payPinChangeActivity.confirmPinKeypad = new SecureKeypad(payPinChangeActivity);
                    }
                    Intent createSecretKeyIntent = payPinChangeActivity.createSecretKeyIntent(4, "text1", string, 6, secKey);
                    payPinChangeActivity.confirmPinKeypad.setup(createSecretKeyIntent, keypadLayout, changePinCheckInputField, confirmKeyScroll, confirmKeyLayout, confirmKeyBallon);
                    payPinChangeActivity.confirmPinKeypad.buildKeys();
                    // The length listener is attached last and, in this callback, only to the
                    // confirm keypad. If setup or buildKeys throws, it is never attached and
                    // reaching six digits submits nothing.
                    payPinChangeActivity.confirmPinKeypad.setListener(new PinLengthKeyListener(payPinChangeActivity));
                    return;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    return;
                }
            } else if (data != null) {
                // Unlike the change and cancel callbacks, this one does not check SEC_KEY_SEND;
                // only "finish" in COM_RSLT_CD selects the dialog with callback.
                if ("finish".equals(data.COM_RSLT_CD)) {
                    this.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                    return;
                } else {
                    this.activity.showErrorDialog(data.COM_RSLT_TXT);
                    return;
                }
            } else {
                this.activity.showUnknownError();
                return;
            }
        }
        return;
    }
}
