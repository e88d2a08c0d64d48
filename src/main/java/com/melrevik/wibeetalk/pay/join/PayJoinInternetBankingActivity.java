/*
 * Runs the internet banking join screen of the pay sign-up flow. The user agrees to the terms,
 * enters and confirms a banking ID, and types a password twice on two SecureKeypad instances. The
 * result is sent through PayManager.registerPassword. onCreate wires every view and asks
 * PayManager for keypad setup through PasswordKeypadResultCallback. The two keypads are shared
 * state: each open path closes the other one first, so at most one of them shows at a time.
 * requestJoin only proceeds after the terms box is ticked, the ID check button was pressed, and
 * both keypads exist.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.AllCaps;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

import com.melrevik.wibeetalk.Constants;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ItemUtils;
import com.quarira.transkey.SecureKeypad;
import strings.guard.encoded.runtime.module.cipher.obscure.unpack.resource.internal.mask.vault.reader.decode.transform.bytes.charset.input.output.helper.offset.layer.handler.value.buffer.util.support.StringDecoder;

public class PayJoinInternetBankingActivity extends PaySecretKeyActivity {

	View progressBar;
	View termsLayout;
	View agreeLayout;
	CheckBox agreeCheckBox;
	TextView agreeText;
	EditText bankingIdEdit;
	EditText passwordEdit;
	EditText passwordConfirmEdit;
	TextView idCheckText;
	View cancelView;
	View okView;

	/**
	 * Reset to false in onCreate and set to true in onDestroy; in this class it is read only
	 * through the static isDestroyed accessor.
	 */
	boolean destroyed = false;
	/**
	 * Both keypads stay null until something creates them; requestJoin returns without any dialog
	 * while either one is still null.
	 */
	SecureKeypad passwordKeypad = null;
	SecureKeypad confirmKeypad = null;
	/**
	 * Set only by the ID check button and cleared when the ID field becomes empty; requestJoin
	 * refuses to continue while it is false.
	 */
	boolean idChecked = false;

	/**
	 * 뱅킹 아이디 입력 시 한글 입력과 특수 문자 입력을 제한한다.
	 */
	InputFilter bankingIdFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The pattern is compiled on every call and tested against the whole inserted chunk,
			// so a paste with one disallowed character is dropped entirely; returning "" discards
			// the chunk, returning null keeps it as typed.
			Pattern ps = Pattern.compile(Constants.REGULAR_EXPRESSION_NO_SPECIAL_STRING_WITHOUT_KOREAN_STRING);
			if (!ps.matcher(source).matches() || source.toString().equals("?")) {
				return "";
			}
			return null;
		}
	};

	OnClickListener termsClickListener = new OnClickListener() {

		public void onClick(View v) {
			// One listener serves the terms, agree, cancel and OK views, and it tells them apart
			// by object identity.
			if (v == termsLayout) {
				// The terms page is the web view that ActivityClickListener opens.
				new ActivityClickListener(PayJoinInternetBankingActivity.this).onClick(v);

			} else if (v == agreeLayout) {
				agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
			} else if (v == cancelView) {
				finish();
			} else if (v == okView) {
				requestJoin();
			}
		}
	};

	/**
	 * 체크 박스의 선택 상태가 변경되는 경우 처리한다.
	 */
	OnCheckedChangeListener agreeCheckedListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			agreeText.setSelected(isChecked);
		}
	};

	/**
	 * 번호 입력 키패드 터치 처리
	 */
	OnTouchListener passwordTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			// The keypad toggles only on ACTION_UP, and the listener returns true for every event.
			// The view's own touch handling never runs, so the field gets no default focus or
			// system keyboard.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				if (passwordKeypad == null) {
					passwordKeypad = new SecureKeypad(PayJoinInternetBankingActivity.this);
				}

				// When isShowing() is false for this keypad, close() is called on the confirm
				// keypad before show(5) shows this one; this method and confirmTouchListener mirror
				// each other.
				if (passwordKeypad.isShowing()) {
					passwordKeypad.close();
				} else {
					if (confirmKeypad != null && confirmKeypad.isShowing()) {
						confirmKeypad.close();
					}

					passwordKeypad.show(5);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				break;
			}

			return true;
		}
	};

	/**
	 * 번호 입력 키패드 터치 처리
	 */
	OnTouchListener confirmTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				if (confirmKeypad == null) {
					confirmKeypad = new SecureKeypad(PayJoinInternetBankingActivity.this);
				}

				if (confirmKeypad.isShowing()) {
					confirmKeypad.close();
				} else {
					if (passwordKeypad != null && passwordKeypad.isShowing()) {
						passwordKeypad.close();
					}

					confirmKeypad.show(5);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				break;
			}

			return true;
		}
	};

	/**
	 * 페이 가입을 요청한다.
	 */
	final void requestJoin() {

		// Checks run in this order: terms agreement, ID check, then keypad existence. The first
		// two show an error dialog, while missing keypads make the method return silently.
		if (agreeCheckBox.isChecked() == false) {
			showErrorDialog(getString(R.string.wibeetalk_pay_check_terms_message));
			return;
		}

		if (idChecked == false) {
			showErrorDialog(getString(R.string.wibeetalk_pay_join_step4_internet_banking_id_not_check_message));
			return;
		}
		if (passwordKeypad == null || confirmKeypad == null) {
			return;
		}
		// Both keypads get close() before their values are read with getCipherText() and
		// getInputLength(), when isShowing() reports true for them.
		if (passwordKeypad.isShowing()) {
			passwordKeypad.close();
		}
		if (confirmKeypad.isShowing()) {
			confirmKeypad.close();
		}

		String bankingId = bankingIdEdit.getText().toString();
		// The values sent are cipher strings from the keypads, so the empty and length checks
		// below use getInputLength rather than the string lengths.
		String password = passwordKeypad.getCipherText();
		String confirm = confirmKeypad.getCipherText();

		// 공백 제약 확인
		if (bankingId == null || bankingId.length() == 0 || password == null || passwordKeypad.getInputLength() == 0 || confirm == null
				|| confirmKeypad.getInputLength() == 0) {
			showErrorDialog(getString(R.string.wibeetalk_pay_password_empty_message));
			return;
		}

		// 글자 길이 제약 확인
		int minLength = 6;
		// Both entries need at least 6 by getInputLength(); for example 5 and 8 fails, and the
		// dialog formats minLength into the message.
		if (passwordKeypad.getInputLength() < minLength || confirmKeypad.getInputLength() < minLength) {
			showErrorDialog(String.format(getString(R.string.wibeetalk_pay_password_length_error_message_format), minLength));
			return;
		}

		// 요청 날린다.
		PayManager payManager = PayManager.getInstance();
		// The progress bar is shown here and this method never hides it; the request outcome goes
		// to an ActivityPayResultListener built with this activity.
		progressBar.setVisibility(View.VISIBLE);
		payManager.registerPassword(this, bankingId, password, confirm, new ActivityPayResultListener(this));
	}

	/**
	 * 취소 버튼을 누른 경우 동작
	 */
	final void showCancelPopup() {
		// The two buttons read no and yes, and FinishCallback is given this activity as the
		// handler for the choice.
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_pay_join_cancel_message), null, getString(R.string.common_popup_no_iphone),
				getString(R.string.common_popup_yes_iphone), new FinishCallback(this));
		dialog.show();
	}

	@Override
	public void onBackPressed() {

		// When isShowing() is true for a keypad, Back calls close() on it and stops there; the
		// password keypad is checked first, and the screen closes only when neither returns true.
		if (passwordKeypad != null && passwordKeypad.isShowing()) {
			passwordKeypad.close();
			return;
		}

		if (confirmKeypad != null && confirmKeypad.isShowing()) {
			confirmKeypad.close();
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is reset in case it was set true by an earlier onDestroy on this instance.
		destroyed = false;

		setContentView(R.layout.pay_join_internet_banking_join_fragment_layout);

		progressBar = findViewById(R.id.pb_pay_join_internet_banking_progressbar);

		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_join_step4_internet_banking_title);
		// The title bar shows a close button instead of back. Close goes through the cancel
		// confirmation popup, while the system Back key in onBackPressed skips it.
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showCancelPopup();
			}
		});

		termsLayout = findViewById(R.id.ll_pay_join_internet_banking_fragment_btn_banking_service_terms);
		termsLayout.setOnClickListener(termsClickListener);

		agreeLayout = findViewById(R.id.ll_pay_join_internet_banking_fragment_agree);
		agreeLayout.setOnClickListener(termsClickListener);

		agreeCheckBox = (CheckBox) findViewById(R.id.cb_pay_join_internet_banking_fragment_agree);
		agreeCheckBox.setOnCheckedChangeListener(agreeCheckedListener);

		agreeText = (TextView) findViewById(R.id.tv_pay_join_internet_banking_fragment_agree_text);
		bankingIdEdit = (EditText) findViewById(R.id.et_pay_join_internet_banking_fragment_banking_id);
		idCheckText = (TextView) findViewById(R.id.tv_pay_join_internet_banking_join_id_check);
		passwordEdit = (EditText) findViewById(R.id.et_pay_join_internet_banking_fragment_banking_pw);
		passwordConfirmEdit = (EditText) findViewById(R.id.et_pay_join_internet_banking_fragment_banking_pw_check);

		cancelView = findViewById(R.id.tv_pay_join_internet_banking_join_fragment_cancel);
		cancelView.setOnClickListener(termsClickListener);

		okView = findViewById(R.id.tv_pay_join_internet_banking_join_fragment_ok);
		okView.setOnClickListener(termsClickListener);

		// The private IME options come from the string that StringDecoder.decode returns.
		bankingIdEdit.setPrivateImeOptions(StringDecoder.decode("\u5911MncK.j;Cps!NBsmwaq7]OXtNn-l^}.KH"));
		bankingIdEdit.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// On ACTION_UP, both secure keypads are closed first. The event is then handed to
				// the EditText's own onTouchEvent so cursor placement still works, and the system
				// keyboard is shown. Other actions are consumed without being forwarded, because
				// the listener returns true.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (passwordKeypad != null && passwordKeypad.isShowing()) {
						passwordKeypad.close();
					}
					if (confirmKeypad != null && confirmKeypad.isShowing()) {
						confirmKeypad.close();
					}
					bankingIdEdit.onTouchEvent(event);
					ItemUtils.showKeypad(PayJoinInternetBankingActivity.this, bankingIdEdit);
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				}

				return true;
			}
		});
		// AllCaps is appended after bankingIdFilter, so the pattern sees the text as typed and the
		// stored ID ends up in upper case.
		bankingIdEdit.setFilters(GeneralUtils.appendInputFilter(bankingIdEdit.getFilters(), bankingIdFilter));
		bankingIdEdit.setFilters(GeneralUtils.appendInputFilter(bankingIdEdit.getFilters(), new AllCaps()));
		bankingIdEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only matters once the ID has been checked: emptying the field clears idChecked,
				// restores the button label and re-enables it. Edits that leave text in the field
				// keep idChecked true.
				if (idChecked == false) {
					return;
				}
				if (bankingIdEdit.length() == 0) {
					idChecked = false;
					idCheckText.setText(R.string.wibeetalk_pay_join_step4_internet_banking_id_check_naming);
					idCheckText.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Touching either the key layout or the password field toggles the same password keypad;
		// the confirm pair below does the same for its own keypad.
		findViewById(R.id.banking_password_keylayout).setOnTouchListener(passwordTouchListener);
		passwordEdit.setOnTouchListener(passwordTouchListener);
		passwordEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (confirmKeypad != null && confirmKeypad.isShowing()) {
					confirmKeypad.close();
				}
			}
		});

		findViewById(R.id.banking_password_confirm_keylayout).setOnTouchListener(confirmTouchListener);
		passwordConfirmEdit.setOnTouchListener(confirmTouchListener);
		passwordConfirmEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (passwordKeypad != null && passwordKeypad.isShowing()) {
					passwordKeypad.close();
				}
			}
		});

		PayManager payManager = PayManager.getInstance();
		progressBar.setVisibility(View.VISIBLE);
		// The progress bar is shown while the keypad key is fetched; PasswordKeypadResultCallback
		// hides it and builds both keypads.
		payManager.submitWithToken2(this, "WIBTALKJ", new PasswordKeypadResultCallback(this));

		// 아이디 확인 버튼
		idCheckText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty ID is ignored. Otherwise the ID is marked checked locally and the
				// button is disabled until the field is emptied again. No request is made here.
				if (bankingIdEdit.length() == 0) {
					return;
				}
				idChecked = true;
				idCheckText.setEnabled(false);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		destroyed = true;
	}

	/**
	 * These static accessors return views and the destroyed flag of the given activity to other
	 * code in the package. getNextButton returns the ID check view.
	 */
	static CheckBox getAgreeCheckBox(PayJoinInternetBankingActivity o) {
		return o.agreeCheckBox;
	}

	static View getAgreeLayout(PayJoinInternetBankingActivity o) {
		return o.agreeLayout;
	}

	static TextView getAgreeText(PayJoinInternetBankingActivity o) {
		return o.agreeText;
	}

	static View getProgressBar(PayJoinInternetBankingActivity o) {
		return o.progressBar;
	}

	static boolean isDestroyed(PayJoinInternetBankingActivity o) {
		return o.destroyed;
	}

	static EditText getPasswordField(PayJoinInternetBankingActivity o) {
		return o.passwordEdit;
	}

	static EditText getConfirmField(PayJoinInternetBankingActivity o) {
		return o.passwordConfirmEdit;
	}

	static EditText getIdInput(PayJoinInternetBankingActivity o) {
		return o.bankingIdEdit;
	}

	static View getJoinButton(PayJoinInternetBankingActivity o) {
		return o.okView;
	}

	static View getCancelButton(PayJoinInternetBankingActivity o) {
		return o.cancelView;
	}

	static View getTermsButton(PayJoinInternetBankingActivity o) {
		return o.termsLayout;
	}

	static TextView getNextButton(PayJoinInternetBankingActivity o) {
		return o.idCheckText;
	}
}
