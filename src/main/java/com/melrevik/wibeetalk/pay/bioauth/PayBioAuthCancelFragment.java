/*
 * Shows a screen for cancelling biometric payment authentication, built on the secret-key fragment
 * base. onCreateView inflates the layout, sends both buttons to one shared click listener and
 * labels the OK button from the manager's result message. requestBioAuthCancel reads a key and the
 * app's signature hash, reports status 0 to the progress listener when one is set, then passes
 * both values to the payment manager with a callback bound to this fragment. onDetach records that
 * the fragment has been detached.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.cyritro.bio.CryptoKeyProvider;

public class PayBioAuthCancelFragment extends PaySecretKeyFragment {
    private TextView subjectText;
    private TextView serviceText;
    View cancelButton;
    TextView okButton;
    private View progressBar;
    CancelStateListener progressListener;

    private int pendingIndex = -1;
    boolean detached = false;

    /**
     * Static accessors let other classes in the package read this fragment's package-private views
     * and listener.
     */
    static View getCancelButton(PayBioAuthCancelFragment fragment) {
        return fragment.cancelButton;
    }

    static CancelStateListener getProgressListener(PayBioAuthCancelFragment fragment) {
        return fragment.progressListener;
    }

    static TextView getOkButton(PayBioAuthCancelFragment fragment) {
        return fragment.okButton;
    }

    // Requests cancellation of the registered biometric authentication.
    static void requestBioAuthCancel(PayBioAuthCancelFragment fragment) {
        // The fragment must be attached here, because getActivity() supplies both the signature
        // hash lookup and the request context.
        String bioInfo = CryptoKeyProvider.getKey();
        String packageInfo = com.cyritro.bio.DeviceIdUtil.getSignatureHash(fragment.getActivity(),
                fragment.getActivity().getPackageName());
        if (fragment.progressListener != null) {
            fragment.progressListener.setStatus(0);
        }
        PayManager.getInstance().requestCertifiedPayment(fragment.getActivity(),
                bioInfo, packageInfo, new CancelRegisterCallback(fragment));
    }

    public final void setProgressListener(CancelStateListener progressListener) {
        this.progressListener = progressListener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(
                R.layout.pay_bio_auth_cancel_info_layout, container, false);
        // A null listener still makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views underneath.
        layout.setOnClickListener(null);

        subjectText = (TextView) layout
                .findViewById(R.id.tv_pay_bio_auth_cancel_info_subject);
        serviceText = (TextView) layout
                .findViewById(R.id.tv_pay_bio_auth_cancel_info_service);
        cancelButton = layout
                .findViewById(R.id.tv_pay_bio_auth_cancel_btn_cancel);
        cancelButton.setOnClickListener(clickListener);
        okButton = (TextView) layout
                .findViewById(R.id.tv_pay_bio_auth_cancel_btn_ok);
        okButton.setOnClickListener(clickListener);
        
		// Only an exact "02" selects the iris label; any other value, null included, falls to the
		// fingerprint label because "02".equals(null) is false.
		if("02".equals(PayManager
				.getInstance().getResultMessage())) {
			okButton.setText(R.string.pay_bio_auth_iris_cancel);
		} else {
			okButton.setText(R.string.pay_bio_auth_fingerprint_cancel);
		}
		progressBar = layout.findViewById(R.id.pb_pay_flow_activity_progressbar);

        return layout;
    }

    /**
     * Initialized at construction, so the listener already exists when onCreateView attaches it to
     * both buttons.
     */
    View.OnClickListener clickListener = new CancelFragmentClickListener(this);

    @Override
    public void onDetach() {
        // The flag is set before super.onDetach, so it already reads true while the base class
        // detaches.
        detached = true;
        super.onDetach();
    }
	

}
