package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.bioauth.PayBioActivity;
import com.melrevik.wibeetalk.pay.setting.PayAccountChangeFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * The PIN tab of the pay settings: change the PIN (after a confirmation), change the registered
 * account, cancel the PIN (unregister) and the biometric sign-in settings.
 */
public class PaySettingPinManagementFragment extends Fragment {
	boolean destroyed = false;
	View pinChangeLayout;
	View accountChangeLayout;
	View pinDeleteLayout;
	View bioLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pay_setting_pin_management_fragment, container, false);
		pinChangeLayout = v.findViewById(R.id.rl_pay_setting_pin_management_change);
		accountChangeLayout = v.findViewById(R.id.rl_pay_setting_pin_management_account_change);
		pinDeleteLayout = v.findViewById(R.id.rl_pay_setting_pin_management_cancel);
		bioLayout = v.findViewById(R.id.rl_pay_setting_pin_management_bio);
		PinManagementClickListener listener = new PinManagementClickListener(this);
		pinChangeLayout.setOnClickListener(listener);
		accountChangeLayout.setOnClickListener(listener);
		pinDeleteLayout.setOnClickListener(listener);
		bioLayout.setOnClickListener(listener);
		return v;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	static boolean isDestroyed(PaySettingPinManagementFragment o) {
		return o.destroyed;
	}

	static View getPinChangeLayout(PaySettingPinManagementFragment o) {
		return o.pinChangeLayout;
	}

	static View getAccountChangeLayout(PaySettingPinManagementFragment o) {
		return o.accountChangeLayout;
	}

	static View getPinDeleteLayout(PaySettingPinManagementFragment o) {
		return o.pinDeleteLayout;
	}

	static View getBioLayout(PaySettingPinManagementFragment o) {
		return o.bioLayout;
	}

	/** Asks before the PIN change screen opens. */
	static void handlePinChangeClick(PaySettingPinManagementFragment o) {
		final CustomAlertDialog dialog = new CustomAlertDialog(o.getActivity());
		final PinManagementChangeDialogListener change = new PinManagementChangeDialogListener(o, dialog);
		final PinManagementCancelDialogListener cancel = new PinManagementCancelDialogListener(o, dialog);
		dialog.showWithConfirmCancelButtons(o.getString(R.string.wibeetalk_pay_setting_pin_change_title),
				o.getString(R.string.wibeetalk_pay_setting_pin_change_intro01), o.getString(R.string.cancel),
				o.getString(R.string.wibeetalk_pay_setting_pin_change), new ConfirmCancelCallback() {
					@Override
					public void onConfirm() {
						change.onAction();
					}

					@Override
					public void onCancel() {
						cancel.onAction();
					}
				});
		dialog.show();
	}

	/** The account change screen, over the settings. */
	final void showPinChangeDialog() {
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new PayAccountChangeFragment(), "PayAccountChangeFragment")
				.addToBackStack("PayAccountChangeFragment").commitAllowingStateLoss();
	}

	final void openPinCancel() {
		startActivity(new Intent(getActivity(), PaySettingPinCancelActivity.class));
	}

	static void handleBioClick(PaySettingPinManagementFragment o) {
		o.startActivity(new Intent(o.getActivity(), PayBioActivity.class));
	}
}
