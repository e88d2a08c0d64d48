/*
 * Shows the user's available transfer balance on a screen that opens only after an authentication
 * step. onCreate wires the views and then picks the authentication route: a PIN fragment through
 * showPinFragment, a dialog when biometrics are blocked, or, at SDK 28 and below, a direct
 * PayManager.submitWithToken2 request. Each route reports to a callback object that holds this
 * activity. loadAvailableBalance asks PayManager for transaction data, which goes to
 * BalanceResultCallback. onActivityResult handles request code 9999 by passing the returned extras
 * to PayManager.reportPayment. The static getters expose the views to code that holds the
 * instance.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;
import stringcipher.StringDecoder;

public class PayCheckAvailableBalanceActivity extends PaySecretKeyActivity {
    TextView todayUsedMoneyText;
    TextView balanceText;
    View okButton;
    View progressBar;

    /**
     * Set to true only in onDestroy. showPinFragment checks it so that a late call does not add a
     * fragment to a destroyed activity.
     */
    boolean destroyed;
    private Context context;

    public PayCheckAvailableBalanceActivity() {
        destroyed = false;
    }

    /**
     * The callback gets both this activity and the fragment. commitAllowingStateLoss lets the add
     * go through after the state has been saved, where commit would throw. The fragment is placed
     * over the whole content area.
     */
    final void showPinFragment(String EHAY) {
        if (destroyed)
            return;

        PayCheckPinFragment fragment = new PayCheckPinFragment(EHAY);
        fragment.setListener(new BalancePinCheckCallback(this, fragment));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, StringDecoder.decode("\u3340UhyeKD[XNY(wH[]LQsa([Y=IiNJI")).commitAllowingStateLoss();
    }

    // 진행 표시 후 PayManager 에 잔액 조회 요청
    void loadAvailableBalance() {
        // The progress bar is made visible here, and nothing in this method hides it again.
        progressBar.setVisibility(View.VISIBLE);
        BalanceResultCallback callback = new BalanceResultCallback(this);
        String startDate = StringDecoder.decode("\u4412(1T");
        String endDate = StringDecoder.decode("\u5736oGY");
        PayManager manager = PayManager.getInstance();
        String searchValue = StringDecoder.decode("\u481a8uK");
        String comReptUseYn = StringDecoder.decode("\u3f02T#@");
        String dateDiv = StringDecoder.decode("\u4546Fl!");
        String trnOrder = StringDecoder.decode("\u5142aN)");
        // All eight values are plain strings passed by position, so swapping two of them would
        // still compile but would send the wrong fields.
        manager.queryTransactions(this, searchValue, comReptUseYn, startDate, endDate, dateDiv, trnOrder,
                StringDecoder.decode("\u551b.4{"),
                StringDecoder.decode("\u3907e:-"), callback);
    }

    /**
     * Built when the field is initialized, before onCreate runs, and attached to the OK button in
     * onCreate.
     */
    View.OnClickListener okClickListener = new BalanceCloseClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_available_balance_layout);

        // context 설정
        this.context = this;

        ((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_check_can_transfer_money);
        // With the back and close buttons hidden, the title bar offers no way to leave the screen.
        findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
        findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.GONE);

        TextView noticeView = (TextView) findViewById(R.id.tv_pay_available_balance_layout_notice01);
        String name = UserManager.getInstance().getCurrentUser().getUserName(this);

        // The current user's name fills the placeholder in the notice string.
        noticeView.setText(String.format(this.getString(R.string.wibeetalk_pay_available_send_money_notice_body01), name));

        todayUsedMoneyText = (TextView) findViewById(R.id.tv_pay_available_balance_layout_today_used_money);
        balanceText = (TextView) findViewById(R.id.tv_pay_available_balance_layout_balance);
        okButton = findViewById(R.id.tv_pay_available_balance_layout_btn_ok);
        okButton.setOnClickListener(okClickListener);

        progressBar = findViewById(R.id.view_pay_available_balance_layout_progressbar);

        TextView warnningText = (TextView) findViewById(R.id.tv_pay_available_balance_amount_warnning);

        String noticeText = this.getString(R.string.wibeetalk_pay_amount_warnning);
        SpannableStringBuilder sbb = new SpannableStringBuilder(noticeText);
        // The span runs from 0 to the full length, so the whole warning is underlined. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text added later at either edge is not underlined.
        sbb.setSpan( new UnderlineSpan(), 0, noticeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warnningText.setText(sbb);

        findViewById(R.id.ll_pay_available_balance_amount_warnning).setOnClickListener(new AvailableBalanceWarningClickListener(this));

        /**
         * PayManager.getInstance() 가 null 을 반환하는 경우가 있다.
         */
        if (PayManager.getInstance() == null) {
            // Returning here leaves the views set up but starts no authentication, PIN fragment or
            // query.
            return;
        }

        // 생체인증 중일 경우
        if ("Y".equals(com.cyritro.bio.BioConfig.fidoUseCustomer)) {
            // Above SDK 28 the pin fragment is used, after first checking the blocked state. At 28
            // and below, the token request (submitWithToken2) is sent directly with the progress bar showing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The return after the dialog stops the PIN fragment from also being shown behind
                // it.
                if (com.cyritro.mbank.data.PreferenceStore.getFlag(this)) {
                    // 생체인증 막힌상태에서 생체인증 실행하려는 경우
                    CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.showMessageWithListener(getString(R.string.bio_disable_message),
                            getString(R.string.ok),
                            new BalanceCheckDialogCallback(this, dialog, this)
                    );
                    dialog.show();
                    return;
                }

                // 자체 핀번호 입력을 위한 fragment 생성 및 pay session check
                showPinFragment("WIBTALKC");
            } else {
                PayManager manager = PayManager.getInstance();
                progressBar.setVisibility(View.VISIBLE);
                // The callback gets the same "WIBTALKC" code as the request, plus an empty string.
                manager.submitWithToken2(this, "WIBTALKC", new BioAuthResultCallback(this, "WIBTALKC", ""));
            }
        } else {
            // 자체 핀번호 입력을 위한 fragment 생성 및 pay session check
            showPinFragment("WIBTALKC");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9999 is handled, and other codes go no further than super. For 9999,
        // any result other than RESULT_OK closes the screen.
        if (requestCode == 9999) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                // Each extra is read with an empty-string default, so a missing key yields ""
                // instead of null.
                String enc_merctNum = bundle.getString(StringDecoder.decode("\u4d17$_N{8dtl3Pc?QP(ig:4q-6fo}3id/z"), "");
                String enc_stProcGBCD = bundle.getString(StringDecoder.decode("\u4b3cRlZmpUbw>B8?l]o=UUzuf44l-7wYFk+j+f="), "");

                progressBar.setVisibility(View.VISIBLE);

                /**
                 * 결과 값을 PayManager 로 전달
                 */
                PayManager manager = PayManager.getInstance();

                String enc_multiCardCd = bundle.getString(StringDecoder.decode("\u3d1f/kI;uy./2]GyEop},P,Q-o]XGtl?}k!J1V)CMb"), "");
                String enc_stShopNo = bundle.getString(StringDecoder.decode("\u551fttvo[Ogiub%XmCY$~YMH,M3VLZb."), "");
                String enc_amt = bundle.getString(StringDecoder.decode("\u4d57T0<tZo{LC{/R:jLH;X@yT2,N%X}[uccGVXTeW"), "");
                String enc_clientCd = bundle.getString(StringDecoder.decode("\u53074Fx%Jr+eou6Cz[(GkHS(Pd>O>#{XM{#4aN.iv{"), "");
                String enc_encCardData = bundle.getString(StringDecoder.decode("\u351dTI0nd@dWNY7.6KknX~xW~v@PKLtKzX-p,@6Y@k3P%(O"), "");
                String enc_inputType = bundle.getString(StringDecoder.decode("\u530eOv;m%}-LaMN~dr0]{?#P$)4Y~nF6z,JoTg3B{}1a"), "");
                String enc_onepwdInfo = bundle.getString(StringDecoder.decode("\u31531,!|+ma*Z@7ua,JGw,Gm1-L,(!7yB*1(L_@A_gSS"), "");
                String enc_securityInfo = bundle.getString(StringDecoder.decode("\u3b3fy!*)(4T$]3C9>;e4v32Y2~i!f,u>7=)Wuui4iZ@qTT<p:Ybq"), "");

                // The ten values are passed in this order. BalanceSecureKeyCallback also receives
                // enc_merctNum.
                manager.reportPayment(this, enc_merctNum, enc_stProcGBCD, enc_multiCardCd, enc_stShopNo, enc_amt, enc_clientCd, enc_encCardData, enc_inputType, enc_onepwdInfo, enc_securityInfo, new BalanceSecureKeyCallback(this, enc_merctNum));
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so from this point showPinFragment does nothing.
        destroyed = true;
    }

	/**
	 * These accessors take the instance explicitly and return the views assigned in onCreate.
	 * Before onCreate they return null.
	 */
	static TextView getBalanceText(PayCheckAvailableBalanceActivity o) {
		return o.balanceText;
	}

	static View getOkButton(PayCheckAvailableBalanceActivity o) {
		return o.okButton;
	}

	static View getProgressBar(PayCheckAvailableBalanceActivity o) {
		return o.progressBar;
	}

	static TextView getTodayUsedMoneyText(PayCheckAvailableBalanceActivity o) {
		return o.todayUsedMoneyText;
	}

}
