/*
 * Shows a PIN entry screen for biometric payment authentication. Once the view exists it shows a
 * progress bar, asks PayManager for a secure keypad through SecureKeyCallback, and attaches click
 * and touch handlers to the PIN field and the key layout. When OK is pressed, submitPin closes the
 * keypad, checks the input length and sends the keypad's cipher text to PayManager.requestPayment.
 * The static accessors give other classes access to the fragment's views.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

import protect.guard.encoded.resource.mask.cipher.opaque.util.runtime.internal.module.vault.runtime.data.cipher.bytes.core.index.output.hidden.opaque.layer.hidden.value.buffer.unpack.vault.StringDecoder;

public class PayBioAuthPinFragment extends PaySecretKeyFragment {

    // UI 컴포넌트
	ScrollView scrollView;
    EditText pinInput;
    View progressBar;
    View okButton;

    /**
     * While this is null, submitPin does nothing.
     */
    com.quarira.transkey.SecureKeypad secureKeypad = null;

    /**
     * Input shorter than this is rejected before any request is made; for example, 5 characters
     * gives the length error.
     */
    final int minPinLength = 6;

    // 콜백
    BioAuthCallback pinState;
    
    public PayBioAuthPinFragment() {
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // UI 초기화
        View view = inflater.inflate(R.layout.pay_bio_auth_pin_layout, container, false);
        
        // Passing null still makes the root view clickable, so taps land on it instead of on views
        // behind it.
        view.setOnClickListener(null);

        pinInput = (EditText) view.findViewById(R.id.et_pay_bio_auth_pin);
        scrollView = (ScrollView) view.findViewById(R.id.sv_pay_bio_auth_pin_layout_scroll_view);

        progressBar = view.findViewById(R.id.pb_pay_flow_activity_progressbar);

        okButton = view.findViewById(R.id.tv_pay_bio_auth_pin_btn_ok);
        okButton.setOnClickListener(clickListener);
        // The button starts disabled, so submitPin cannot run from it until the button is enabled.
        okButton.setEnabled(false);

        return view;
    }

    @Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Secure 키패드 요청
		if(getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
			// The progress bar is shown before the asynchronous keypad request starts.
			PayManager.getInstance().submitWithToken2(getActivity(), StringDecoder.decode("\u343dbqA|(NA>?F67M"), new SecureKeyCallback(this));
		}
		
        pinInput.setOnClickListener(new PinFragmentClick(this));

        // 키패드에 Touch Listener를 붙인다.
        PinFragmentTouch touchListener = new PinFragmentTouch(this);
        // getView() is non-null here because onCreateView has already returned the root view.
        getView().findViewById(R.id.pin_keylayout).setOnTouchListener(touchListener);
        pinInput.setOnTouchListener(touchListener);
	}

	// 입력한 PIN 검증 요청
	void submitPin() {
		if (secureKeypad != null) {
			if (secureKeypad.isShowing()) {
				secureKeypad.close();
			}
			String pin = secureKeypad.getCipherText();
			// The length comes from the keypad because the cipher text does not expose how many
			// characters were typed.
			if (pin == null || secureKeypad.getInputLength() == 0) {
				showMessage(getString(R.string.wibeetalk_pay_input_pin_empty_message));
				return;
			}
			if (secureKeypad.getInputLength() < minPinLength) {
				showMessageRes(R.string.wibeetalk_pay_input_pin_length_error_message);
				return;
			}
			PayManager payManager = PayManager.getInstance();
			progressBar.setVisibility(View.VISIBLE);
			String requestKey = StringDecoder.decode("\u4907~V~$#ffV%$:e");
			payManager.requestPayment(getActivity(), requestKey, "", pin, new PinResponseCallback(this));
		}
	}
	
	// OK 버튼 클릭  Listener
	private View.OnClickListener clickListener = new PinButtonClickListener(this);

	static EditText getPinInput(PayBioAuthPinFragment o) {
		return o.pinInput;
	}

	static View getProgressBar(PayBioAuthPinFragment o) {
		return o.progressBar;
	}

	static ScrollView getScrollView(PayBioAuthPinFragment o) {
		return o.scrollView;
	}

}
