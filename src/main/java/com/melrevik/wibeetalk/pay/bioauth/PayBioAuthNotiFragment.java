/*
 * Shows five notice checkboxes with a combined "all" checkbox, and lets the OK button be pressed
 * only while all five are checked; pressing OK calls the listener's onAuthSuccess. onCreateView
 * inflates the layout, hooks every row frame and the OK button to one shared click listener, and
 * starts with every box unchecked and OK disabled. A row click flips that row's box and then
 * recomputes the "all" box and OK state. The OK click calls the listener without a null check, so
 * setListener must supply one before OK is tapped.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PayBioAuthNotiFragment extends PaySecretKeyFragment
{
	View allCheckLayout;
	CheckBox allCheckBox;

	View noti1Frame;
	View noti2Frame;
	View noti3Frame;
	View noti4Frame;
	View noti5Frame;

	CheckBox noti1CheckBox;
	CheckBox noti2CheckBox;
	CheckBox noti3CheckBox;
	CheckBox noti4CheckBox;
	CheckBox noti5CheckBox;

	View okButton;

	AuthSuccessListener listener;

	/**
	 * One listener serves every clickable view and routes by view id. Clicks land on the row
	 * frames rather than the checkboxes, so each case flips its box by hand.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch(view.getId())
			{
				case R.id.ll_pay_bio_auth_noti_all_check:
					// The new state is the inverse of the "all" box alone, whatever the rows hold.
					// With "all" unchecked and notices 1 to 3 checked, this gives true: all five
					// become checked and OK is enabled. A second tap clears all five and disables
					// OK.
					boolean allCheckBoolean = !allCheckBox.isChecked();
					allCheckBox.setChecked(allCheckBoolean);
					noti1CheckBox.setChecked(allCheckBoolean);
					noti2CheckBox.setChecked(allCheckBoolean);
					noti3CheckBox.setChecked(allCheckBoolean);
					noti4CheckBox.setChecked(allCheckBoolean);
					noti5CheckBox.setChecked(allCheckBoolean);
					okButton.setEnabled(allCheckBoolean);
					break;
				case R.id.ll_pay_bio_auth_noti1_frame:
					// Each row case toggles first and then calls updateAllCheckState. For example,
					// unchecking notice 2 while all five were checked clears "all" and disables
					// OK.
					noti1CheckBox.setChecked(!noti1CheckBox.isChecked());
					updateAllCheckState();
					break;
				case R.id.ll_pay_bio_auth_noti2_frame:
					noti2CheckBox.setChecked(!noti2CheckBox.isChecked());
					updateAllCheckState();
					break;
				case R.id.ll_pay_bio_auth_noti3_frame:
					noti3CheckBox.setChecked(!noti3CheckBox.isChecked());
					updateAllCheckState();
					break;
				case R.id.ll_pay_bio_auth_noti4_frame:
					noti4CheckBox.setChecked(!noti4CheckBox.isChecked());
					updateAllCheckState();
					break;
				case R.id.ll_pay_bio_auth_noti5_frame:
					noti5CheckBox.setChecked(!noti5CheckBox.isChecked());
					updateAllCheckState();
					break;
				case R.id.tv_pay_bio_auth_btn_ok:
				{
					// This case can only run while OK is enabled, which happens only when all five
					// notices are checked.
					listener.onAuthSuccess();
					break;
				}
			}
		}
	};

	// The "all" box and the OK button follow whether every notice is checked
	void updateAllCheckState()
	{
		if(noti1CheckBox.isChecked() &&
			noti2CheckBox.isChecked() &&
			noti3CheckBox.isChecked() &&
			noti4CheckBox.isChecked() &&
			noti5CheckBox.isChecked())
		{
			// The return below keeps this branch from falling through to the reset at the end.
			allCheckBox.setChecked(true);
			okButton.setEnabled(true);
			return;
		}
		allCheckBox.setChecked(false);
		okButton.setEnabled(false);
	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public final void setListener(AuthSuccessListener listener)
	{
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.pay_bio_auth_noti_layout, container, false);
		allCheckLayout = rootView.findViewById(R.id.ll_pay_bio_auth_noti_all_check);
		allCheckLayout.setOnClickListener(clickListener);
		allCheckBox = (CheckBox)rootView.findViewById(R.id.cb_pay_bio_auth_noti_all_check);
		// Every box starts unchecked and OK starts disabled below, so the screen opens in a state
		// that keeps the rule: OK is enabled only when all five are checked.
		allCheckBox.setChecked(false);

		noti1Frame = rootView.findViewById(R.id.ll_pay_bio_auth_noti1_frame);
		noti1Frame.setOnClickListener(clickListener);
		noti1CheckBox = (CheckBox)rootView.findViewById(R.id.cb_pay_bio_auth_noti1);
		noti1CheckBox.setChecked(false);
		noti2Frame = rootView.findViewById(R.id.ll_pay_bio_auth_noti2_frame);
		noti2Frame.setOnClickListener(clickListener);
		noti2CheckBox = (CheckBox)rootView.findViewById(R.id.cb_pay_bio_auth_noti2);
		noti2CheckBox.setChecked(false);
		noti3Frame = rootView.findViewById(R.id.ll_pay_bio_auth_noti3_frame);
		noti3Frame.setOnClickListener(clickListener);
		noti3CheckBox = (CheckBox)rootView.findViewById(R.id.cb_pay_bio_auth_noti3);
		noti3CheckBox.setChecked(false);
		noti4Frame = rootView.findViewById(R.id.ll_pay_bio_auth_noti4_frame);
		noti4Frame.setOnClickListener(clickListener);
		noti4CheckBox = (CheckBox)rootView.findViewById(R.id.cb_pay_bio_auth_noti4);
		noti4CheckBox.setChecked(false);
		noti5Frame = rootView.findViewById(R.id.ll_pay_bio_auth_noti5_frame);
		noti5Frame.setOnClickListener(clickListener);
		noti5CheckBox = (CheckBox)rootView.findViewById(R.id.cb_pay_bio_auth_noti5);
		noti5CheckBox.setChecked(false);

		okButton = rootView.findViewById(R.id.tv_pay_bio_auth_btn_ok);
		okButton.setOnClickListener(clickListener);
		okButton.setEnabled(false);
		return rootView;
	}

	/**
	 * These static accessors read fields of the given instance. View fields stay null until
	 * onCreateView runs, and listener stays null until setListener is called.
	 */
	static CheckBox getAllCheckBox(PayBioAuthNotiFragment o) {
		return o.allCheckBox;
	}

	static View getAllCheckLayout(PayBioAuthNotiFragment o) {
		return o.allCheckLayout;
	}

	static AuthSuccessListener getListener(PayBioAuthNotiFragment o) {
		return o.listener;
	}

	static CheckBox getNoti1CheckBox(PayBioAuthNotiFragment o) {
		return o.noti1CheckBox;
	}

	static View getNoti1Frame(PayBioAuthNotiFragment o) {
		return o.noti1Frame;
	}

	static CheckBox getNoti2CheckBox(PayBioAuthNotiFragment o) {
		return o.noti2CheckBox;
	}

	static View getNoti2Frame(PayBioAuthNotiFragment o) {
		return o.noti2Frame;
	}

	static CheckBox getNoti3CheckBox(PayBioAuthNotiFragment o) {
		return o.noti3CheckBox;
	}

	static View getNoti3Frame(PayBioAuthNotiFragment o) {
		return o.noti3Frame;
	}

	static CheckBox getNoti4CheckBox(PayBioAuthNotiFragment o) {
		return o.noti4CheckBox;
	}

	static View getNoti4Frame(PayBioAuthNotiFragment o) {
		return o.noti4Frame;
	}

	static CheckBox getNoti5CheckBox(PayBioAuthNotiFragment o) {
		return o.noti5CheckBox;
	}

	static View getNoti5Frame(PayBioAuthNotiFragment o) {
		return o.noti5Frame;
	}

	static View getOkButton(PayBioAuthNotiFragment o) {
		return o.okButton;
	}

}
