/*
 * Inflates a screen with three buttons (iris, fingerprint and a second fingerprint option) and
 * routes all of them to one InfoFragmentClick listener, which is built in the constructor and
 * given this fragment. The package-level static getters let that listener and other classes
 * compare a tapped view against the buttons. A BioAuthTypeListener can be attached through
 * setAuthView and is kept in a package field.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PayBioAuthInfoFragment extends PaySecretKeyFragment {

    private View.OnClickListener clickListener;

    View irisButton;
    View fingerprintButton;
    View fingerprintOthersButton;

    BioAuthTypeListener authView;

    public PayBioAuthInfoFragment() {
        this.clickListener = new InfoFragmentClick(this);
    }

    public final void setAuthView(BioAuthTypeListener authView) {
        this.authView = authView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_bio_auth_info_layout, container, false);
        // Registering even a null listener makes the root view clickable, so taps on blank areas
        // are consumed by this layout instead of reaching views behind the fragment.
        view.setOnClickListener(null);

        this.irisButton = view.findViewById(R.id.rl_pay_bio_auth_info_btn_iris);
        this.irisButton.setOnClickListener(this.clickListener);

        this.fingerprintButton = view.findViewById(R.id.rl_pay_bio_auth_info_btn_fingerprint);
        this.fingerprintButton.setOnClickListener(this.clickListener);

        this.fingerprintOthersButton = view.findViewById(R.id.rl_pay_bio_auth_info_btn_fingerprint_others);
        this.fingerprintOthersButton.setOnClickListener(this.clickListener);

        return view;
    }

	/**
	 * Like the other two getters, this returns null until onCreateView has run for the given
	 * fragment.
	 */
	static View getFingerprintButton(PayBioAuthInfoFragment o) {
		return o.fingerprintButton;
	}

	static View getFingerprintOthersButton(PayBioAuthInfoFragment o) {
		return o.fingerprintOthersButton;
	}

	static View getIrisButton(PayBioAuthInfoFragment o) {
		return o.irisButton;
	}

}
