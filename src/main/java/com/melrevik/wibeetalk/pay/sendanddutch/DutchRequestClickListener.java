/*
 * Validates a dutch-pay request entered in the send input fragment and submits it. The name comes
 * from the given text view, the amount from the fragment's amount field and an optional reason
 * from its reason field; each failed check shows a message and stops. A request that passes
 * becomes a one-entry list of string maps, which also carries the stored phone number. That list
 * is handed to PayManager.submitPayment while the progress bar is shown, and
 * DutchRequestResponseListener receives the outcome.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

final class DutchRequestClickListener implements View.OnClickListener {
    final PaySendInputFragment fragment;
    final TextView view;
    final String phoneNumber;
    DutchRequestClickListener(PaySendInputFragment fragment, TextView view, String phoneNumber) {
    	this.fragment = fragment;
    	this.view = view;
    	this.phoneNumber = phoneNumber;
    }
    @Override public final void onClick(View v) {
		Global.hideSoftKeyboard(fragment.getActivity());
		final String name = view.getText().toString();
        if (name == null || name.isEmpty()) {
        	final String errorText = fragment.getString(R.string.wibeetalk_dutch_pay_rquest_user_name_is_empty);
            fragment.showPopup(errorText);
        }
        else {
        	final PayAmountEditText amountEditText = (PayAmountEditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_amount);
            final String amount = amountEditText.getAmount();
            // Only the literal string "0" is caught here; any other text goes on to
            // Integer.parseInt, which throws NumberFormatException for non-numeric input.
            if ("0".equals(amount)) {
            	final String errorText = fragment.getString(R.string.wibeetalk_dutch_pay_amount_is_zero);
                fragment.showPopup(errorText);
            }
            else {
                final int amountInt = Integer.parseInt(amount);
                // The bound is inclusive: an amount of 2000000 passes, while 2000001 shows the
                // over-limit popup and resets the amount field to "0".
                if (amountInt > 2000000) {
                	final String errorText = fragment.getString(R.string.wibeetalk_dutch_pay_amount_over_limt);
                    fragment.showPopup(errorText);
                	final PayAmountEditText amountText = (PayAmountEditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_amount);
                	amountText.setText("0");
                }
                else {
                	String reason = null;
                    // The reason stays null when the field's text is null; otherwise it is taken
                    // as typed, even when empty.
                    if (((EditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_reason)).getText() != null) {
                    	reason = ((EditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_reason)).getText().toString();
                    }
                    final PayManager payment = PayManager.getInstance();
                	final FragmentActivity activity = fragment.getActivity();
                    // A second zero check, through Global.Int, shows an alert dialog rather than
                    // the fragment popup.
                    if (Global.Int(amount) == 0) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                        dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_dutch_pay_amount_error), null, null);
                        dialog.show();
                    }
                    else {
            			// Exactly one participant map is built, so the count string passed to
            			// submitPayment is always "1".
            			final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
            			final HashMap<String, String> item = new HashMap<String, String>();
            			item.put("ATND_NM", name);
            			item.put("PI_AM", amount);
            			item.put("HP_NO", phoneNumber);
            			item.put("REQ_AVL_DSCD", "1");
            			item.put("ATND_SHAP_NO", "3");
            			items.add(item);
            			fragment.progressBar.setVisibility(View.VISIBLE);
                		payment.submitPayment(activity, reason, amount, String.valueOf(items.size()), items, new DutchRequestResponseListener(this));
                    }
                }
            }
        }
    }
}
