/*
 * Runs a three-step pay bank account registration: identity check, PIN entry, then completion,
 * with a step indicator and a fragment container. On create it needs a response body from
 * PayManager. In the test configuration it shows account input at once. Otherwise it opens a web
 * view for identity verification under request code 1000 and shows account input only if the
 * returned session token matches PayManager's. The step index, updateStepView, the show methods
 * and the static accessors are package-visible, so other code can advance the flow by setting step
 * and then redrawing. A destroyed flag set in onDestroy stops late callbacks from swapping
 * fragments.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAuthInfo;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.join.PayAccountRegistrationCompleteFragment;
import com.melrevik.wibeetalk.pay.join.PayInputAccountInformationFragment;
import com.melrevik.wibeetalk.pay.pin.PayInputPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import obfuscation.StringDecoder;

import java.util.HashMap;

public class PayAccountRegistrationControlActivity extends PaySecretKeyActivity {
	private TextView titleText;
	private View backButton, closeButton;

	private View step1View;
	private View step2View;
	private View step3View;
	private TextView descriptionText;
	private LinearLayout fragmentContainer;
	View progressBar;

	/**
	 * Set in onDestroy, and checked first by each show method and by onActivityResult, so results
	 * arriving after destruction start no fragment transaction.
	 */
	boolean destroyed = false;

	/**
	 * Index 0 to 2 selects the header state in updateStepView; any other value leaves the header
	 * views as they were, since there is no fallback branch.
	 */
	int step = 0;

	/**
	 * Only redraws the title, description, back button and indicator from step; it never changes
	 * the fragment, so callers must set step to match the fragment they show. At step 2 the back
	 * button is hidden, so the completion screen cannot be left with it.
	 */
	final void updateStepView() {
		if (step == 0) { // 본인인증
			titleText.setText(R.string.wibeetalk_pay_account_change_title);
			descriptionText.setText(R.string.wibeetalk_pay_account_change_message);
			backButton.setVisibility(View.VISIBLE);

			step1View.setBackgroundResource((R.drawable.ic_pay_step_01_on));
			step2View.setBackgroundResource((R.drawable.ic_pay_step_02_off));
			step3View.setBackgroundResource((R.drawable.ic_pay_step_03_off));
		} else if (step == 1) { // PIN번호 입력
			titleText.setText(R.string.wibeetalk_pay_join_step4_pin_input_check);
			descriptionText.setText(R.string.wibeetalk_pay_join_step4_pin_restting_intro);
			backButton.setVisibility(View.VISIBLE);

			step1View.setBackgroundResource((R.drawable.ic_pay_step_01_off));
			step2View.setBackgroundResource((R.drawable.ic_pay_step_02_on));
			step3View.setBackgroundResource((R.drawable.ic_pay_step_03_off));
		} else if (step == 2) { // 가입 완료
			titleText.setText(R.string.wibeetalk_pay_bank_account_registration_complete_title);
			descriptionText.setText(R.string.wibeetalk_pay_bank_account_registration_complete_intro);
			backButton.setVisibility(View.GONE);

			step1View.setBackgroundResource((R.drawable.ic_pay_step_01_off));
			step2View.setBackgroundResource((R.drawable.ic_pay_step_02_off));
			step3View.setBackgroundResource((R.drawable.ic_pay_step_03_on));
		}
	}

	private void showAccountInputFragment() {
		if(destroyed) return;

		// 계좌번호 입력
		PayInputAccountInformationFragment fragment = new PayInputAccountInformationFragment(2, null, null, null);
		fragment.setListener(new RegistrationJoinListener(this));
		// commitAllowingStateLoss lets the replace go through even after the activity's state was
		// saved, as can happen when this runs from onActivityResult.
		getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment, StringDecoder.decode("\u5044PLp$F:%gZ;jKKt[MVeU}Fr6vU@sjlEWwJlgCpxng8TEv")).commitAllowingStateLoss();
	}

	final void showInputPinFragment() {
		if(destroyed) return;

		PayInputPinFragment fragment = new PayInputPinFragment(3, null, null);
		fragment.setListener(new RegistrationPinListener(this));
		getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment, StringDecoder.decode("\u5a42]%7P/:ovuNx_b_9)GSj+/]Jzj")).commitAllowingStateLoss();
	}

	final void showCompleteFragment(final String accountNumber) {
		if(destroyed) return;

		PayAccountRegistrationCompleteFragment fragment = new PayAccountRegistrationCompleteFragment(1, accountNumber, false);
		getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment, StringDecoder.decode("\u431f[v^svX^ZVDQ-Z^VsE/p1wVD1Drwta2iDvEx,I?Y4RSMv4Q(I4MlC")).commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_flow_activity);

		// 버튼 초기화
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);

		// The back button finishes the activity outright rather than stepping back through the
		// fragments.
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		closeButton = findViewById(R.id.view_dontalk_title_bar_close);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 단계 초기화
		step1View = findViewById(R.id.view_pay_flow_activity_step_01);
		step2View = findViewById(R.id.view_pay_flow_activity_step_02);
		step3View = findViewById(R.id.view_pay_flow_activity_step_03);

		// The layout holds five indicator slots; this flow uses three and removes the last two
		// from layout with GONE.
		step1View.setVisibility(View.VISIBLE);
		step2View.setVisibility(View.VISIBLE);
		step3View.setVisibility(View.VISIBLE);
		findViewById(R.id.view_pay_flow_activity_step_04).setVisibility(View.GONE);
		findViewById(R.id.view_pay_flow_activity_step_05).setVisibility(View.GONE);

		descriptionText = (TextView) findViewById(R.id.tv_pay_flow_activity_step_description);

		fragmentContainer = (LinearLayout) findViewById(R.id.ll_pay_flow_activity_fragment);
		progressBar = findViewById(R.id.pb_pay_flow_activity_progressbar);

		// Step is still 0 here, so the identity-check header shows while the web view runs or
		// account input loads.
		updateStepView();

		// 계좌번호 인증으로 넘어가기
		PayManager manager = PayManager.getInstance();
		// With no response body there is nothing to give the web view, so only an error dialog is
		// shown and the flow does not start.
		if(manager.getResponseBody() == null) {
			showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
			return;
		}

		// now test
		if(Global.CONFIG_WIBEE_PAY_TEST) {
			showAccountInputFragment();
		} else {
			startWebAuth();
		}
	}

	private void startWebAuth() {
		// 본인인증 웹으로 이동한다.
		String responseBody = PayManager.getInstance().getResponseBody();
		// Checked again because this method also runs from onActivityResult for request 1901,
		// after onCreate's check.
		if(responseBody == null) {
			showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
			return;
		}

		Intent intent = new Intent(this, DontalkWebViewActivity.class);
		intent.putExtra(StringDecoder.decode("\u5546Oc:wu?qCurL5-8{_/5!1~*iHn@"), 8);

		intent.putExtra(StringDecoder.decode("\u4e0axSi7%"), responseBody);

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put(StringDecoder.decode("\u4354R&cX!W*Z!ZyyGBy;}Do^G3xW}.zy:S&"), StringDecoder.decode("\u310cO3f"));
		intent.putExtra(StringDecoder.decode("\u5a08B[I?LkiUv63t_j7"), headers);

		intent.putExtra(StringDecoder.decode("\u4346R[^{jS3RwN@qF"), StringDecoder.decode("\u4d53Z>B__I.ZC=La@diGMGpLuY)L_-<2YQGU"));

		intent.putExtra(StringDecoder.decode("\u382c)cU1;Ig}ZL{Xz1L/$R-HZ(/xhljPxhFOCeUHCr{$x4Q"), true);

		// The result arrives in onActivityResult under request code 1000.
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns before calling super, so a destroyed activity handles no result at all.
		if(destroyed) return;
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 1000) {
			// Any other result code, such as RESULT_CANCELED when the user backs out of the web
			// view, ends the whole registration.
			if(resultCode == RESULT_OK) {
				if(data == null) {
					showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
					return;
				}

				PayAuthInfo authInfo = (PayAuthInfo) data.getSerializableExtra("pay_result_key_auth_info");
				if(authInfo == null) {
					showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
					return;
				}

				// 본인인증 결과가 정상적인지 체크한다.
				PayManager manager = PayManager.getInstance();

				// A null local token counts as failure. Otherwise the token from the web result
				// must equal PayManager's exactly; for example, a stale token from an earlier
				// session fails. In that case a dialog is shown and account input does not appear.
				if(manager.getSessionToken() == null || !manager.getSessionToken().equals(authInfo.getSessionToken())) {
					// 본인인증 실패.
					CustomAlertDialog dialog = new CustomAlertDialog(PayAccountRegistrationControlActivity.this);
					dialog.showMessageWithListener(getString(R.string.pay_bio_auth_nice_auth_not_matched), getString(R.string.ok), new RegistrationControlCloseCallback(PayAccountRegistrationControlActivity.this));
					dialog.show();
					return;
				}

				showAccountInputFragment();
			} else {
				finish();
			}
		} else if(requestCode == 1901) {
			startWebAuth();
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so any callback reached during teardown already sees it.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * The static accessors take the activity as an argument so that code holding a reference can
	 * read the progress bar and change step.
	 */
	static View getProgressBar(PayAccountRegistrationControlActivity o) {
		return o.progressBar;
	}

	static void setStep(PayAccountRegistrationControlActivity o, int v) {
		o.step = v;
	}

}
