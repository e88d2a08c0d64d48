package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import android.widget.TextView;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailCertiFragment;
import com.melrevik.wibeetalk.pay.PayApi;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.wibeemembers.MembersApi;
import com.melrevik.wibeetalk.wibeemembers.MembersTermsInfo;
import java.util.ArrayList;
import obfuscation.StringDecoder;

//통합 사용자 가입
public class IntegrationJoinControlActivity extends PaySecretKeyActivity implements
		com.telsarix.v3mobileplus.interfaces.k {
	private TextView descriptionView;
	private View progressView;
	private View confirmView;
	private View certificateView;
	private String nationalInfo;
	private String gender;
	String userName;
	private ArrayList<MembersTermsInfo> termsList;
	/**
	 * The two request codes must stay distinct so results from the verification and certification
	 * screens can be told apart.
	 */
	public static int REQUEST_CI_VERIFY = 2001;
	public static int REQUEST_CODE_CERTI = 2002;

	String userId;
	private String helperText;
	String birthDate2;
	String inputText;
	View contentView2;
	boolean closing;
	View.OnClickListener clickListener;
	boolean isAgreed;
	int pinLength;
	CustomAlertDialog popupFragment;
	String authCode;
	String countryCode;

	/**
	 * Looks up member info for userId; the handler gets the birth date, certification type and
	 * country code, with the country code passed last rather than first.
	 */
	final void requestVerification(String countryCode, String birthDate,
			String certificationType) {

		MembersApi.getInstance().requestMembersInfo(
				IntegrationJoinControlActivity.this,
				userId,
				new JoinerInfoResponseHandler(
						IntegrationJoinControlActivity.this, birthDate,
						certificationType,countryCode));
	}

	// Shows the e-mail certification screen on top of the content when an address is given
	static void showEmailCertification(IntegrationJoinControlActivity activity, String email) {
		// A null or empty address leaves the screen unchanged.
		if (email != null && !email.isEmpty()) {
			DontalkSignUpEmailCertiFragment fragment = new DontalkSignUpEmailCertiFragment();
			fragment.setEmail(email);
			// The listener keeps a reference to this activity.
			fragment.setListener(new EmailCertiListener(activity));
			activity.getSupportFragmentManager().a()
					.a(android.R.id.content, fragment,
							StringDecoder.decode("\u4232$aZvTynway>md){dD=KB=MY2s5p8*BwvfVcy$^bcty7"))
					.a("DontalkSignUpEmailCertiFragment").b();
			return;
		}
	}

	static void requestPayInfo(IntegrationJoinControlActivity activity, String firstValue,
			String secondValue) {
		// The content view is made visible before the pay request is sent.
		activity.contentView2.setVisibility(View.VISIBLE);
		// The handler receives secondValue before firstValue, the reverse of this method's
		// parameter order.
		PayApi.getInstance().requestPayMemberInfo(activity, activity.userId,
				new PayInfoResponseHandler(activity, secondValue, firstValue));
	}
}
