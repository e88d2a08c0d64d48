/*
 * Lets the user enter a six-digit PIN twice on two secure keypads and checks the entry against a
 * set of rules. onViewCreated makes a random seed once and builds both keypads with it, or clears
 * and re-keys keypads that already exist, then wires the click and touch listeners. confirmPin
 * closes the keypads, checks both lengths, decrypts both ciphertexts with the same seed and
 * compares them. It then runs rule checks against firstPin, phoneNumber, two fixed patterns and
 * repeated digits. On any failure it shows a message and redraws the keypads, so onViewCreated
 * must have run before a confirm does anything.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import stringdecoder.StringDecoder;

import java.security.SecureRandom;
import java.util.Arrays;

public class IntegrationJoinInputPinFragment extends PaySecretKeyFragment {
	
	/**
	 * Set false in onCreate and true in onDestroy; confirmPin ignores calls while it is true.
	 */
	boolean destroyed = false;
	EditText firstPinInput;
	EditText secondPinInput;
	/**
	 * Made from 16 random bytes in onViewCreated; its bytes are the key for both keypads and for
	 * decryptPin, so all three must see the same value.
	 */
	String seed;
	com.quarira.transkey.SecureKeypad firstKeypad = null;	/* 뜰 키패드에 대한 객체 */
	com.quarira.transkey.SecureKeypad secondKeypad = null;	/* 확인 키패드에 대한 객체 */
	private View pinContainer;		/* 비밀번호 입력 화면 컨테이너 */
	private LinearLayout firstInputLayout;
	private LinearLayout secondInputLayout;
	private TextView firstInputText;
	private TextView secondInputText;
	private View imageContainer;
	View okButton = null;
	com.melrevik.wibeetalk.pay.PayResultListener pinStateListener;
	/**
	 * Compared with the entered PIN in confirmPin; a six-character value has its last four
	 * characters checked, any other length its text from index 4.
	 */
	String firstPin = null;
	/**
	 * Checked in confirmPin only when longer than nine characters.
	 */
	String phoneNumber = null;
	
	private boolean ready = false;
	
	/** 수신된 시드 값과 입력받은 비밀번호를 복호화 */
    static String decryptPin(byte[] seed,  String enPin, int pinLength) {
        // Stays null when decrypt returns false or throws, and the method then returns an empty
        // string.
        StringBuffer strpw = null;
        try {
            com.quarira.transkey.SecureKeypadCipher mapper = new com.quarira.transkey.SecureKeypadCipher("SEED");
            mapper.setKey(seed);

            byte[] tmp = new byte[pinLength];
            if (mapper.decrypt(enPin, tmp)) {
                strpw = new StringBuffer(new String(tmp));
                // Overwrites the plaintext bytes in the temporary buffer once they have been
                // copied into the result.
                Arrays.fill(tmp, (byte)0x01);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if( strpw != null ) {
            return strpw.toString();
        }

        return "";
    }
	
	/**
	 * Called after every rejected confirm so that each keypad that exists is redrawn for a new
	 * entry.
	 */
	final void refreshKeypads() {
		if( firstKeypad != null ) {
			firstKeypad.redraw();
		}
		if( secondKeypad != null ) {
			secondKeypad.redraw();
		}
	}
	
	/** 입력된 두 비밀번호를 검증 */
	void confirmPin() {
		// Returns when the fragment is destroyed or when Global.canClick reports false.
		if( destroyed || !Global.canClick() ) {
			return;
		}
		if( firstKeypad == null || secondKeypad == null ) {
			return;
		}
		// Closes any keypad that is showing before its input length and ciphertext are read.
		if (firstKeypad.isShowing()) {
			firstKeypad.close();
		}
		if (secondKeypad.isShowing()) {
			secondKeypad.close();
		}
		int firstLength = firstKeypad.getInputLength();
		int secondLength = secondKeypad.getInputLength();
		// Both entries must be exactly six long; for example, lengths 5 and 6 show the too-short
		// message and nothing is decrypted.
		if (firstLength != 6 || secondLength != 6) {
			showMessage(getString(R.string.wibeetalk_integration_join_members_pin_short));
			refreshKeypads();
			return;
		}
		// Both ciphertexts are decrypted with the same seed bytes, and the match is checked on the
		// plaintexts.
		String pin = decryptPin(seed.getBytes(), firstKeypad.getCipherText(), firstLength);
		if (!pin.equals(decryptPin(seed.getBytes(), secondKeypad.getCipherText(), secondLength))) {
			showMessage(getString(R.string.wibeetalk_integration_join_members_pin_not_matched));
			refreshKeypads();
			return;
		}
		
		// For example, firstPin "123456" gives start 2, so substring(start) is "3456".
		int start = firstPin != null && firstPin.length() == 6 ? 2 : 4;
		int index = firstPin.indexOf(pin);
		boolean valid = false;
		// Each rule that fails shows its own popup and breaks out of this block with valid still
		// false; only reaching the end marks the PIN valid.
		check: {
			// Error 1000 is shown when the PIN appears inside firstPin or contains firstPin's
			// tail; otherwise the remaining rules run in order.
			if (index < 0 && !pin.contains(firstPin.substring(start))) {
				if (phoneNumber.length() > 9) {
					String strippedNumber = phoneNumber.replaceAll(StringDecoder.decode("\u4153i!haM"), "");
					String[] parts = new String[3];
					int length = strippedNumber.length();
					// A 10-character number splits 3-3-4 and an 11-character one splits 3-4-4;
					// "01012345678" gives "010", "1234" and "5678". Other lengths leave every part
					// null, and the loop below skips null parts.
					if (length == 10) {
						parts[0] = strippedNumber.substring(0, 3);
						parts[1] = strippedNumber.substring(3, 6);
						parts[2] = strippedNumber.substring(6, 10);
					} else if (length == 11) {
						parts[0] = strippedNumber.substring(0, 3);
						parts[1] = strippedNumber.substring(3, 7);
						parts[2] = strippedNumber.substring(7, 11);
					}
					// Keeps only the middle and last groups, so the first group never triggers
					// this rule.
					String[] tail = Arrays.copyOfRange(parts, 1, 3);
					
					// Error 2000 when the PIN appears anywhere in the phone number once matching
					// characters are stripped.
					if (phoneNumber.replaceAll(StringDecoder.decode("\u5547+^5!x"), "").indexOf(pin) >= 0) {
						showPopupErrorById(R.string.wibeetalk_integration_join_members_pin_error_2000);
						break check;
					}
					
					boolean containsPart = false;
					if (pin == null) {
						containsPart = true;
					} else if (tail != null && tail.length > 0) {
						// Error 2000 also when the PIN contains the middle or last group of the
						// number.
						for (String part : tail) {
							if (part != null && pin.contains(part)) {
								containsPart = true;
								break;
							}
						}
					}
					if (containsPart) {
						showPopupErrorById(R.string.wibeetalk_integration_join_members_pin_error_2000);
						break check;
					}
				}
				
				/* 두 문자열의 4자리 구간이 비밀번호에 포함되는지 검사 */
				boolean matched = false;
				String firstPattern = StringDecoder.decode("\u4139=s#q~t}FYn:EpX2");
				// Slides a four-character window across the pattern; a 10-character pattern gives
				// 7 windows, at offsets 0 to 6.
				int firstCount = firstPattern.length() - 4 + 1;
				for (int idx = 0; idx < firstCount; idx++) {
					if (pin.indexOf(firstPattern.substring(idx, idx + 4)) >= 0) {
						matched = true;
						break;
					}
				}
				// The second pattern is checked only when no window of the first one matched;
				// either match gives error 3000.
				if (!matched) {
					String secondPattern = StringDecoder.decode("\u4a3et29k5Yd=W4{+RZ");
					int secondCount = secondPattern.length() - 4 + 1;
					for (int idx = 0; idx < secondCount; idx++) {
						if (pin.indexOf(secondPattern.substring(idx, idx + 4)) >= 0) {
							matched = true;
							break;
						}
					}
				}
				if (matched) {
					showPopupErrorById(R.string.wibeetalk_integration_join_members_pin_error_3000);
					break check;
				}
				
				/* 같은 문자가 4번 이상 연속되는지 검사 */
				boolean repeated = false;
				// For each position, counts how many following characters equal it without a
				// break; "112222" gives a count of 4 at index 2, which is rejected with error
				// 4000.
				for (int idx = 0; idx < pin.length(); idx++) {
					int count = 1;
					for (int next = idx + 1; next < pin.length(); next++) {
						if (idx == next) {
							continue;
						}
						if (pin.charAt(idx) != pin.charAt(next)) {
							break;
						}
						count++;
					}
					if (count >= 4) {
						repeated = true;
						break;
					}
				}
				if (repeated) {
					showPopupErrorById(R.string.wibeetalk_integration_join_members_pin_error_4000);
					break check;
				}
				valid = true;
			} else {
				showPopupErrorById(R.string.wibeetalk_integration_join_members_pin_error_1000);
			}
		}
		
		// A rejected PIN leaves both keypads redrawn for another try.
		if (!valid) {
			refreshKeypads();
			return;
		}
		if (pinStateListener != null) {
			firstKeypad.getCipherText();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Clears the flag so a re-created fragment accepts confirms again.
		destroyed = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;

		view = inflater.inflate(R.layout.members_input_pin_fragment, container, false);

        view.setOnClickListener(null);

        if (getActivity() != null) {
            // Resizes the window for the keypad area and keeps the system soft keyboard hidden
            // when the screen opens.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        }

		firstInputLayout = (LinearLayout) view.findViewById(R.id.ll_pay_pin_registration_fragment_frist_input);
		firstInputText = (TextView) view.findViewById(R.id.tv_pay_pin_registration_fragment_frist_input_text);
		firstPinInput = (EditText) view.findViewById(R.id.et_pay_pin_registration_fragment_frist_input_field);

        // The first field is labelled for entry and the second for confirmation.
        firstInputText.setText(R.string.wibeetalk_integration_join_members_pin_input);

		secondInputLayout = (LinearLayout) view.findViewById(R.id.ll_pay_pin_registration_fragment_second_input);
		secondInputText = (TextView) view.findViewById(R.id.tv_pay_pin_registration_fragment_second_input_text);
		secondPinInput = (EditText) view.findViewById(R.id.et_pay_pin_registration_fragment_second_input_field);

        secondInputText.setText(R.string.wibeetalk_integration_join_members_pin_confirm);

		imageContainer = view.findViewById(R.id.ll_pay_pin_registration_image_pin_container);


        /* 닫기버튼 */
        View closeBtn = view.findViewById(R.id.view_dontalk_title_bar_close);

        closeBtn.setVisibility(View.VISIBLE);
        // The close button is made visible here and handled by a listener holding this fragment.
        closeBtn.setOnClickListener(new PinBackClickListener(this));

        /* 핀 초기화 버튼 숨김 */
        view.findViewById(R.id.et_pay_pin_registration_fragment_resetting_btn).setVisibility(View.GONE);

        TextView titleView = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
        TextView subTitleView = (TextView) view.findViewById(R.id.tv_pay_pin_registration_sub_title);

        titleView.setText(getString(R.string.wibeetalk_integration_join_members_pin_title));
        subTitleView.setText(getString(R.string.wibeetalk_integration_join_members_pin_message));

		pinContainer = view.findViewById(R.id.ll_pay_pin_layout_container);
		okButton = view.findViewById(R.id.tv_pay_pin_registration_ok);
		// The OK button is handled by a confirm listener that holds this fragment.
		okButton.setOnClickListener(new PinConfirmClickListener(this));

        firstInputLayout.setVisibility(View.VISIBLE);
        secondInputLayout.setVisibility(View.VISIBLE);
		return view;
	}
	
	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		/* 비밀번호 시드값 저장  */
		if (seed == null || (seed != null && seed.isEmpty())) {
            /* 보안장치 시드 생성하기 */
            SecureRandom random = new SecureRandom();

            // Runs only when no seed exists yet, so a view re-created with a seed already set
            // keeps the same key.
            byte[] bytePassword = new byte[16];

            random.nextBytes(bytePassword);
            seed = new String(bytePassword);
		}
		
		// Both keypads share the same keypad frame and balloon popup, but each has its own input
		// field, scroll view and key layout.
		if (firstKeypad == null) {
			String msg = getString( R.string.wibeetalk_pay_join_step4_pin_input_hint );
			/* 첫번째 키패드 */
			FrameLayout fl_keypad = (FrameLayout) getView().findViewById(R.id.fl_pay_pin_registration_fragment_keypad);
			EditText et_address = (EditText) getView().findViewById(R.id.et_pay_pin_registration_fragment_frist_input_field);
			HorizontalScrollView pin_keyscroll = (HorizontalScrollView) getView().findViewById(R.id.pin_keyscroll);
			LinearLayout pin_keylayout = (LinearLayout) getView().findViewById(R.id.pin_keylayout);
			RelativeLayout v_popup = (RelativeLayout)getView().findViewById(R.id.keypadBallon);
			
			try {
				String seedCopy = seed;
				if (firstKeypad == null) {
		        	firstKeypad = createKeypad();
				}
				// The keypad is set up with a maximum length of 6 and the current seed.
				Intent intent = createKeypadIntent("text1", msg, 6, seedCopy);
	            firstKeypad.setup(intent, fl_keypad, et_address, pin_keyscroll, pin_keylayout, v_popup);
	            firstKeypad.buildKeys();
			} catch( Exception ex ) {
				ex.printStackTrace();
			}
			
			// When the image container is visible, a timeout task is posted to run 100 ms later.
			if (imageContainer.getVisibility() == View.VISIBLE) {
			    new Handler().postDelayed(new InputPinTimeoutTask(IntegrationJoinInputPinFragment.this), 100);
			}
		} else {
			// An existing keypad is cleared and given the current seed instead of being rebuilt.
			firstKeypad.clear();
			firstKeypad.setKey(seed.getBytes());
		}

		if (secondKeypad == null) {
			String msg = getString( R.string.wibeetalk_pay_join_step4_pin_input_hint );
			/* 두번째 키패드 */
			FrameLayout fl_keypad = (FrameLayout) getView().findViewById(R.id.fl_pay_pin_registration_fragment_keypad);
			EditText et_address = (EditText) getView().findViewById(R.id.et_pay_pin_registration_fragment_second_input_field);
			HorizontalScrollView pin_keyscroll = (HorizontalScrollView) getView().findViewById(R.id.pin_confirm_keyscroll);
			LinearLayout pin_keylayout = (LinearLayout) getView().findViewById(R.id.pin_confirm_keylayout);
			RelativeLayout v_popup = (RelativeLayout)getView().findViewById(R.id.keypadBallon);
			try {
				String seedCopy = seed;
				if (secondKeypad == null) {
					secondKeypad = createKeypad();
				}
				Intent intent = createKeypadIntent("text1", msg, 6, seedCopy);
	            secondKeypad.setup(intent, fl_keypad, et_address, pin_keyscroll, pin_keylayout, v_popup);
	            secondKeypad.buildKeys();
	            // Only the confirmation keypad gets a key listener.
	            secondKeypad.setListener(new PinKeyListener(this));
			} catch( Exception e ) {
				e.printStackTrace();
			}
		} else {
			secondKeypad.clear();
			secondKeypad.setKey(seed.getBytes());
		}
		
		firstPinInput.setOnClickListener(new PinFieldClickListener(this));
		
		// One touch listener serves both the first field and the first keypad's key layout.
		PinFieldTouchListener pinFieldTouchListener = new PinFieldTouchListener(this);
		getView().findViewById(R.id.pin_keylayout).setOnTouchListener(pinFieldTouchListener);
		firstPinInput.setOnTouchListener(pinFieldTouchListener);
		
		// The container gets its own click and touch listeners, separate from the field listeners.
		pinContainer.setOnClickListener(new PinButtonClickListener(this));
		pinContainer.setOnTouchListener(new PinButtonTouchListener(this));
		
		secondPinInput.setOnClickListener(new PinSecondFieldClickListener(this));
		
		// The confirmation field and its key layout likewise share one touch listener.
		PinSecondFieldTouchListener pinSecondFieldTouchListener = new PinSecondFieldTouchListener(this);
		getView().findViewById(R.id.pin_confirm_keylayout).setOnTouchListener(pinSecondFieldTouchListener);
		secondPinInput.setOnTouchListener(pinSecondFieldTouchListener);
	}

}
