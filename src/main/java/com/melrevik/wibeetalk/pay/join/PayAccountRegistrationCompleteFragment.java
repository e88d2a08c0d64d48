/*
 * Shows the pay account registration-complete screen with the account number, and shows or hides
 * the join-only and recommend sections based on mode and showRecommend. The three-argument
 * constructor stores these values in the arguments bundle, and onCreate reads them back, so a
 * fragment rebuilt through the no-argument constructor shows the same content. The click listeners
 * and text watcher are each given this fragment, and isDestroyed exposes the flag that onDestroy
 * sets.
 */
package com.melrevik.wibeetalk.pay.join;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PayAccountRegistrationCompleteFragment extends
		PaySecretKeyFragment {

	private int mode = 0;
	boolean showRecommend = false;
	String accountNumber = null;

	private View onlyJoinLayout;

	boolean destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		destroyed = false;
		// This needs arguments to have been set, as the three-argument constructor does; a
		// fragment built with no arguments would fail here.
		mode = getArguments().getInt("mode");
		accountNumber = getArguments().getString("accountNumber");
		showRecommend = getArguments().getBoolean("showRecommend");
	}

	/** Used when the system rebuilds the screen; what it shows comes from the arguments. */
	public PayAccountRegistrationCompleteFragment() {
	}

	public PayAccountRegistrationCompleteFragment(int mode,
			String accountNumber, boolean showRecommend) {
		this.mode = mode;
		this.accountNumber = accountNumber;
		this.showRecommend = showRecommend;
		// The arguments bundle, unlike the fields, survives recreation, which is why onCreate
		// reads from it rather than relying on the constructor fields.
		Bundle arguments = new Bundle();
		arguments.putInt("mode", mode);
		arguments.putString("accountNumber", accountNumber);
		arguments.putBoolean("showRecommend", showRecommend);
		setArguments(arguments);
	}

	private TextView accountNumberView;
	View recommendLayout;
	View recommendCancel;
	EditText recommendEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pay_join_complete_fragment,
				container, false);
		// detach click event
		v.setOnClickListener(null);

		accountNumberView = (TextView) v
				.findViewById(R.id.tv_pay_join_complete_fragment_account_number);

		onlyJoinLayout = v
				.findViewById(R.id.ll_pay_join_complete_only_join_mode);
		v.findViewById(R.id.tv_pay_join_complete_ok).setOnClickListener(
				new RegistrationCompleteClickListener(
						this));
		accountNumberView.setText(accountNumber);

		recommendLayout = v
				.findViewById(R.id.ll_pay_join_complete_recommend);
		// Hidden by default, so only mode 0 with showRecommend true shows it; any mode other than
		// 0 or 1 also leaves onlyJoinLayout at its layout default.
		recommendLayout.setVisibility(View.GONE);
		recommendEdit = (EditText) v
				.findViewById(R.id.et_pay_join_complete_recommend_edit);
		recommendCancel = v
				.findViewById(R.id.ll_pay_join_complete_recommend_edit_cancel);
		recommendCancel.setOnClickListener(new ClearTextClickListener(this));

		recommendEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(
				this));

		// mode 0: only-join mode, mode 1: hide the join-only and recommend sections
		if (mode == 0) {
			onlyJoinLayout.setVisibility(View.VISIBLE);
			if (showRecommend == true) {
				recommendLayout.setVisibility(View.VISIBLE);
			} else {
				recommendLayout.setVisibility(View.GONE);
			}
		} else if (mode == 1) {
			onlyJoinLayout.setVisibility(View.GONE);
			recommendLayout.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onCreate resets this to false if the instance is created again.
		destroyed = true;
	}

	static boolean isDestroyed(PayAccountRegistrationCompleteFragment o) {
		return o.destroyed;
	}

}
