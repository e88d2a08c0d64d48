package com.melrevik.wibeetalk.pay.sendanddutch;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

import java.util.ArrayList;

public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {
	private final int requestCodeSecret = 2222;
	private final int requestCodeReceiver = 2000;
	private final int requestCodeAddReceiver = 2001;
	ArrayList<String> addedContactIds = new ArrayList<String>();
	private LinearLayout receiverListLayout;
	private EditText nameEditText;
	private View deleteButton;
	private View nextButton;
	public int splitMode = 10;
	public int maxAmount = 2000000;
	PaySendListener callback;
	Toast toast = null;

	int limitType = 0;

	private ArrayList<String> selectedUserIds;
	LinearLayout userListLayout;

	TextView headerText;
	TextView perPersonAmountView;
	TextView addContactsButton;
	LinearLayout contentLayout;
	EditText memoEditText;
	PayAmountEditText totalAmountEdit;
	HorizontalScrollView contactsScrollView;
	View confirmButton, confirmButton2, confirmButton3, backButton,
			addReceiverButton, getContactsButton, headerView, contentView;

	View.OnClickListener clickListener = new SendFragmentActionClickListener(this);

	public PaySendToMultipleUserFragment() {}

	/**
	 * The mode is stored as limitType, which later picks the input mode of the receiver name
	 * screen.
	 */
	public PaySendToMultipleUserFragment(int mode) {
		limitType = mode;
	}

	TextWatcher amountWatcher = new RecalcTextWatcher(this);

	/**
	 * Static accessors let helper classes such as the click listener and text watcher reach
	 * package fields and methods through an explicit instance.
	 */
	static PaySendListener getCallback(PaySendToMultipleUserFragment fragment) {
		return fragment.callback;
	}

	static void notifyReceiverSelected(PaySendToMultipleUserFragment fragment, String s, String s1, int i) {
		fragment.onReceiverSelected(s, s1, i);
	}

	// Opens the receiver name input screen unless it is already shown.
	static void showReceiverNameInput(PaySendToMultipleUserFragment fragment, String s, String s1, OnReceiverNameListener listener) {
		// Skipped when the fragment is detached, since there is no activity or fragment manager to
		// add to, and when the tagged screen already exists, so repeated taps do not stack copies.
		if (fragment.getActivity() != null && fragment.getFragmentManager()
				.findFragmentByTag(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u31410FpcHM/&&3ph/Hb4CcMeTy3$o&Y(0_H!9Ve1/T7Cy"))
				== null) {
			int inputMode;
			// limitType 0 maps to input mode 1; any other value maps to 0.
			if (fragment.limitType == 0) {
				inputMode = 1;
			} else {
				inputMode = 0;
			}
			PayInputReceiverNameFragment inputFragment = new PayInputReceiverNameFragment();
			// An empty second value is passed as null, so the input screen sees one "absent" case.
			if (s1 != null && !s1.isEmpty()) {
				inputFragment.setReceiver(inputMode, s, s1);
			} else {
				inputFragment.setReceiver(inputMode, s, null);
			}
			// The listener is set before the transaction commits, so it is in place when the
			// screen appears.
			inputFragment.receiverListener = listener;
			// The screen is added to the back stack, so Back returns to this screen.
			fragment.getFragmentManager().beginTransaction()
					.a(R.id.rl_pay_send_input_duch_pay_content, inputFragment, "PayInputReceiverNameFragment")
					.addToBackStack("PayInputReceiverNameFragment").c();
		}
	}

	static View getConfirmButton2(PaySendToMultipleUserFragment fragment) {
		return fragment.confirmButton2;
	}

}
