/*
 * Runs a five-step pay join flow in one activity. It tracks the current step, join type and pin,
 * restyles the title bar and five step indicators to match, and swaps fragments into a single
 * container. On each resume it asks v3Manager to connect. Result 101 shows an install prompt,
 * while 106 or 0 starts the auth request either directly (test config) or through a web view whose
 * result feeds PayManager.requestAuthInfo with authListener. Sub-activity results for request
 * codes 10000, 10001 and 1901 decide whether to advance, retry or finish. Package-level static
 * accessors at the end let other classes read and change this state, and waitingForAuth keeps
 * resumes from restarting auth until it is cleared.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAuthInfo;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PayInputPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import guard.strings.runtime.codec.internal.support.layer.text.cipher.store.core.base.util.data.engine.unit.common.shared.impl.table.vault.source.resource.holder.chain.part.tail.StringDecoder;

import java.util.HashMap;

public class PayJoinControlActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener {
    /**
     * destroyed is set only in onDestroy and is read by the service callbacks, by onResume, and by
     * other classes through isDestroyed, so that no work touches views of a finished activity.
     */
    boolean destroyed = false;
    boolean paused = false;

    /**
     * Starts as a decoded default and can be replaced through setJoinType; updateStepUi and every
     * fragment built here branch on it, so change it before the step is refreshed.
     */
    String joinType = StringDecoder.decode("\u4859uJWe");
    /**
     * Passed unchanged to the account and pin fragments; at step 4 updateStepUi compares it with a
     * decoded value to choose between reset and registration texts.
     */
    String pin = null;
    String bankAccount;

    /**
     * Index 0 to 5 matching the branches of updateStepUi; any other value leaves the header as it
     * was. Only onActivityResult (which sets 2) and setStep change it.
     */
    int step = 0;

    com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Manager = null;
    CustomAlertDialog installDialog = null;
    /**
     * Set once the auth request or web view has been started, so later onResume calls with result
     * 106 or 0 skip starting it again; only setWaitingForAuth clears it.
     */
    boolean waitingForAuth = false;

    View progressBar;
    LinearLayout fragmentContainer;

    private TextView titleBarText;
    private View titleBarBackView;
    private View titleBarCloseView;

    private View stepOneView;
    private View stepTwoView;
    private View stepThreeView;
    private View stepFourView;
    private View stepFiveView;
    private TextView stepDescriptionText;

    /**
     * Needs the views bound in onCreate, or it throws. Each branch lights one indicator, but steps
     * 2 and 3 both light indicator three. Step 1 leaves the back and close buttons as they were,
     * and steps 2 and 4 leave the description or title unchanged when joinType matches none of
     * their listed values.
     */
    final void updateStepUi() {
        if (step == 0) {
            titleBarText.setText(R.string.wibeetalk_pay_join_step1);
            titleBarBackView.setVisibility(View.VISIBLE);
            titleBarCloseView.setVisibility(View.GONE);
            stepOneView.setBackgroundResource(R.drawable.ic_pay_step_01_on);
            stepTwoView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
            stepThreeView.setBackgroundResource(R.drawable.ic_pay_step_03_off);
            stepFourView.setBackgroundResource(R.drawable.ic_pay_step_04_off);
            stepFiveView.setBackgroundResource(R.drawable.ic_pay_step_05_off);
        } else if (step == 1) {
            titleBarText.setText(R.string.wibeetalk_pay_join_step2);
            stepOneView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
            stepTwoView.setBackgroundResource(R.drawable.ic_pay_step_02_on);
            stepThreeView.setBackgroundResource(R.drawable.ic_pay_step_03_off);
            stepFourView.setBackgroundResource(R.drawable.ic_pay_step_04_off);
            stepFiveView.setBackgroundResource(R.drawable.ic_pay_step_05_off);
        } else if (step == 2) {
            titleBarText.setText(R.string.wibeetalk_pay_join_step3_account_registration_title);
            titleBarBackView.setVisibility(View.GONE);
            titleBarCloseView.setVisibility(View.VISIBLE);
            // The first group of four join types gets the not-service-join intro and the second
            // group of two gets the plain intro.
            if (joinType.equals(StringDecoder.decode("\u580a3m?F")) ||
                    joinType.equals(StringDecoder.decode("\u542e,<:5")) ||
                    joinType.equals(StringDecoder.decode("\u3f53E:du")) ||
                    joinType.equals(StringDecoder.decode("\u4234Pbfw"))) {
                stepDescriptionText.setText(R.string.wibeetalk_pay_join_step3_account_registration_intro_not_service_join);
            } else if (joinType.equals(StringDecoder.decode("\u3e29n6cZ")) ||
                    joinType.equals(StringDecoder.decode("\u4328BJ86"))) {
                stepDescriptionText.setText(R.string.wibeetalk_pay_join_step3_account_registration_intro);
            }
            stepOneView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
            stepTwoView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
            stepThreeView.setBackgroundResource(R.drawable.ic_pay_step_03_on);
            stepFourView.setBackgroundResource(R.drawable.ic_pay_step_04_off);
            stepFiveView.setBackgroundResource(R.drawable.ic_pay_step_05_off);
        } else if (step == 3) {
            titleBarText.setText(R.string.wibeetalk_pay_join_step3_bank_pay_not_join_user_authentication_way_title);
            stepDescriptionText.setText(R.string.wibeetalk_pay_join_step3_bank_pay_not_join_user_authentication_way_intro);
            titleBarBackView.setVisibility(View.GONE);
            titleBarCloseView.setVisibility(View.VISIBLE);
            stepOneView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
            stepTwoView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
            stepThreeView.setBackgroundResource(R.drawable.ic_pay_step_03_on);
            stepFourView.setBackgroundResource(R.drawable.ic_pay_step_04_off);
            stepFiveView.setBackgroundResource(R.drawable.ic_pay_step_05_off);
        } else if (step == 4) {
            // The first two single-value checks lead to the same registration title and intro as
            // the fallback inside the grouped branch below.
            if (joinType.equals(StringDecoder.decode("\u4113XAbS"))) {
                titleBarText.setText(R.string.wibeetalk_pay_join_step4_pin_registration_title);
                stepDescriptionText.setText(R.string.wibeetalk_pay_join_step4_pin_registration_intro);
            } else if (joinType.equals(StringDecoder.decode("\u422d#lJn"))) {
                titleBarText.setText(R.string.wibeetalk_pay_join_step4_pin_registration_title);
                stepDescriptionText.setText(R.string.wibeetalk_pay_join_step4_pin_registration_intro);
            } else if (joinType.equals(StringDecoder.decode("\u31337/GN")) ||
                    joinType.equals(StringDecoder.decode("\u3107fE4d")) ||
                    joinType.equals(StringDecoder.decode("\u4640z@Wi")) ||
                    joinType.equals(StringDecoder.decode("\u452e/D;n"))) {

                // Calling equals on the decoded constant rather than on pin means a null pin takes
                // the registration branch instead of throwing.
                if (StringDecoder.decode("\u394dPbh").equals(pin)) {
                    titleBarText.setText(R.string.wibeetalk_pay_join_step4_pin_resetting_title);
                    stepDescriptionText.setText(R.string.wibeetalk_pay_join_step4_pin_restting_intro);
                } else {
                    titleBarText.setText(R.string.wibeetalk_pay_join_step4_pin_registration_title);
                    stepDescriptionText.setText(R.string.wibeetalk_pay_join_step4_pin_registration_intro);
                }
            }

            titleBarBackView.setVisibility(View.GONE);
            titleBarCloseView.setVisibility(View.VISIBLE);

            stepOneView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
            stepTwoView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
            stepThreeView.setBackgroundResource(R.drawable.ic_pay_step_03_off);
            stepFourView.setBackgroundResource(R.drawable.ic_pay_step_04_on);
            stepFiveView.setBackgroundResource(R.drawable.ic_pay_step_05_off);
        } else if (step == 5) {
            titleBarText.setText(R.string.wibeetalk_pay_join_step5_join_complete_title);
            stepDescriptionText.setText(R.string.wibeetalk_pay_join_step5_join_complete_intro);
            titleBarBackView.setVisibility(View.GONE);
            titleBarCloseView.setVisibility(View.GONE);
            stepOneView.setBackgroundResource(R.drawable.ic_pay_step_01_off);
            stepTwoView.setBackgroundResource(R.drawable.ic_pay_step_02_off);
            stepThreeView.setBackgroundResource(R.drawable.ic_pay_step_03_off);
            stepFourView.setBackgroundResource(R.drawable.ic_pay_step_04_off);
            stepFiveView.setBackgroundResource(R.drawable.ic_pay_step_05_on);
        }
    }

    /**
     * Builds the fragment from the current joinType, pin and bankAccount, so these must be set
     * before the call. replace drops whatever fragment is in the container, and
     * commitAllowingStateLoss lets this run from onActivityResult after state is saved, at the
     * risk of the change being lost if the activity is recreated.
     */
    final void showAccountInputFragment() {
        PayInputAccountInformationFragment inputAccountInformationFragment =
                new PayInputAccountInformationFragment(0, joinType, pin, bankAccount);

        // Results from the account form come back through this listener, which wraps the activity.
        inputAccountInformationFragment.listener = new PinInputListener(this);

        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainer.getId(), inputAccountInformationFragment,
                        StringDecoder.decode("\u391c.cWBFNgR/So:gVL8W=p=-I!F]FIca}g;!-G))x=9.|:%c.xJ"))
                .commitAllowingStateLoss();
    }

    /**
     * authData goes to setFirstPin, authCode to setAuthKind and joinType to setSecondPin;
     * ControlProceedListener receives the fragment's state changes with access to this activity.
     */
    void showAdditionalAuthenticationFragment(String authCode, String authData) {
        PayJoinAdditionalAuthenticationFragment fragment = new PayJoinAdditionalAuthenticationFragment();
        fragment.setFirstPin(authData);
        fragment.setAuthKind(authCode);
        fragment.setSecondPin(joinType);
        fragment.stateListener = new ControlProceedListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainer.getId(), fragment, "PayJoinAdditionalAuthenticationFragment").commitAllowingStateLoss();
    }

    /**
     * No listener is attached here, so this fragment reports nothing back to the activity.
     */
    void showCompleteFragment(String accountInfo, boolean registered) {
        PayAccountRegistrationCompleteFragment fragment = new PayAccountRegistrationCompleteFragment(0, accountInfo, registered);
        getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment, "PayJoinCompleteFragment").commitAllowingStateLoss();
    }

    /**
     * Receives 1 as its first argument where the account fragment receives 0; PinSetCallback gets
     * the entered pin with access to this activity.
     */
    private void showPinInputFragment() {
        PayInputPinFragment pinFragment = new PayInputPinFragment(1, joinType, pin);
        pinFragment.setListener(new PinSetCallback(this));
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainer.getId(), pinFragment,
                        StringDecoder.decode("\u53583UqT>,}9!PY%)Ud}T~qitz1pn"))
                .commitAllowingStateLoss();
    }

    /**
     * The result arrives in onActivityResult under 10000: RESULT_OK moves to step 2 and opens the
     * account form, and anything else finishes the activity.
     */
    void startInternetBankingJoin() {
        startActivityForResult(new Intent(this, PayJoinInternetBankingActivity.class), 10000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, and updateStepUi runs only after
        // every view it touches is bound.
        super.onCreate(savedInstanceState);
        destroyed = false;
        setContentView(R.layout.pay_flow_activity);

        titleBarText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleBarBackView = findViewById(R.id.view_dontalk_title_bar_back);
        titleBarCloseView = findViewById(R.id.view_dontalk_title_bar_close);

        titleBarBackView.setOnClickListener(new ActivityFinishClickListener(PayJoinControlActivity.this));
        titleBarCloseView.setOnClickListener(new CancelClickListener(PayJoinControlActivity.this));

        stepOneView = findViewById(R.id.view_pay_flow_activity_step_01);
        stepTwoView = findViewById(R.id.view_pay_flow_activity_step_02);
        stepThreeView = findViewById(R.id.view_pay_flow_activity_step_03);
        stepFourView = findViewById(R.id.view_pay_flow_activity_step_04);
        stepFiveView = findViewById(R.id.view_pay_flow_activity_step_05);
        // All five indicators are forced visible, so the layout's own visibility for them has no
        // effect.
        stepOneView.setVisibility(View.VISIBLE);
        stepTwoView.setVisibility(View.VISIBLE);
        stepThreeView.setVisibility(View.VISIBLE);
        stepFourView.setVisibility(View.VISIBLE);
        stepFiveView.setVisibility(View.VISIBLE);

        stepDescriptionText = (TextView) findViewById(R.id.tv_pay_flow_activity_step_description);
        fragmentContainer = (LinearLayout) findViewById(R.id.ll_pay_flow_activity_fragment);

        progressBar = findViewById(R.id.pb_pay_flow_activity_progressbar);
        updateStepUi();

        // Registration happens after the views exist, because callbacks onServiceConnected() and
        // onPackageAdded() can change progressBar.
        v3Manager = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
        v3Manager.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
        v3Manager.checkStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the activity dead before the service callbacks can run again, so they return
        // early.
        destroyed = true;

        if (v3Manager != null) {
            // Calls connect with 2 instead of the 1 used on resume, then removes the listener so
            // no later callback reaches this instance.
            v3Manager.connect(2, CommonJNI.getV3SerialNumber());
            v3Manager.removeListener(this);
        }
    }

    @Override
    public final void onServiceConnected() {
        if (destroyed || paused) {
            return;
        }

        // Hides the progress bar that onResume shows when the result is 101 or when the
        // test-config auth request starts.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPackageAdded() {
        // Same guard as in onServiceConnected(): nothing runs while paused or after destroy.
        if (destroyed || paused) {
            return;
        }

        if (v3Manager != null) {
            // Reconnects with the same arguments onResume uses, after the client reports an added
            // package.
            v3Manager.connect(1, CommonJNI.getV3SerialNumber());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes clear paused, so the service callbacks act again.
        paused = false;

        if (!destroyed) {
            if (v3Manager != null) {
                v3Manager.setFlag();
                // Only results 101, 106 and 0 lead to action below; any other code leaves the
                // screen unchanged until the next resume or callback.
                int result = v3Manager.connect(1, CommonJNI.getV3SerialNumber());

                if (101 == result) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The install dialog is built once and reused across resumes; outside taps and
                    // dismiss are turned off, so only its two buttons, handled by
                    // JoinDialogCallback, close it.
                    if (installDialog == null) {
                        installDialog = new CustomAlertDialog(PayJoinControlActivity.this);
                        String message = getString(R.string.wibeetalk_plz_install_v3);
                        installDialog.showWithConfirmCancelButtons(message, null, getString(R.string.close),
                                getString(R.string.dontalk_chattingroom_app_link_btn_install),
                                new JoinDialogCallback(PayJoinControlActivity.this));
                        installDialog.setCanceledOnTouchOutside(false);
                        installDialog.setDismissable(false);
                    }
                    installDialog.show();
                } else if ((106 == result || result == 0)
                        && !waitingForAuth) {
                    if (Global.CONFIG_WIBEE_PAY_TEST) {
                        PayManager manager = PayManager.getInstance();
                        progressBar.setVisibility(View.VISIBLE);
                        manager.requestAuthInfo(PayJoinControlActivity.this, authListener);
                        waitingForAuth = true;
                    } else {
                        String responseBody = PayManager.getInstance().getResponseBody();
                        // A missing body shows the error but leaves waitingForAuth false, so the
                        // next resume tries again.
                        if (responseBody == null) {
                            showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
                        } else {
                            waitingForAuth = true;
                            openAuthWebView();
                        }
                    }
                }
            }
        }

        // Monitoring starts on every resume, even when the activity is destroyed or v3Manager is
        // null; onPause stops it.
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().launchIfReady();
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
    }

    /**
     * Reads the response body again because it is also reached from request 1901 without the check
     * in onResume. It opens the web view with decoded extra keys, and the outcome returns under
     * 10001.
     */
    private void openAuthWebView() {
        String reqBuyChbizJoinMbrXml = PayManager.getInstance().getResponseBody();
        if (reqBuyChbizJoinMbrXml == null) {
            showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
            return;
        }

        Intent intent = new Intent(PayJoinControlActivity.this, DontalkWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("\u3306SPz(hM,6n(54V/cW,x,|xQ9{|DJx9{"), 8);
        intent.putExtra(StringDecoder.decode("\u3b0bd#WtKa"), reqBuyChbizJoinMbrXml);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode("\u3414^BisPyO%!4B?N4mD}%ZiBGwWN]+m[u//"),
                StringDecoder.decode("\u4817bF8"));
        intent.putExtra(StringDecoder.decode("\u3750W]VY{t?.m)Od!MbbO"), params);
        intent.putExtra(StringDecoder.decode("\u4a3c=u7)xtR|mbTD^"),
                StringDecoder.decode("\u4a02dJl&QM6/uT5}qv&ysL"));
        intent.putExtra(StringDecoder.decode("\u4a1cS1wB:zRn._o}/^,+/>+j!icdP55cnb@DSef+.|VB"), true);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onPause() {
        super.onPause();
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes not matched below are ignored here after the superclass call.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                step = 2;
                updateStepUi();
                showAccountInputFragment();
            } else {
                finish();
            }
        } else if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK with no data finishes the flow, the same as a cancel.
                if (data == null) {
                    finish();
                } else {
                    PayAuthInfo result = (PayAuthInfo) data.getSerializableExtra("pay_result_key_auth_info");
                    // A missing PayAuthInfo shows an error but keeps the activity open and does
                    // not start a request.
                    if (result == null) {
                        showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
                    } else {
                        PayManager manager = PayManager.getInstance();
                        // The callback and session token are stored on the shared PayManager
                        // before requestAuthInfo, so the request is made with this session. The
                        // progress bar stays visible until something else hides it.
                        manager.setCallback(result);
                        manager.setSessionToken(result.getSessionToken());
                        progressBar.setVisibility(View.VISIBLE);
                        manager.requestAuthInfo(PayJoinControlActivity.this, authListener);
                    }
                }
            } else {
                finish();
            }
        } else if (requestCode == 1901) {
            openAuthWebView();
        }
    }

    /**
     * Created when the activity object is built, before onCreate, so it exists for both request
     * paths that pass it to requestAuthInfo.
     */
    private PayResultListener authListener = new JoinStatusCallback(PayJoinControlActivity.this);

	/**
	 * Static accessors give other classes in the package, which hold the activity as an argument,
	 * read and write access to its package-private state.
	 */
	static String getBankAccount(PayJoinControlActivity o) {
		return o.bankAccount;
	}

	static String getJoinType(PayJoinControlActivity o) {
		return o.joinType;
	}

	static View getProgressBar(PayJoinControlActivity o) {
		return o.progressBar;
	}

	static void setJoinType(PayJoinControlActivity o, String v) {
		o.joinType = v;
	}

	/**
	 * Only stores the value; the caller must call updateStepUi for the header to change.
	 */
	static void setStep(PayJoinControlActivity o, int v) {
		o.step = v;
	}

	static void setWaitingForAuth(PayJoinControlActivity o, boolean v) {
		o.waitingForAuth = v;
	}

	static boolean isDestroyed(PayJoinControlActivity o) {
		return o.destroyed;
	}

	/**
	 * Returns the install dialog, which stays null until the first resume that gets result 101.
	 */
	static CustomAlertDialog getConfirmDialog(PayJoinControlActivity o) {
		return o.installDialog;
	}
}
