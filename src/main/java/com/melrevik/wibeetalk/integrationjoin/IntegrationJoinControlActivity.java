/*
 * Runs an integrated membership join as a series of steps. The terms fragment is shown first, then
 * a V3 service check gates a web page that performs the identity check, and the CI it returns is
 * used to look up the user and choose what follows. updateStepViews redraws the three step
 * indicators from the step field. Static helpers that take the activity let the listener and
 * callback classes read its fields and push fragments over android.R.id.content. The closing flag,
 * set in onDestroy, stops late callbacks, and isLoading allows only one web page launch until
 * onActivityResult clears it.
 */
package com.melrevik.wibeetalk.integrationjoin;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailCertiFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailConfirmFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpPasswordChangeFragment;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.wibeemembers.MembersAgreementInfo;
import com.melrevik.wibeetalk.wibeemembers.MembersApi;
import com.melrevik.wibeetalk.wibeemembers.MembersTermsInfo;
import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;
import java.util.ArrayList;
import java.util.HashMap;
import obfuscation.strings.runtime.support.internal.core.common.shared.util.text.codec.decode.table.key.value.cipher.stream.buffer.data.format.encoding.charset.source.resource.loader.provider.access.StringDecoder;
import stringdecoder.CommonUtil;

/**
 * Implements the V3 service listener so that onServiceConnected can open the identity check page
 * once the service connects after a connect call.
 */
public class IntegrationJoinControlActivity
        extends PaySecretKeyActivity
        implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener {
    /**
     * REQUEST_CI_VERIFY is the request code for the web page launch, and onActivityResult clears
     * isLoading for it. REQUEST_WIBEE_TALK_ONLY and REQUEST_PASS_THROUGH end the screen with
     * RESULT_OK on any OK result.
     */
    public static int REQUEST_TERMS_AGREE = 2000, REQUEST_CI_VERIFY = 2001, REQUEST_CODE_CERTI = 2002,
            REQUEST_WIBEE_TALK_ONLY = 2003, REQUEST_PASS_THROUGH = 2004;
    private TextView titleView;
    View agreeView;
    View contentView;
    View confirmView;
    View buttonView;
    private View emailView;
    View progressView;
    private TextView descriptionView;
    LinearLayout buttonLayout;
    private View certificateView;
    View contentView2;
    boolean isChecked;
    /**
     * 0 is the terms step, 1 the second step and 2 the joiner info step; updateStepViews leaves
     * all three indicators off for any other value.
     */
    int step = 0;
    String userId = null, userName = null, email = null, authCode = null,
            callbackUrl = null;
    private String password = null;
    String birthDate = null;
    String gender = null;
    private String country = null;
    String requestPhoneNo = null;
    String nationalInfo = null;
    String deviceId = null, joinType = null,
            countryCode = null, birthDate2 = null;
    int pinLength = 0;
    boolean isAgreed = false, inProgress = false;
    String inputText = null;

    private String bankChoiceTermsAgree = CommonUtil.decrypt("\u4c4cn7/");
    private ArrayList<MembersTermsInfo> termsList = null;
    private ArrayList<MembersAgreementInfo> agreementList = null;
    /**
     * Set to true in onDestroy. openIntegrationJoinPage, onServiceConnected and sendPayRequest
     * check it, and isActivityDestroyed and isDestroyed expose it to callbacks that arrive after
     * the screen is gone.
     */
    boolean closing = false;
    String nationalCode = null;
    View.OnClickListener onClickListener = new ActivityClickListener(this);
    String extraText = null;

    /**
     * Stays true from the moment the web page is launched until its REQUEST_CI_VERIFY result
     * arrives, so repeated connect callbacks cannot open a second page.
     */
    private boolean isLoading = false;

    com.telsarix.v3mobileplus.interfaces.V3ServiceClient telsarixListener = null;

    /**
     * Holds the V3 not-installed dialog, which checkV3Mobile creates on first need and reuses
     * afterwards; it is null until then.
     */
    CustomAlertDialog popupFragment = null;

    // fields that the merged parts add
    private String helperText;
    private String pendingText;
    View.OnClickListener clickListener;
    private TextView m_vTxtTitle;
    String m_strBirthDay;
    String m_strNation;
    String m_strPhoneNo;
    /**
     * checkV3Mobile runs its check only while this is false.
     */
    boolean v3Checked;

    /**
     * Only stores the value and returns it; the indicators change only when updateStepViews is
     * called afterwards.
     */
    static int setStep(IntegrationJoinControlActivity activity, int step) {
        activity.step = step;
        return step;
    }

    /**
     * A null or empty address adds nothing. The fragment goes on the back stack, so Back removes
     * it before onBackPressed reaches the cancel alert.
     */
    static void showEmailConfirmFragment(IntegrationJoinControlActivity activity, String email) {
        if (email != null && !email.isEmpty()) {
            DontalkSignUpEmailConfirmFragment fragment = new DontalkSignUpEmailConfirmFragment();
            fragment.setEmail(email);
            fragment.setListener(new FragmentCallback(activity));
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment,
                            CommonUtil.decrypt("\u4a07Z6AbH=!~XHp:b)lq&z,$+]D7!=.@^A%:mAc1_Z~P*E_Y"))
                    .addToBackStack("DontalkSignUpEmailConfirmFragment").commit();
        }
    }

    /**
     * Passes null as the login id, so handleJoinResult keeps the current userId and only updates
     * the name and mail.
     */
    static void relayJoinResult(IntegrationJoinControlActivity activity, String first, String second) {
        activity.handleJoinResult(null, first, second);
    }

    static void relayFullJoinResult(IntegrationJoinControlActivity activity, String first, String second, String third) {
        activity.handleJoinResult(first, second, third);
    }

	/**
	 * Asks MembersApi for the current userId's member info. The handler receives birthDate,
	 * certificationType and countryCode in that order, which differs from this method's parameter
	 * order.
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
		// As with the confirm fragment, a null or empty address adds nothing, and the back stack
		// entry lets Back return to the previous fragment.
		if (email != null && !email.isEmpty()) {
			DontalkSignUpEmailCertiFragment fragment = new DontalkSignUpEmailCertiFragment();
			fragment.setEmail(email);
			fragment.setListener(new CertiFragmentListener(activity));
			activity.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment,
							obfuscation.StringDecoder.decode("\u4232$aZvTynway>md){dD=KB=MY2s5p8*BwvfVcy$^bcty7"))
					.addToBackStack("DontalkSignUpEmailCertiFragment").commit();
			return;
		}
	}

	/**
	 * The second value goes to sendPaymentRequest ahead of userId, and BankJoinResultListener
	 * receives the second value before the first.
	 */
	static void requestPayInfo(IntegrationJoinControlActivity activity, String firstValue,
			String secondValue) {
		activity.contentView2.setVisibility(View.VISIBLE);
		PayManager.getInstance().sendPaymentRequest(activity, secondValue, activity.userId,
				new BankJoinResultListener(activity, secondValue, firstValue));
	}

    // Shows the password change fragment on top of the content for the given user id.
    static void showPasswordChangeFragment(IntegrationJoinControlActivity activity, String userId)
    {
	// A null or empty user id shows nothing.
	if (userId != null && !userId.isEmpty())
	{
	    DontalkSignUpPasswordChangeFragment fragment = new DontalkSignUpPasswordChangeFragment();
	    fragment.setAccountId(userId);
	    fragment.setListener(new FragmentResetCallback(activity));
	    activity.getSupportFragmentManager().beginTransaction()
		    .add(android.R.id.content, fragment,
		    obfuscation.StringDecoder.decode("\u5a0akjnOJpY$.mHKfO~pokumhJC[]ySRp#]PugeY5ZsF%rYg["))
		    .addToBackStack("DontalkSignUpPasswordChangeFragment").commit();
	    return;
	}
    }

    // Sends a pay request for the current user unless the screen is closing.
    static void sendPayRequest(IntegrationJoinControlActivity activity, String value)
    {
	// Skipped once onDestroy has run, so a late bank result starts no new request.
	if (!activity.closing)
	{
	    PayManager payManager = PayManager.getInstance();
	    String currentUserId = activity.userId;
	    payManager.sendPaymentRequest(activity, currentUserId, obfuscation.StringDecoder.decode("\u3c22dEGZUgN#:sBB"),
		    new BankLinkResultListener(activity, value));
	}
    }

	/**
	 * 통합회원 가입 단계 안내 화면 표시
	 */
	final void updateStepViews() {
		// All three indicators are reset to off first, so only the current step's indicator ends
		// up on. For example, step 1 turns on only the second indicator and clears the
		// description.
		contentView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
		emailView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
		certificateView.setBackgroundResource(R.drawable.ic_pay_step_03_off);
		
		if (step == 0) {
			titleView.setText(R.string.wibeetalk_integration_join_step_terms_agree_title);
			descriptionView.setText(R.string.wibeetalk_integration_join_terms_agree_description);
			
			contentView.setBackgroundResource(R.drawable.ic_pay_step_01_on);
		}
		else if (step == 1) {
			titleView.setText(R.string.wibeetalk_pay_join_step2);
			descriptionView.setText("");
			
			emailView.setBackgroundResource(R.drawable.ic_pay_step_02_on);
		}
		else if (step == 2) {
			titleView.setText(R.string.wibeetalk_integration_join_step_input_joiner_info);
			descriptionView.setText(R.string.wibeetalk_integration_join_intput_joiner_description);
			
			certificateView.setBackgroundResource(R.drawable.ic_pay_step_03_on);
		}
	}

    // Opens the integration join page in a web view, one at a time.
    private void openIntegrationJoinPage		() {

        // Returns at once while the screen is closing or a page launch is still pending.
        if(closing || isLoading)
            return;
        // Set before launching and cleared when the page's result arrives (onActivityResult), so
        // later calls return at once until then.
        isLoading =true;
        Intent intent = new Intent(this, DontalkWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("\u38171bQqER$oXN(dF17$QoPCg*,|Xxf[f"), 8);
        intent.putExtra(StringDecoder.decode("\u3a55Pgj6hU"), CommonJNI.getServerNice(Global.DONTALK_BUILD_SERVER_CURRENT));
        // The post parameters travel as a serializable HashMap extra.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put(StringDecoder.decode("\u4623+8}exwgvF7Y*;l<6^;TUT+7b;x8pYL"), StringDecoder.decode("\u3d2eVqd"));
        postParams.put(StringDecoder.decode("\u5310DBI(UA7)dV*"), StringDecoder.decode("\u4711=IS"));
        intent.putExtra(StringDecoder.decode("\u4f42<*2|AD;~WuzCMma"), postParams);
        intent.putExtra(StringDecoder.decode("\u4d518GxX_-r]^$.Y_r%2qQBoz9j9M#ER"), StringDecoder.decode("\u542ad}?Wwy6>:BE%Zt>;RQeX"));
        intent.putExtra(StringDecoder.decode("\u5301wqy&70UK,8M.nu(pjnZ5uVpxbHS/LTH+X0G7=Mb"), true);
        // The caller's extra is forwarded only when the launching intent carries it.
        if (getIntent().getStringExtra(StringDecoder.decode("\u572bZd):^DW60H[7{@|wV27")) != null)
            intent.putExtra(StringDecoder.decode("\u3113*:3w{eO/s:B,O&?/Cg{>A9"), getIntent().getStringExtra(StringDecoder.decode("\u4d1bC6;86[Z,MSg%x|iu]MD")));
        // The result comes back to onActivityResult under REQUEST_CI_VERIFY.
        startActivityForResult(intent, REQUEST_CI_VERIFY);
    }

    // Runs the V3 check; asks to install V3 when it is missing, otherwise continues once verified
    final void checkV3Mobile() {
        // Does nothing when the check is already marked done or no service client was obtained in
        // onCreate.
        if (!v3Checked && telsarixListener != null) {
            progressView.setVisibility(View.VISIBLE);
            telsarixListener.setFlag();
            // connect returns a status code. 101 leads to the install dialog, and 106 or 0 lead to
            // a connection check. Any other code leaves the progress view visible, and
            // onServiceConnected later hides it and opens the page.
            int result = telsarixListener.connect(1, CommonJNI.getV3SerialNumber());
            if (101 == result) {
                // The dialog is built once and cannot be dismissed or cancelled by touching
                // outside, so the user must choose close or install while the progress view stays
                // visible.
                if (popupFragment == null) {
                    popupFragment = new CustomAlertDialog(this);
                    String alertTitle = getString(R.string.alert_v3_not_installed_msg);
                    CustomAlertDialog dialog = popupFragment;
                    dialog.showWithConfirmCancelButtons(alertTitle, null, getString(R.string.close),
                            getString(R.string.dontalk_chattingroom_app_link_btn_install),
                            new InstallButtonListener(this));
                    popupFragment.setCanceledOnTouchOutside(false);
                    popupFragment.setDismissable(false);
                }
                popupFragment.show();
                return;
            }
            if (106 == result || result == 0) {
                V3ServiceClient connector = telsarixListener;
                CommonJNI.getV3SerialNumber();
                // When not yet connected, nothing more happens here; onServiceConnected does the
                // same hide and open when the connection arrives.
                if (connector.isConnected()) {
                    // The progress view is hidden only when isConnected() returns true, just before
                    // the web view launches.
                    progressView.setVisibility(View.GONE);
                    openIntegrationJoinPage();
                }
            }
            return;
        }
    }

	static LinearLayout getButtonLayout(IntegrationJoinControlActivity activity) {
		return activity.buttonLayout;
	}

	// Shows the second content view and asks the pay manager about the current user.
	static void requestPayCheck(IntegrationJoinControlActivity activity, String value) {
		activity.contentView2.setVisibility(View.VISIBLE);
		// Uses the request overload with only the user id, and PayJoinResultListener receives the
		// given value.
		PayManager.getInstance().sendPaymentRequest(activity, activity.userId, new PayJoinResultListener(activity, value));
	}

	static void finishWithOk(IntegrationJoinControlActivity activity) {
		activity.setResult(RESULT_OK);
		activity.finish();
	}

	static CustomAlertDialog getPopupFragment(IntegrationJoinControlActivity activity) {
		return activity.popupFragment;
	}

	static com.telsarix.v3mobileplus.interfaces.V3ServiceClient getTelsarixListener(IntegrationJoinControlActivity activity) {
		return activity.telsarixListener;
	}

	@Override
	public final void onPackageAdded() {
		if (closing) {
			return;
		}
	}

	@Override
	public final void onServiceConnected() {
		// The service connection can arrive after the screen is destroyed, and then it must not
		// touch views or start the web page.
		if (closing) {
			return;
		}
		progressView.setVisibility(View.GONE);
		openIntegrationJoinPage();
	}

	// Opens on the terms step; the V3 check runs once the terms are agreed (ControlStepListener).
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integration_join_control_view);
		titleView = (TextView) findViewById(R.id.tv_integration_join_control_title);
		descriptionView = (TextView) findViewById(R.id.tv_integration_join_control_description);
		buttonView = findViewById(R.id.tv_integration_join_control_close);
		contentView = findViewById(R.id.view_integration_join_control_step1);
		emailView = findViewById(R.id.view_integration_join_control_step2);
		certificateView = findViewById(R.id.view_integration_join_control_step3);
		contentView2 = findViewById(R.id.fl_integration_join_control_content);
		progressView = findViewById(R.id.pb_integration_join_control_progress);
		buttonView.setOnClickListener(onClickListener);
		// The client is obtained before any check because checkV3Mobile does nothing while it is
		// null.
		telsarixListener = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance((android.content.Context) this);
		updateStepViews();
		// On recreation, the fragment manager restores the fragments that already exist, so adding
		// the terms fragment again would stack a duplicate.
		if (savedInstanceState == null) {
			IntegrationJoinTermsAgreeFragment fragment = new IntegrationJoinTermsAgreeFragment();
			fragment.joinPresenter = new ControlStepListener(this);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_integration_join_control_content, fragment, "IntegrationJoinTermsAgreeFragment").commit();
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so that callbacks arriving during or after teardown see the
		// flag.
		closing = true;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back stack entries are the fragments pushed over android.R.id.content. The terms
		// fragment is added without one, so Back on the first step shows the cancel alert instead
		// of closing the screen.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			super.onBackPressed();
		} else {
			showCancelAlert();
		}
	}

	/** Asks before leaving the join; CancelAlertListener closes the screen. */
	final void showCancelAlert() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_integration_join_cancel_alert), null,
				getString(R.string.cancel), getString(R.string.ok), new CancelAlertListener(this, dialog));
		dialog.show();
	}

	final void showPayFailure() {
		showPayError(this, null, null);
	}

	/** Tells that the pay or bank join failed; the member may retry from the same step. */
	static void showPayError(IntegrationJoinControlActivity activity, String email, String accountId) {
		// Always shows the common pay error text; the email and account arguments do not change
		// the message.
		showErrorMessage(activity, activity.getString(R.string.wibeetalk_pay_commonerror));
	}

	static void showErrorMessage(IntegrationJoinControlActivity activity, String message) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setMessageWithButtons(message, null, null);
		dialog.show();
	}

	/** The pay join goes on with the bank account found (or none). */
	static void startPayFlow(IntegrationJoinControlActivity activity, String accountId) {
		sendPayRequest(activity, accountId);
	}

	static String getPayAccount(IntegrationJoinControlActivity activity) {
		// Returns requestPhoneNo, which is set from the CI result or by the static
		// requestVerification.
		return activity.requestPhoneNo;
	}

	static String getCurrentUserId(IntegrationJoinControlActivity activity) {
		return activity.userId;
	}

	static boolean isActivityDestroyed(IntegrationJoinControlActivity activity) {
		return activity.closing;
	}

	static boolean isDestroyed(IntegrationJoinControlActivity activity) {
		return activity.closing;
	}

	static View getProgressView(IntegrationJoinControlActivity activity) {
		return activity.progressView;
	}

	static void hideProgress(IntegrationJoinControlActivity activity) {
		activity.progressView.setVisibility(View.GONE);
	}

	/**
	 * Returns the same V3 dialog as getPopupFragment, which is null until checkV3Mobile has shown
	 * it.
	 */
	static CustomAlertDialog getCancelDialog(IntegrationJoinControlActivity activity) {
		return activity.popupFragment;
	}

	static CustomAlertDialog getCloseCallback(IntegrationJoinControlActivity activity) {
		return activity.popupFragment;
	}

	static View getCloseView(IntegrationJoinControlActivity activity) {
		return activity.buttonView;
	}

	/** Clears what the member typed for the previous account before the next step. */
	static void clearFields(IntegrationJoinControlActivity activity) {
		activity.inputText = null;
		activity.authCode = null;
		activity.extraText = null;
	}

	/** Shows the login screen for a member found by phone number. */
	static void openLoginFragment(IntegrationJoinControlActivity activity, String phoneNo) {
		// commitAllowingStateLoss lets the transaction run even after the activity state is saved,
		// for example when the lookup answers while the screen is in the background; such a
		// fragment may be lost if the activity is restored.
		WibeeLoginFragment fragment = new WibeeLoginFragment(WibeeLoginFragment.MODE_START);
		fragment.setPhoneNumber(phoneNo);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "WibeeLoginFragment")
				.addToBackStack("WibeeLoginFragment").commitAllowingStateLoss();
	}

	/** The join is done: the caller gets RESULT_OK. */
	static void onProfileLoaded(IntegrationJoinControlActivity activity) {
		finishWithOk(activity);
	}

	/** After the e-mail is confirmed, the mailed code is asked for. */
	static void handleCiResult(IntegrationJoinControlActivity activity, String email) {
		showEmailCertification(activity, email);
	}

	/** After the code is accepted, the new password is asked for. */
	static void handleCertiResult(IntegrationJoinControlActivity activity, String account) {
		showPasswordChangeFragment(activity, account);
	}

	static void requestVerification(IntegrationJoinControlActivity activity, String phoneNo, String email) {
		// The phone number is stored before the member info request so that handlers reading
		// getPayAccount can see it. The email is passed as the certification type.
		activity.requestPhoneNo = phoneNo;
		activity.requestVerification(activity.countryCode, activity.birthDate, email);
	}

	/** Keeps the join values that arrived and ends the screen with RESULT_OK. */
	final void handleJoinResult(String loginId, String name, String mail) {
		// Null arguments keep the current values. For example, relayJoinResult(activity, "name",
		// "mail") updates userName and email but leaves userId as it was.
		if (loginId != null)
			userId = loginId;
		if (name != null)
			userName = name;
		if (mail != null)
			email = mail;
		finishWithOk(this);
	}

	/**
	 * The identity check hands back the member's CI: the account found for it decides the next
	 * step (ProfileCallback). A sign-up finished on the other screens ends the join.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared before the result code is checked, so a cancelled or failed page also allows a
		// new launch.
		if (requestCode == REQUEST_CI_VERIFY)
			isLoading = false;
		if (resultCode != RESULT_OK)
			return;
		// Only an OK result carrying a ci extra continues. The phone number is saved, and the
		// progress view stays visible until ProfileCallback handles the lookup, which receives
		// userId and userName as they are at this moment.
		if (requestCode == REQUEST_CI_VERIFY && data != null && data.getStringExtra("ci") != null) {
			requestPhoneNo = data.getStringExtra("phoneNo");
			progressView.setVisibility(View.VISIBLE);
			com.melrevik.wibeetalk.userobject.UserManager.getInstance().requestUserInfo(this, userId,
					data.getStringExtra("ci"), new ProfileCallback(this, userId, userName));
		} else if (requestCode == REQUEST_WIBEE_TALK_ONLY || requestCode == REQUEST_PASS_THROUGH) {
			finishWithOk(this);
		}
	}
}
