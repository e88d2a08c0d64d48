/*
 * Handles the server reply that prepares the PIN registration screen. On success it stores the
 * returned key. Then, for each of the two keypads, it either builds the keypad on first use, over
 * its own input field and key layout, or clears it and loads the new key. The first keypad
 * forwards digits through PinInputKeyCallback, and the second submits through
 * PinInputCompleteCallback. PinInputSetupRunnable shows the first keypad after 100 ms, and only on
 * its first build. On failure the reply text, or a generic error, is shown.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PinInputSetupCallback implements PayResultListener {

    final PayInputPinFragment fragment;

    PinInputSetupCallback(final PayInputPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onPayResult(final boolean result, final PayAPIResponseData data) {
        // A reply that arrives after the fragment is destroyed is ignored before any view is
        // touched.
        if (PayInputPinFragment.isDestroyed(fragment)) {
            return;
        }

        PayInputPinFragment.hideProgress(fragment);

        // Both a true result and a non-null SEC_KEY are needed to take the setup path.
        if (result && data.SEC_KEY != null) {
            PayInputPinFragment.setEncryptedPin(fragment, data.SEC_KEY);
            // Null means this is the first reply, so the keypad is built; otherwise only its key
            // is replaced in the else branch.
            if (fragment.firstSecureKeypad == null) {
                //키패드를 셋업합니다.
                final String keyboardDesc = fragment.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
                final FrameLayout secureContainer = (FrameLayout) fragment.getView().findViewById(R.id.fl_pay_pin_registration_fragment_keypad);
                final EditText secureInput = (EditText) fragment.getView().findViewById(R.id.et_pay_pin_registration_fragment_frist_input_field);
                final HorizontalScrollView keyboardScroll = (HorizontalScrollView) fragment.getView().findViewById(R.id.pin_keyscroll);
                final LinearLayout buttons = (LinearLayout) fragment.getView().findViewById(R.id.pin_keylayout);
                final RelativeLayout balloon = (RelativeLayout) fragment.getView().findViewById(R.id.keypadBallon);
                final String secureKey = data.SEC_KEY;
                try {
                    if (fragment.firstSecureKeypad == null) {
                        fragment.firstSecureKeypad = fragment.createKeypad();
                    }
                    // Both keypads get the same six-digit limit and the key from this reply.
                    Intent securePinIntent = fragment.createKeypadIntent("text1", keyboardDesc, 6, secureKey);
                    fragment.firstSecureKeypad.setup(securePinIntent, secureContainer, secureInput, keyboardScroll, buttons, balloon);
                    fragment.firstSecureKeypad.buildKeys();
                    fragment.firstSecureKeypad.setListener(new PinInputKeyCallback(fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The delayed show is posted only when the first field is visible, in line with
                // PinInputKeyCallback, which ignores input while that field is hidden.
                if (PayInputPinFragment.getFirstInputField(fragment).getVisibility() == View.VISIBLE) {
                    Handler delayHide = new Handler();
                    delayHide.postDelayed(new PinInputSetupRunnable(this), 100);
                }
            } else {
                // clear() runs before the new key bytes are passed in with setKey(byte[]), using
                // the platform default charset.
                fragment.firstSecureKeypad.clear();
                byte[] encryptedPin = data.SEC_KEY.getBytes();
                fragment.firstSecureKeypad.setKey(encryptedPin);
            }

            // The confirm keypad is prepared from the same reply, whether or not the first keypad
            // was just built.
            if (fragment.secondSecureKeypad == null) {
                //키패드를 셋업합니다.
                final String keyboardDesc = fragment.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
                final FrameLayout secureContainer = (FrameLayout) fragment.getView().findViewById(R.id.fl_pay_pin_registration_fragment_keypad);
                // Uses the same container and balloon as the first keypad, but its own input field
                // and confirm key layout.
                final EditText secureInput = (EditText) fragment.getView().findViewById(R.id.et_pay_pin_registration_fragment_second_input_field);
                final HorizontalScrollView keyboardScroll = (HorizontalScrollView) fragment.getView().findViewById(R.id.pin_confirm_keyscroll);
                final LinearLayout buttons = (LinearLayout) fragment.getView().findViewById(R.id.pin_confirm_keylayout);
                final RelativeLayout balloon = (RelativeLayout) fragment.getView().findViewById(R.id.keypadBallon);
                final String secureKey = data.SEC_KEY;
                try {
                    if (fragment.secondSecureKeypad == null) {
                        fragment.secondSecureKeypad = fragment.createKeypad();
                    }
                    Intent securePinIntent = fragment.createKeypadIntent("text1", keyboardDesc, 6, secureKey);
                    fragment.secondSecureKeypad.setup(securePinIntent, secureContainer, secureInput, keyboardScroll, buttons, balloon);
                    fragment.secondSecureKeypad.buildKeys();
                    // This listener submits the PIN once six digits are entered on the confirm
                    // keypad.
                    fragment.secondSecureKeypad.setListener(new PinInputCompleteCallback(fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // On reuse, earlier input is cleared before the new key is set as bytes in the
                // platform default charset.
                fragment.secondSecureKeypad.clear();
                byte[] encryptedPin = data.SEC_KEY.getBytes();
                fragment.secondSecureKeypad.setKey(encryptedPin);
            }

        } else {
            if (data != null) {
                if ("finish".equals(data.COM_RSLT_CD)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    fragment.showDialog(data.COM_RSLT_TXT);
                }
            } else {
                // With no reply data there is no text to show, so the fragment's generic error is
                // used.
                fragment.showUnknownError();
            }
        }
    }
}
