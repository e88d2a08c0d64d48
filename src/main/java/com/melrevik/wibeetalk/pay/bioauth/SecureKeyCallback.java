/*
 * Receives the secure key lookup result for the PIN fragment. On success with a key, the first
 * call builds the secure keypad and wires it to the fragment's input, scroll, key layout and
 * balloon views. Later calls clear the existing keypad and give it the new key. On failure it
 * shows the server's result text or an unknown-error dialog.
 */
package com.melrevik.wibeetalk.pay.bioauth;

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

/**
 * 패스워드 조회 결과 리스너
 * 
 *
 */
final class SecureKeyCallback implements PayResultListener {

  final PayBioAuthPinFragment fragment;

  SecureKeyCallback(final PayBioAuthPinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPayResult(final boolean retVal, final PayAPIResponseData data) {

    // A detached fragment has no activity or views, so the result is dropped before anything
    // touches the layout.
    if (this.fragment.getActivity() == null) {
      return;
    }

    PayBioAuthPinFragment.getProgressBar(this.fragment).setVisibility(View.GONE);

    if (retVal && data.SEC_KEY != null) {
      if (this.fragment.secureKeypad == null) {

        PayBioAuthPinFragment pinFragment = this.fragment;
        String hint = this.fragment.getString(R.string.wibeetalk_pay_join_step4_pin_input_hint);
        FrameLayout keypadFrame =
          (FrameLayout) this.fragment.getView().findViewById(R.id.fl_pay_bio_auth_pin_fragment_keypad);
        EditText pinInput = (EditText) this.fragment.getView().findViewById(R.id.et_pay_bio_auth_pin);
        HorizontalScrollView keyScroll =
          (HorizontalScrollView) this.fragment.getView().findViewById(R.id.pin_keyscroll);
        LinearLayout keyLayout = (LinearLayout) this.fragment.getView().findViewById(R.id.pin_keylayout);
        RelativeLayout keypadBalloon = (RelativeLayout) this.fragment.getView().findViewById(R.id.keypadBallon);
        String secKey = data.SEC_KEY;

        // 보안 키패드 생성 및 초기화
        try {
          if (pinFragment.secureKeypad == null) {
            pinFragment.secureKeypad = pinFragment.createKeypad();
          }
          // The keypad intent carries the hint, the value 6 and the server key. An exception
          // anywhere in setup is printed, and the rest of the callback still runs.
          Intent intent = pinFragment.createKeypadIntent("text1", hint, 6, secKey);
          pinFragment.secureKeypad.setup(intent, keypadFrame, pinInput, keyScroll, keyLayout, keypadBalloon);
          pinFragment.secureKeypad.buildKeys();
          pinFragment.secureKeypad.setListener(new PinInputListener(pinFragment));
        } catch (Exception e) {
          e.printStackTrace();
        }

        Handler handler = new Handler();

        // Runs PinScrollRunnable through a Handler after 100 ms rather than immediately.
        handler.postDelayed(new PinScrollRunnable(this), 100);

      } else {

        this.fragment.secureKeypad.clear();

        // Reusing the keypad only clears its input and swaps in the new key. The key is the
        // string's bytes in the platform default charset.
        this.fragment.secureKeypad.setKey(data.SEC_KEY.getBytes());
      }

    } else {

      // A failed or keyless result with response data shows COM_RSLT_TXT whatever COM_RSLT_CD
      // holds. Only a null data object falls back to the generic error.
      if (data != null) {
        if ("finish".equals(data.COM_RSLT_CD)) {
          this.fragment.showDialog(data.COM_RSLT_TXT);
        } else {
          this.fragment.showDialog(data.COM_RSLT_TXT);
        }
      } else {
        this.fragment.showUnknownError();
      }
    }
  }
}
