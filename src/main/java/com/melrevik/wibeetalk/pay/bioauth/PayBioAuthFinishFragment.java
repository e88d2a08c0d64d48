package com.melrevik.wibeetalk.pay.bioauth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

/**
 * Last step of the biometric sign-in flow: says that the registration (finish type 5) or the
 * cancellation (11) is done; both buttons end the flow through the callback.
 */
public class PayBioAuthFinishFragment extends Fragment {
	int finishType;
	PayFinishListener callback;

	public final void setFinishType(int finishType) {
		this.finishType = finishType;
	}

	public final void setCallback(PayFinishListener callback) {
		this.callback = callback;
	}

	static PayFinishListener getCallback(PayBioAuthFinishFragment o) {
		return o.callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pay_bio_auth_finish_layout, container, false);
		((TextView) v.findViewById(R.id.tv_pay_bio_auth_finish_message)).setText(
				finishType == 11 ? R.string.pay_bio_auth_unregistration : R.string.pay_bio_auth_registration);
		v.findViewById(R.id.tv_pay_bio_auth_finish_ok).setOnClickListener(new FinishFragmentOkClick(this));
		v.findViewById(R.id.tv_pay_bio_auth_finish_retry).setOnClickListener(new FinishFragmentRetryClick(this));
		return v;
	}
}
