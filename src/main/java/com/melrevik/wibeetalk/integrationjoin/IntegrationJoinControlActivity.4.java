package com.melrevik.wibeetalk.integrationjoin;
import android.view.View;
import android.widget.TextView;
import com.telsarix.v3mobileplus.interfaces.k;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;

/**
 * 통합 회원 가입
 * 
 * 통합회원 가입 관리
 */

public class IntegrationJoinControlActivity extends PaySecretKeyActivity implements k {
	
	private TextView titleView, descriptionView;
	private View     contentView, emailView, certificateView;
	View contentView2;
	
	// 통합회원 가입 단계 - 0:약관 동의 1:2단계 2:가입자 정보 입력
	int step;
	
	String joinType, userId, userName, deviceId;
	
	boolean inProgress;

	
	/**
	 * 통합회원 가입 단계 안내 화면 표시
	 */
	final void updateStepViews() {
		// All three step indicators are reset to off first so that exactly one is lit after each
		// call; without the reset a previously lit step would stay on when moving back or forward.
		contentView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
		emailView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
		certificateView.setBackgroundResource(R.drawable.ic_pay_step_03_off);
		
		// Any step outside 0 to 2 leaves every indicator off and keeps the title and description
		// from the previous call.
		if (step == 0) {
			titleView.setText(R.string.wibeetalk_integration_join_step_terms_agree_title);
			descriptionView.setText(R.string.wibeetalk_integration_join_terms_agree_description);
			
			contentView.setBackgroundResource(R.drawable.ic_pay_step_01_on);
		}
		else if (step == 1) {
			titleView.setText(R.string.wibeetalk_pay_join_step2);
			// Step 1 has no description, so the text is cleared rather than left from step 0.
			descriptionView.setText("");
			
			emailView.setBackgroundResource(R.drawable.ic_pay_step_02_on);
		}
		else if (step == 2) {
			titleView.setText(R.string.wibeetalk_integration_join_step_input_joiner_info);
			descriptionView.setText(R.string.wibeetalk_integration_join_intput_joiner_description);
			
			certificateView.setBackgroundResource(R.drawable.ic_pay_step_03_on);
		}
	}

}
