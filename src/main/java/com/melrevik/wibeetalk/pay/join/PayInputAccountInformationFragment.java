/*
 * Builds the account-registration step of the pay join flow. The constructor arguments (mode,
 * service type, prefilled account) decide in onCreateView which service code is stored, whether
 * the account field is locked to a prefilled value, and which notice and warning views show.
 * onViewCreated then asks the keypad controller to show the keypad and calls
 * PayManager.submitWithToken2 with a prefix chosen from the mode. Every listener is built with
 * this fragment as its argument. setListener must run before the view is created, or the keypad
 * request is dropped.
 */
package com.melrevik.wibeetalk.pay.join;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PayInputAccountInformationFragment extends PaySecretKeyFragment {
    /**
     * This is 0, the default int value, so the no-argument constructor lands in this mode with a
     * null serviceType. That null matches no service type, so onCreateView shows the
     * cannot-use-service dialog.
     */
    private static final int MODE_OTHER_NO = 0;
    public static final int MODE_OTHER_ESCROW = 1;
    public static final int MODE_OTHER_REMIT = 2;

    int mode;
    private String serviceType;
    String serviceCode;
    private String nameHint;
    private String prefilledAccount;

    private TextView okButton;

    EditText accountNumberInput;
    EditText passwordInput;
    View warningLayout;

    private View cancelButton;

    com.quarira.transkey.SecureKeypad secureKeypad = null;

    PayJoinKeypadController listener;
    /**
     * Set in onDestroy before the superclass call, so anything holding this fragment can check
     * whether it has already been torn down.
     */
    boolean destroyed = false;

    public PayInputAccountInformationFragment() {
        super();
    }


    public PayInputAccountInformationFragment(int mode, String serviceType, String nameHint, String prefilledAccount) {
        super();
        this.mode = mode;
        this.serviceType = serviceType;
        this.nameHint = nameHint;
        this.prefilledAccount = prefilledAccount;
    }

    /**
     * 암호 키패드 열기/닫기
     *
     * @param keypadVisibility
     */
    void setKeypadVisibility(int keypadVisibility) {
        // When no controller has been set, the request is silently ignored rather than failing.
        if (listener != null) {
            listener.setKeypadVisibility(keypadVisibility);
        }
    }

    public final void setListener(PayJoinKeypadController listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.pay_join_account_information_input_fragment, container, false);
        // Passing null still makes the root view clickable, so taps on empty parts of the fragment
        // are consumed instead of reaching views underneath.
        fragmentView.setOnClickListener(null);

        accountNumberInput = (EditText) fragmentView.findViewById(R.id.et_pay_join_account_registration_account_number);
        accountNumberInput.setEnabled(true);
        accountNumberInput.setFocusable(true);
        accountNumberInput.setOnClickListener(new KeypadHideClickListener(this));
        accountNumberInput.setOnTouchListener(new KeypadHideTouchListener(this));

        passwordInput = (EditText) fragmentView.findViewById(R.id.tv_pay_join_account_registration_account_password);

        warningLayout = fragmentView.findViewById(R.id.ll_pay_join_account_information_account_warnning);
        TextView warningTextView = (TextView) warningLayout.findViewById(R.id.tv_pay_join_account_information_account_warnning);
        String warningMessage = warningTextView.getText().toString();

        SpannableStringBuilder styledWarning = new SpannableStringBuilder(warningMessage);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole warning text. For an empty text the span is 0 to 0 and
        // nothing is underlined.
        styledWarning.setSpan(underlineSpan, 0, warningMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningTextView.setText(styledWarning);

        cancelButton = fragmentView.findViewById(R.id.tv_pay_join_account_cancel);
        cancelButton.setOnClickListener(new NextClickListener(this));

        okButton = (TextView) fragmentView.findViewById(R.id.tv_pay_join_account_ok);
        okButton.setOnClickListener(new PayJoinSubmitClickListener(this));


        // Example: mode 0 with serviceType "WP" and a null or empty prefilled account gives
        // service code WIBTALKJ005 and shows a clickable warning. With a non-empty account, the
        // field is filled and locked instead.
        if (mode == MODE_OTHER_NO) {
            if ("WO".equals(serviceType) || "IB".equals(serviceType)
                    || "WT".equals(serviceType) || "WB".equals(serviceType)) {
                serviceCode = "WIBTALKJ007";
                okButton.setText(R.string.wibeetalk_pay_join_step3_account_registration_all_agree);
            } else if ("WP".equals(serviceType) || "WA".equals(serviceType)) {
                serviceCode = "WIBTALKJ005";

                if (prefilledAccount != null && !prefilledAccount.isEmpty()) {
                    accountNumberInput.setText(prefilledAccount);
                    accountNumberInput.setEnabled(false);
                    accountNumberInput.setFocusable(false);
                } else {
                    warningLayout.setVisibility(View.VISIBLE);
                    warningLayout.setOnClickListener(new PayJoinWarningClickListener(this));
                }
            } else {
                showDialogErrorById(R.string.wibeetalk_pay_alert_cant_use_pay_service);
            }
            // Shown for every service type in this mode, including the error case.
            fragmentView.findViewById(R.id.ll_pay_join_accoutn_registration_fragment_notice_view).setVisibility(View.VISIBLE);
        } else {
            // Any mode other than 1 or 2 falls through both branches and leaves serviceCode null.
            if (mode == MODE_OTHER_ESCROW) {
                fragmentView.findViewById(R.id.ll_pay_join_account_notice_body03).setVisibility(View.GONE);

                if (prefilledAccount != null && !prefilledAccount.isEmpty()) {
                    accountNumberInput.setText(prefilledAccount);
                    accountNumberInput.setEnabled(false);
                    accountNumberInput.setFocusable(false);
                }

                // Escrow uses the same service code as the WO/IB/WT/WB types. The account is
                // locked only when one was prefilled.
                serviceCode = "WIBTALKJ007";
            } else if (mode == MODE_OTHER_REMIT) {
                fragmentView.findViewById(R.id.ll_pay_join_account_notice_body03).setVisibility(View.GONE);
                serviceCode = "WIBTALKP001";
            }
        }

        return fragmentView;
    }


    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 보안키패드
        PayManager payManager = PayManager.getInstance();
        // Shows the keypad only if setListener was called before this point.
        setKeypadVisibility(View.VISIBLE);

        // Only remit mode changes the prefix. Escrow assigns the same value as the default, so the
        // prefix matches the first letters of serviceCode for modes 0, 1 and 2.
        String prefix = "WIBTALKJ";
        if (mode == MODE_OTHER_ESCROW) {
            prefix = "WIBTALKJ";
        } else if (mode == MODE_OTHER_REMIT) {
            prefix = "WIBTALKP";
        }
        payManager.submitWithToken2(getActivity(), prefix, new PayJoinPasswordCallback(this));

        passwordInput.setOnClickListener(new PayPasswordFocusClickListener(this));
        // One touch listener instance serves both the password key layout and the field, so
        // touching either one is handled the same way.
        PayPasswordFocusTouchListener passwordFocusTouchListener = new PayPasswordFocusTouchListener(this);
        getView().findViewById(R.id.account_password_keylayout).setOnTouchListener(passwordFocusTouchListener);
        passwordInput.setOnTouchListener(passwordFocusTouchListener);
    }

	/**
	 * Static accessor that returns the mode of the fragment it is given.
	 */
	static int getMode(PayInputAccountInformationFragment o) {
		return o.mode;
	}

}
