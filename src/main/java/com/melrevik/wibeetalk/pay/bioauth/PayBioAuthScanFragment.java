/*
 * Runs the biometric scan step of a pay flow, choosing a fingerprint or iris layout from authType
 * and then starting a BioAuthManager operation as soon as the view exists. setAuthType and
 * setStatusListener have to be called before the view is created, because onCreateView and
 * startScan read both. startScan reports progress to the optional ScanStateListener and results go
 * to a ScanAuthCallback bound to this fragment. If the authenticator is not ready or is
 * unsupported, it shows a CustomAlertDialog instead.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.cyritro.bio.BioErrorMessages;
import com.cyritro.bio.BioAuthManager;
import com.cyritro.bio.IrisPreview;

public class PayBioAuthScanFragment extends PaySecretKeyFragment {

    /**
     * Assigned in onCreateView, so startScan can run only after the view has been inflated.
     */
    IrisPreview irisPreview;
    private View irisFrame;
    private View progressBar;
    TextView okButton;

    /**
     * May stay null; each use in startScan checks it first.
     */
    ScanStateListener statusListener;
    /**
     * Starts at -1, which matches no layout branch in onCreateView, yet startScan still scans with
     * the default "Fingerprint" type.
     */
    int authType;
    boolean detached;
    /**
     * Created in the constructor with a reference to this, so it already exists when onCreateView
     * attaches it to okButton.
     */
    private View.OnClickListener retryClickListener;

    public PayBioAuthScanFragment() {
        super();

        this.authType = -1;
        this.detached = false;
        this.retryClickListener = new ScanFragmentClickListener(this);
    }

    public final void setAuthType(int authType) {
        this.authType = authType;
    }

    public final void setStatusListener(ScanStateListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.pay_bio_auth_scan_layout, viewGroup, false);
        // Setting a listener makes the root clickable even when the listener is null, so taps land
        // here and do not reach views underneath.
        view.setOnClickListener(null);
        TextView textView = (TextView) view.findViewById(R.id.tv_pay_bio_auth_scan_subtitle);
        this.irisPreview = (IrisPreview) view.findViewById(R.id.view_pay_bio_auth_scan_iris_scan);
        this.irisFrame = view.findViewById(R.id.ll_pay_bio_auth_scan_iris_frame);
        View view2 = view.findViewById(R.id.view_pay_bio_auth_scan_fingerprint_img);
        this.okButton = (TextView) view.findViewById(R.id.tv_pay_bio_auth_scan_btn_ok);
        // The OK button is labelled retry and wired to the retry listener rather than a plain
        // confirm action.
        this.okButton.setText(this.getString(R.string.wibeetalk_integration_join_members_retry_retry));
        this.okButton.setOnClickListener(this.retryClickListener);
        this.progressBar = view.findViewById(R.id.pb_pay_flow_activity_progressbar);
        int n8 = this.authType;
        // Types 1 and 2 both get the fingerprint layout. Type 0 gets the iris layout, and any
        // other value returns the inflated view with the subtitle left unset.
        if (n8 != 1 && this.authType != 2) {
            if (this.authType != 0) return view;
            textView.setText(this.getString(R.string.pay_bio_auth_iris_registration_notice));
            // Only the frame is shown here. The preview itself is switched on in startScan once
            // the authenticator is ready.
            this.irisFrame.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            return view;
        }
        textView.setText(this.getString(R.string.pay_bio_auth_fingerprint_registration_notice));
        this.irisPreview.setVisibility(View.GONE);
        this.irisFrame.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDetach() {
        this.detached = true;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super so irisPreview and the other views are already bound when the scan
        // starts.
        this.startScan();
    }

    final void startScan() {
        // Type 2 shows the fingerprint layout, but no scan is started for it here.
        if (this.authType != 2) {
            try {
                // Lets the catch clause below compile.
                if (false) {
                    throw (PassUnsupportedException) null;
                }
                // Any type other than 0 scans with "Fingerprint", so the unset value -1 also
                // yields a fingerprint scan.
                String biometricType = "Fingerprint";
                if (this.authType == 1) {
                    biometricType = "Fingerprint";
                } else if (this.authType == 0) {
                    biometricType = "Iris";
                }
                BioAuthManager authManager = new BioAuthManager(this.getActivity(), biometricType, new ScanAuthCallback(this));
                authManager.disableProgress();
                if (authManager.isAuthenticatorReady(biometricType)) {
                    // Iris is the only type that hands the preview surface to the manager, and it
                    // must do so before startOperation.
                    if (biometricType.equals("Iris")) {
                        this.irisPreview.setPreviewVisible(true);
                        authManager.setView(this.irisPreview.getPreviewView());
                    }
                    try {
                        if (this.statusListener != null) {
                            this.statusListener.setStatus(0);
                        }
                        // Exceptions from this call are handled by the inner catch and reported as
                        // status 8, so they never reach the outer handlers.
                        authManager.startOperation(biometricType, 3);
                        return;
                    } catch (Exception exception) {
                        if (this.statusListener != null) {
                            this.statusListener.setStatus(8);
                        }
                        // Runs for fingerprint failures too, where the preview is already GONE.
                        this.irisPreview.setPreviewVisible(false);
                        exception.printStackTrace();
                        return;
                    }
                }
                // The chosen biometric is not registered on the device yet.
                CustomAlertDialog popup = new CustomAlertDialog(this.getActivity());
                // biometricType can only be "Iris" or "Fingerprint", so one of the branches below
                // always sets the message.
                String message = this.getString(R.string.pay_bio_auth_alert_iris_registration);
                if (biometricType.equals("Iris")) {
                    message = this.getString(R.string.pay_bio_auth_alert_iris_registration);
                } else if (biometricType.equals("Fingerprint")) {
                    message = this.getString(R.string.pay_bio_auth_alert_fingerprint_registration);
                }
                popup.setMessageWithButtons(message, null, this.getString(R.string.ok));
                popup.show();
                return;
            } catch (PassUnsupportedException passUnsupportedException) {
                CustomAlertDialog popup = new CustomAlertDialog(this.getActivity());
                popup.setMessageWithButtons(BioErrorMessages.getSamsungPassMessage(Integer.valueOf(1)), null, this.getString(R.string.ok));
                popup.show();
                return;
            } catch (SecurityException securityException) {
                CustomAlertDialog popup = new CustomAlertDialog(this.getActivity());
                popup.setMessageWithButtons(BioErrorMessages.getSamsungPassMessage(Integer.valueOf(2010)), null, this.getString(R.string.ok));
                popup.show();
                return;
            }
        }
    }
}
