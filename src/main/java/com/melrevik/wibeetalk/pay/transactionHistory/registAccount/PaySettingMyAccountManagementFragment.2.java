package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch.PaySettingTransactionHistoryFragment;
import com.melrevik.wibeetalk.tools.TextFormatter;
import strings.StringDecoder;

public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment {

	/**
	 * Exactly one of these three tabs is shown selected at a time, via selectTab.
	 */
	View mLeftTabView;
	View mRightTabView;
	View mCenterTabView;

	private ImageView arrowIcon;

	TextView number;
	TextView date;

	boolean datePickerLocked = false;

	View.OnClickListener onClickListener;

	private void selectTab(View tabView) {
		// only the given tab stays selected
		mLeftTabView.setSelected(false);
		mRightTabView.setSelected(false);
		mCenterTabView.setSelected(false);

		tabView.setSelected(true);
	}

	/**
	 * Opens the date picker for the given dateType unless datePickerLocked is set or the fragment
	 * is detached from its activity; with either, the call does nothing. The listener keeps
	 * dateType so the picked date goes to the matching field.
	 */
	private void showDatePicker(int dateType) {
		if (!datePickerLocked && getActivity() != null) {
			PaySettingTransactionHistoryFragment.DatePickerFragment picker = new PaySettingTransactionHistoryFragment.DatePickerFragment();
			picker.setListener(new AccountDateSetListener(this, dateType));
			picker.show(getFragmentManager(), "datePicker");
			return;
		}
	}

	/**
	 * Each argument is applied only when non-null, so passing null leaves that label's current
	 * text unchanged. The first value goes to number, the second to date.
	 */
	final void setLabels(String topMargin, String title) {
		if (topMargin != null) {
			TextView topMarginText = this.number;
			topMarginText.setText(TextFormatter.format(
					StringDecoder.decode("\u390dIb71>]}w-W{?z"),
					StringDecoder.decode("\u4828l62?5-B:>o!|!?"),
					topMargin));
		}

		if (title != null) {
			TextView endDateText = this.date;
			endDateText.setText(TextFormatter.format(
					StringDecoder.decode("\u3f211NI,mllVWF[h"),
					StringDecoder.decode("\u4611T_%Z3hYrmKIxZ*/"),
					title));
		}
	}
}
