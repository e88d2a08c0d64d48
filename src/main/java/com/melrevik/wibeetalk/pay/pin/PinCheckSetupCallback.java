/*
 * Handles the server reply that opens the check-PIN screen. On success it stores the returned
 * SEC_KEY on the fragment, builds the secure keypad over the fragment's views with a six-digit
 * limit, and posts PinCheckShowKeypadRunnable to show it after 100 ms. On failure it shows the
 * reply text, or a generic error when there is no reply. Keypad events then reach the fragment
 * through PinCheckKeyCallback.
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

final class PinCheckSetupCallback implements PayResultListener {

    final PayCheckPinFragment fragment;

    PinCheckSetupCallback(final PayCheckPinFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onPayResult(final boolean result, final PayAPIResponseData data) {
        // When isDestroyed reports true, nothing runs, so no views are looked up on a fragment
        // that is gone.
        if (PayCheckPinFragment.isDestroyed(fragment)) {
            return;
        }

        fragment.setProgressVisible(View.GONE);

        // Both a true result and a non-null SEC_KEY are needed; a true result without a key takes
        // the error branch.
        if (result && data.SEC_KEY != null) {
            PayCheckPinFragment.setPayKey(fragment, data.SEC_KEY);
            //키패드를 셋업합니다.
            final String keyboardDesc = fragment.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
            final FrameLayout secureContainer = (FrameLayout) fragment.getView().findViewById(R.id.fl_pay_check_pin_fragment_keypad);
            final EditText secureInput = (EditText) fragment.getView().findViewById(R.id.et_pay_check_pin_layout_input_pin);
            final HorizontalScrollView keyboardScroll = (HorizontalScrollView) fragment.getView().findViewById(R.id.keyscroll);
            final LinearLayout buttons = (LinearLayout) fragment.getView().findViewById(R.id.keylayout);
            final RelativeLayout balloon = (RelativeLayout) fragment.getView().findViewById(R.id.keypadBallon);
            final String secureKey = data.SEC_KEY;
            try {
                // An existing keypad is reused, so a repeated reply runs setup again on the same
                // object.
                if (fragment.keyPad == null) {
                    fragment.keyPad = fragment.createKeypad();
                }
                // The 6 is the PIN length, and the reply's key reaches the keypad through this
                // intent.
                Intent securePinIntent = fragment.createKeypadIntent("text1", keyboardDesc, 6, secureKey);
                fragment.keyPad.setup(securePinIntent, secureContainer, secureInput, keyboardScroll, buttons, balloon);
                fragment.keyPad.buildKeys();
                fragment.keyPad.setListener(new PinCheckKeyCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Handler delayHide = new Handler();
            delayHide.postDelayed(new PinCheckShowKeypadRunnable(this), 100);
        } else {
            if (data != null) {
                // A "finish" result code shows the text as a dialog; any other code shows it as a
                // popup.
                if ("finish".equals(data.COM_RSLT_CD)) {
                    fragment.showDialog(data.COM_RSLT_TXT);
                } else {
                    fragment.showPopup(data.COM_RSLT_TXT);
                }
            } else {
                fragment.showPopupErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
            }
        }
    }
}
