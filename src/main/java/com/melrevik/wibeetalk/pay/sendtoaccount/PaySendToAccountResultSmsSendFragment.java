/*
 * Shows a confirmation screen after a send-to-account payment, where the user sends the result by
 * SMS. It shows the user's own phone number and the item's message, and takes a receiver number
 * that is typed in or filled from a contacts result in onActivityResult. sendToAccount posts a
 * phone remittance through PayManager. The click and response listener objects get the fragment
 * itself and reach its fields through the static accessors at the end. sendToAccount reads views
 * set in onCreateView, so the view must be created first.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.tools.CustomProgressBar;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.wibeemembers.ContactsData;

import java.util.ArrayList;

public class PaySendToAccountResultSmsSendFragment extends Fragment {
	/**
	 * Only activity results carrying this code can fill the receiver field; all other results are
	 * ignored.
	 */
	private final int requestCode = 2222; 
	/**
	 * Stays null until setCallback is called; listeners read it through getCallback.
	 */
	PaySendToAccountSmsSendListener callback;
	private PayAPIResponseData.PaySendToAccountItem sendItem;
	/**
	 * A single instance serves both the contacts button and the OK button.
	 */
	private View.OnClickListener clickListener = new PaySendToAccountSmsContactClickListener(this);

	// Ui Components
	private TextView myPhoneView;
	EditText receiverPhoneView; 
	View contactsButton;
	private TextView msgView;
	View okButton;
	CustomProgressBar progressBar;
	// Ui components

	/* Construct */
	public PaySendToAccountResultSmsSendFragment() {

		super();
	}

	/**
	 * sendItem must be set through this constructor; the no-argument one leaves it null, and
	 * onCreateView then leaves the message view unset.
	 */
	public PaySendToAccountResultSmsSendFragment(PayAPIResponseData.PaySendToAccountItem sendItem) {

		super();
		this.sendItem = sendItem;
	}

	// callback interface
	public final void setCallback(PaySendToAccountSmsSendListener callback) {
		this.callback = callback;
	}

	/* onActivityResult Event */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Null data, an empty list or a null number each leave the receiver field unchanged. When
		// several contacts come back, only the first one's number is used.
		if (requestCode == this.requestCode) {
			if (resultCode == Activity.RESULT_OK)
			{
				if (data != null) {
					ArrayList<ContactsData> receivedArr = data.getParcelableArrayListExtra("extra_result_contacts");
					if ( (receivedArr != null) && (!receivedArr.isEmpty()) ) {	
						String contacts = receivedArr.get(0).getPhoneNumber();
						if (contacts != null) {
							receiverPhoneView.setText(contacts);
						}
					}
				}
			}
		}
	}

	/* onCreateView Event */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pay_send_to_account_result_sms_send_layout, container, false);
		// Setting even a null listener makes the root clickable, so touches do not fall through to
		// views behind this fragment.
		rootView.setOnClickListener(null);
		TextView titleView = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_text);
		titleView.setText(R.string.wibeetalk_pay_to_account_sending_confirm_msg);
		View backButton = rootView.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new PaySendToAccountSmsSendClickListener(this));
		myPhoneView = (TextView) rootView.findViewById(R.id.tv_send_to_account_result_sms_send_my_phone); 

		String myPhone = "";
		if(getActivity() != null) {
			// The display form of the user's phone is preferred, and the raw number is used only
			// when that form is empty. With no activity attached, the view shows an empty string.
			if (!(myPhone = UserManager.getInstance().getCurrentUser().getPhoneForDisplay(getActivity())).isEmpty()) {
				// do nothing 
			} else {
				myPhone = UserManager.getInstance().getCurrentUser().getPhoneNo(getActivity());
			}
		}
		myPhoneView.setText(myPhone);
		receiverPhoneView = (EditText) rootView.findViewById(R.id.et_send_to_account_result_sms_send_receiver_phone);
		contactsButton = (View) rootView.findViewById(R.id.tv_send_to_account_result_sms_send_btn_get_contacts);
		contactsButton.setOnClickListener(clickListener);
		msgView = (TextView) rootView.findViewById(R.id.tv_send_to_account_result_sms_send_msg);
		// The message view keeps its layout text unless the item and its MSG are both present.
		if ((sendItem != null) && (sendItem.MSG != null)) {
			msgView.setText(sendItem.MSG);
		}
		okButton = rootView.findViewById(R.id.tv_send_to_account_result_sms_send_btn_ok);
		okButton.setOnClickListener(clickListener);
		progressBar = (CustomProgressBar) rootView.findViewById(R.id.pb_progressbar); 

		return rootView;
	}

	/* Send to Account */
	public final void sendToAccount()	{

		// When any condition fails, the method returns silently, and the progress bar is not
		// shown.
		if ( (getActivity() != null) && (sendItem != null) && (sendItem.RMT_TRNO != null) ) {
			// show progressBar 
			progressBar.setVisibility(View.VISIBLE);

			// send the SMS request 
			PayManager.getInstance().sendPhoneRemittance(getActivity(), sendItem.RMT_TRNO, sendItem.RMT_DT, myPhoneView.getText().toString().replace(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5205WE["), ""), receiverPhoneView.getText().toString(), new PaySendToAccountSmsSendResponseListener(this));
		}
	}

	/**
	 * These package-level static accessors let the listener classes reach the fragment's fields.
	 */
	static PaySendToAccountSmsSendListener getCallback(PaySendToAccountResultSmsSendFragment o) {
		return o.callback;
	}

	static View getContactsButton(PaySendToAccountResultSmsSendFragment o) {
		return o.contactsButton;
	}

	static TextView getMyPhoneView(PaySendToAccountResultSmsSendFragment o) {
		return o.myPhoneView;
	}

	static View getOkButton(PaySendToAccountResultSmsSendFragment o) {
		return o.okButton;
	}

	static CustomProgressBar getProgressBar(PaySendToAccountResultSmsSendFragment o) {
		return o.progressBar;
	}

}
