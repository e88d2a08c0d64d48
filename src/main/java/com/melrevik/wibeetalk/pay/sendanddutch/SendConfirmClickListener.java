/*
 * Validates a send or request from the send input fragment and starts it according to the
 * fragment's mode. The name and amount checks follow the dutch request path but use send-specific
 * messages. Mode 0 calls PayManager.requestSend with SendConfirmResponseListener. Mode 1 requests
 * a payment, either directly or, while the add-friend prompt is visible, after resolving a
 * receiver ID through UserManager with AccountLookupListener. Any other mode does nothing after
 * validation.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SendConfirmClickListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	final TextView view;
	SendConfirmClickListener(PaySendInputFragment fragment, TextView view) {
		this.fragment = fragment;
		this.view = view;
	}
	@Override public final void onClick(View v) {
	    final FragmentActivity activity = fragment.getActivity();
		// Bail out when the fragment is detached or has no view, since every later step reads
		// views through getView().
		if (activity == null || fragment.getView() == null)
            return;
		Global.hideSoftKeyboard(fragment.getActivity());
        final String name = view.getText().toString();
        if (name == null || name.isEmpty()) {
        	final String errorText = fragment.getString(R.string.wibeetalk_dutch_pay_rquest_user_name_is_empty);
            fragment.showPopup(errorText);
        }
        else {
        	final PayAmountEditText amountEditText = (PayAmountEditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_amount);
            final String amount = amountEditText.getAmount();
            // Only the literal "0" is rejected here; other text reaches Integer.parseInt, which
            // throws NumberFormatException for non-numeric input.
            if ("0".equals(amount)) {
                final String errorText = fragment.getString(R.string.wibeetalk_pay_send_error_amount_message);
                fragment.showPopup(errorText);
            }
            else {
                final int amountInt = Integer.parseInt(amount);
                // The limit is inclusive: 2000000 proceeds, while 2000001 shows the one-time limit
                // popup and resets the field to "0".
                if (amountInt > 2000000) {
                    final String errorText = fragment.getString(R.string.wibeetalk_pay_one_time_send_avilable_mount);
                    fragment.showPopup(errorText);
                	final PayAmountEditText amountText = (PayAmountEditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_amount);
                	amountText.setText("0");
                }
                else {
                	final PayManager payment = PayManager.getInstance();
                    if (fragment.mode == 0) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                    	payment.requestSend(activity, name, amount, new SendConfirmResponseListener(this));
                    }
                    else if (fragment.mode == 1) {
                        // While the add-friend prompt is visible, the payment goes ahead only if
                        // its check box view is selected; otherwise an alert is shown and nothing
                        // is sent.
                        if (fragment.getView().findViewById(R.id.ll_pay_send_input_fragment_plz_frist_add_friend).getVisibility() == View.VISIBLE) {
                        	final View checkBox = fragment.getView().findViewById(R.id.view_pay_send_input_fragment_plz_frist_add_friend_check_box);
                            if (!checkBox.isSelected()) {
                            	final CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                            	dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_dutch_pay_plz_request_user_add), null, null);
                            	dialog.show();
                            }
                            else {
                                fragment.progressBar.setVisibility(View.VISIBLE);
                            	final UserManager user = UserManager.getInstance();
                            	// Only the first entry of receiverIds is resolved;
                            	// AccountLookupListener later hides the progress bar and requests
                            	// the payment with the captured name and amount.
                            	user.resolveUserIds(fragment.getActivity(), fragment.receiverIds.get(0), 0L, new AccountLookupListener(this, payment, name, amount));
                            }
                        }
                        else {
                            // This direct path shows no progress bar and hands the outcome to the
                            // fragment's resultListener.
                            payment.requestPaymentWithAmount(activity, fragment.presetReceiver, name, amount, fragment.resultListener);
                        }
                    }
                }
            }
        }
	}
}
