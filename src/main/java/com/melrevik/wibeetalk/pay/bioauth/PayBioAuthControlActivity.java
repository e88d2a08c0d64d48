/*
 * Runs a biometric-authentication registration or cancellation flow inside one activity, choosing
 * each screen from the integer flowState taken from the launching intent. On every resume a V3
 * service client is connected, and the first step is dispatched only once that client reports
 * connected, either directly in onResume or later in onServiceConnected. dispatchStep maps the
 * state to one fragment (info, notice, scan, finish, cancel) or to launching a web view for
 * outside authentication. Its result returns through onActivityResult, which moves the state to
 * the scan step when the returned token equals the session token. The shared destroyed flag keeps
 * callbacks that arrive late from touching the activity.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAuthInfo;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import protect.guard.encoded.resources.mapping.text.obscured.utils.runtime.internal.managed.values.resolve.data.strings.bytes.cipher.input.output.helpers.ops.lookup.handlers.vault.base.unpack.variants.StringDecoder;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class PayBioAuthControlActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener {

    /**
     * Current step, read in onCreate: 0 info, 1 notice, 2 web authentication, 4 scan, 5 and 11
     * finish, 10 cancel. Any other value ends the activity in dispatchStep, and values of 10 or
     * more select the cancel title.
     */
    int flowState = -1;
    /**
     * Handed unchanged to the scan fragment as its auth type; starts at -1.
     */
    int authMode = -1;
    /**
     * Set once the web view returns, so a later dispatch of state 2 (for example from onResume)
     * does not launch the web view again.
     */
    boolean webAuthReturned;

    View progressBar;
    private LinearLayout fragmentContainer;

    /**
     * Attached to the title bar close button in onCreate.
     */
    View.OnClickListener closeClickListener = new ControlClickListener(this);


    @Override
    public final void onServiceConnected() {
        // The service callback can arrive after onDestroy; returning here keeps it away from the
        // views and fragment manager of a finished activity.
        if (this.destroyed) return;

        v3ProgressBar.setVisibility(View.GONE);

        dispatchStep();
    }

    @Override
    public final void onPackageAdded() {
        if (this.destroyed) return;
    }

    public final void confirmCancel() {
        // Only states 0 to 4 ask for confirmation. For example, state 4 (scan) shows the
        // two-button alert, while state 10 or 11 finishes at once.
        if (flowState < 0 || flowState >= 5)finish();
        else {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            String message = getString(R.string.pay_bio_auth_registration_alert_cancel);
            // The button choice is handled by ControlBackCallback, which holds this activity.
            dialog.showMessageWithTwoButtons(message, null, null, null, new ControlBackCallback(this));
            dialog.show();
        }
    }

    private void showInfoFragment() {
        // Skipped once the activity is destroyed or a fragment with the looked-up tag already
        // exists; otherwise the new fragment replaces whatever fills the container.
        if (!destroyed && getSupportFragmentManager().findFragmentByTag(
                StringDecoder.decode("\u554eFaO{l,X$zkXLh+_#cG(nmPGvkFt;y")) == null) {

            PayBioAuthInfoFragment fragment = new PayBioAuthInfoFragment();
            fragment.setAuthView(new ControlStateCallback(this));
            // commitAllowingStateLoss lets the commit run even after state was saved, as can
            // happen when a service callback dispatches; the transaction may then be lost on
            // restore.
            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment,
                    StringDecoder.decode("\u4d48)F5)9#JI&Prkhn-qe=99G4r-Zh>Mk=")).commitAllowingStateLoss();
        }
    }

    private void showNotiFragment() {
        if (!destroyed && getSupportFragmentManager().findFragmentByTag(
                StringDecoder.decode("\u492e}$_bh9A<FzIER1UTpX6$y/(2VsDz9f")) == null) {

            PayBioAuthNotiFragment fragment = new PayBioAuthNotiFragment();
            fragment.setListener(new AuthSuccessCallback(this));

            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment,
                    StringDecoder.decode("\u5153yI#MsN<.QP){0MiTs6l3j__gY<bly")).commitAllowingStateLoss();
        }
    }

    private void launchWebView() {
        // The token is the last response body held by PayManager. If it is null, a generic error
        // dialog is shown, nothing is launched, and flowState stays at 2.
        String token = PayManager.getInstance().getResponseBody();
        if (token == null) showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
        else {
            Intent intent = new Intent(this, DontalkWebViewActivity.class);
            intent.putExtra(StringDecoder.decode("\u3a12t9kX#d^3DJ^hr&Q~6;,u/.3#i9{9$"), 8);
            intent.putExtra(StringDecoder.decode("\u4a050^Gm~"), token);

            HashMap<String, String> headers = new HashMap<>();
            headers.put(StringDecoder.decode("\u3f53MbKQuRA^Jy;;%_=L-GkR*u*y-B@4.HQ"), StringDecoder.decode("\u5433Dbu"));
            intent.putExtra(StringDecoder.decode("\u3a1a!op?vRv=|DRFUxv^["), headers);

            intent.putExtra(StringDecoder.decode("\u4858n&D-,x-O7(C$["), StringDecoder.decode("\u41228+7E1]Z)sf}AZP3RdMdZV1?<b"));
            intent.putExtra(StringDecoder.decode("\u4c10@9g%&C*(F*@=NbJI=!f%wjNrAyegLN4sS}N-oFn3"), true);
            // Request code 10001 is matched in onActivityResult, which sets webAuthReturned.
            startActivityForResult(intent, 10001);
        }
    }

    private void showScanFragment() {
        if (!destroyed && getSupportFragmentManager().findFragmentByTag(
                StringDecoder.decode("\u5006jK{zcn&(lRb5:qEp%lE;R(Xtl4TO#")) == null) {

            PayBioAuthScanFragment fragment = new PayBioAuthScanFragment();
            // authMode is -1 unless changed elsewhere, and it goes to the fragment as is.
            fragment.setAuthType(authMode);
            fragment.setStatusListener(new BioAuthResultCallback(this));

            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment,
                    StringDecoder.decode("\u4a43]mc:N-a1J8=cl/|w.lNZc00WlD7JB+")).commitAllowingStateLoss();
        }
    }

    private void showFinishFragment() {
        if (!destroyed && getSupportFragmentManager().findFragmentByTag(
                StringDecoder.decode("\u4215ou;?0G~;$[1c-JwGH78QZ/x1J:SXQ.!H@")) == null) {

            PayBioAuthFinishFragment fragment = new PayBioAuthFinishFragment();
            // The finish fragment gets the raw state, so it can tell state 5 from state 11.
            fragment.setFinishType(flowState);
            fragment.setCallback(new PayFinishCallback(this));

            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment,
                    StringDecoder.decode("\u3646NE{(Uhy~4#]~3K()Sk:6eRUed.W!XrR},:K")).commitAllowingStateLoss();
        }
    }

    private void showCancelFragment() {
        if (!destroyed && getSupportFragmentManager().findFragmentByTag(
                StringDecoder.decode("\u423eL4])#iF]ZmRt(Gn]ViG:{|uZFGnk4gFRr")) == null) {

            PayBioAuthCancelFragment fragment = new PayBioAuthCancelFragment();
            fragment.setProgressListener(new AuthResultCallback(this));

            getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), fragment,
                    StringDecoder.decode("\u3238!~K($z@SH+%H/_liKu?|h0E?uy,:~vw$7eRR")).commitAllowingStateLoss();
        }
    }

    final void dispatchStep() {
        final int state = flowState;
        switch (state) {
            case 0:
                showInfoFragment();
                break;

            case 1:
                showNotiFragment();
                break;

            // State 2 has no fragment of its own: it launches the web view once, skips ahead in
            // test builds, or does nothing after the web view has returned.
            case 2:
                // In test builds the web authentication step is skipped
                if (Global.CONFIG_WIBEE_PAY_TEST) {
                    // The recursive call stops at once, because state 4 only shows the scan
                    // fragment.
                    flowState = 4;
                    dispatchStep();
                }
                else if (!webAuthReturned) launchWebView();
                break;

            case 4:
                showScanFragment();
                break;

            case 5:
            case 11:
                showFinishFragment();
                break;

            case 10:
                showCancelFragment();
                break;

            // States 3, 6 to 9, 12 and up, and -1 all end the activity.
            default:
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001: {
                // Set before the result is checked, so even a cancelled return blocks a relaunch.
                webAuthReturned = true;
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result with no data ends the flow.
                    if (data == null) finish();
                    else {
                        PayAuthInfo info = (PayAuthInfo) data.getSerializableExtra("pay_result_key_auth_info");
                        if (info == null) showErrorResourceDialog(R.string.wibeetalk_pay_send_error_unknown_message);
                        else {
                            PayManager manager = PayManager.getInstance();
                            String token = info.getToken();
                            if (Global.CONFIG_WIBEE_PAY_TEST) token = manager.getSessionToken(); // TEST
                            // The flow goes on only when the session token is non-null and equals
                            // the returned token. In test builds the token is replaced by the
                            // session token, so only a null session token reaches the mismatch
                            // alert, whose callback finishes the activity.
                            if (manager.getSessionToken() == null || !manager.getSessionToken().equals(token)) {
                                CustomAlertDialog dialog = new CustomAlertDialog(this);
                                String message = getString(R.string.pay_bio_auth_nice_auth_not_matched);
                                final int finish = R.string.ok;
                                dialog.showMessageWithListener(message, getString(finish), new FinishActivityCallback(this));
                                dialog.show();
                            }
                            else {
                                // Moving to state 4 shows the scan fragment.
                                flowState = 4;
                                dispatchStep();
                            }
                        }
                    }
                } else finish();
                break;
            }

            // Relaunches the web view with the current response body; flowState is left as it is.
            case 1901: {
                launchWebView();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A secret-key fragment whose keypad activation returns true takes the back press. The
        // loop stops at the first such fragment, and a null list is skipped.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment instanceof PaySecretKeyFragment && ((PaySecretKeyFragment) fragment).activateKeypad()) {
                    return;
                }
            }
        }

        // Otherwise back follows the same confirmation path as the close button.
        confirmCancel();
    }

    public PayBioAuthControlActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_flow_activity);

        destroyed = false;

        TextView titleTextView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleTextView.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // A missing extra yields -1, which finishes the activity below.
            flowState = intent.getIntExtra(StringDecoder.decode("\u3529)*v/3X?2IrZ2uL"), -1);
        }

        // For example, 10 or 11 gets the cancel title and 0 to 5 the registration title. finish()
        // does not return early, so the rest of onCreate still sets up the views and the V3
        // client.
        if (flowState >= 10) titleTextView.setText(R.string.pay_bio_auth_cancel);
        else if (flowState >= 0) titleTextView.setText(R.string.pay_bio_auth_registration_title);
        else finish();

        View closeView = findViewById(R.id.view_dontalk_title_bar_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(closeClickListener);

        View guideView = findViewById(R.id.ll_pay_flow_activity_step_frame);
        // The step guide frame is hidden for this flow.
        guideView.setVisibility(View.GONE);

        fragmentContainer = (LinearLayout) findViewById(R.id.ll_pay_flow_activity_fragment);
        progressBar = findViewById(R.id.pb_pay_flow_activity_progressbar);
        v3ProgressBar = findViewById(R.id.pb_pay_flow_activity_v3_progressbar);


        // The V3 client is created and registered here, but the first step is dispatched only from
        // onResume or the onServiceConnected() callback, after the check succeeds.
        v3Client = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
        // Registering this activity routes onServiceConnected and onPackageAdded here.
        v3Client.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
        v3Client.checkStatus();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any service callback that follows sees it.
        destroyed = true;
        super.onDestroy();
    }

    // V3 관련 정리
    private View v3ProgressBar;             // 안랩 서비스 연결 용
    /**
     * Created in onCreate; onResume does nothing with V3 while it is null.
     */
    com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Client;
    CustomAlertDialog popupDialog;  // 안랩 미설치 용

    /**
     * Checked by the service callbacks, every show method and onResume.
     */
    boolean destroyed;

    @Override
    protected void onResume() {
        super.onResume();
        if (!destroyed) {
            if (v3Client != null) {
                v3ProgressBar.setVisibility(View.VISIBLE);
                // setFlag is called before each connect, on every resume.
                v3Client.setFlag();

                // The return value picks the branch: 101 shows the dialog built from
                // alert_v3_not_installed_msg, 106 or 0 may dispatch at once, and any other value
                // leaves the progress bar showing until onServiceConnected.
                int val = v3Client.connect(1, CommonJNI.getV3SerialNumber());
                if (101 == val) {
                    // Built once and reused on later resumes. It cannot be dismissed or cancelled
                    // by an outside touch, so the user must press close or install, handled by
                    // DialogCloseCallback.
                    if (popupDialog == null) {
                        popupDialog = new CustomAlertDialog(this);

                        String message = getString(R.string.alert_v3_not_installed_msg);
                        int cancel = R.string.close;
                        CustomAlertDialog dialog = popupDialog;
                        dialog.showWithConfirmCancelButtons(message, null, getString(cancel), getString(R.string.dontalk_chattingroom_app_link_btn_install), new DialogCloseCallback(this));
                        popupDialog.setCanceledOnTouchOutside(false);
                        popupDialog.setDismissable(false);
                    }

                    popupDialog.show();
                }
                else {
                    // On results 106 or 0 the step is dispatched here only if v3.isConnected()
                    // reports true; otherwise it waits for the onServiceConnected() callback.
                    if (106 == val || 0 == val) {
                        com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3 = v3Client;
                        String export = CommonJNI.getV3SerialNumber();
                        // When not yet connected, the progress bar stays visible and
                        // onServiceConnected dispatches later.
                        if(v3.isConnected()) {
                            v3ProgressBar.setVisibility(View.GONE);
                            dispatchStep();
                        }
                    }
                }
            }
        }
    }

	/**
	 * Static reads of the dialog, the V3 progress bar and the destroyed flag, for code that holds
	 * only a reference to the activity.
	 */
	static CustomAlertDialog getPopupDialog(PayBioAuthControlActivity o) {
		return o.popupDialog;
	}

	static View getV3ProgressBar(PayBioAuthControlActivity o) {
		return o.v3ProgressBar;
	}

	/**
	 * Returns this class's own destroyed flag; it takes the activity as a parameter and so
	 * overloads rather than calls Activity.isDestroyed().
	 */
	static boolean isDestroyed(PayBioAuthControlActivity o) {
		return o.destroyed;
	}
}
