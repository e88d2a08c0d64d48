/*
 * Dispatches clicks on the send-by-phone screen. The receiver name opens its picker fragment, the
 * phone book button launches the contacts picker, and close finishes the activity. OK, once
 * validateInput passes, builds a PaySendByPhoneConfirmationFragment, fills it from the inputs and
 * adds it over the content layout with a back-stack entry. The fragment's confirm goes to a
 * SendRequestCallback wrapping this listener, and the later response handlers reach the activity
 * through that chain.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class PaySendClickListener implements View.OnClickListener {
    final PaySendByPhoneActivity activity;

    PaySendClickListener(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(final View view) {
        // Returns early once the activity is destroyed or when Global.canClick() returns false.
        if(activity.destroyed||!Global.canClick()) {
            return;
        }
        final int id = view.getId();
        if(id==activity.receiverNameView.getId()) {
            activity.showReceiverNameFragment();
            return;
        }
        if(id==activity.phoneBookButton.getId()) {
            // The keyboard is hidden before leaving for the contacts picker, whose choice comes
            // back as an activity result with request code 100.
            Global.hideSoftKeyboard(activity);
            final Intent pickContactIntent = new Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(pickContactIntent, 100);
            return;
        }
        if(id==activity.closeButton.getId()) {
            activity.finish();
            return;
        }
        if(id==activity.okButton.getId()) {
            if(activity.validateInput()) {
                final PaySendByPhoneConfirmationFragment paySendOfPhoneConfirmationFragment =
                        new PaySendByPhoneConfirmationFragment();
                // A missing or empty message becomes null rather than "", so the confirmation
                // receives null when nothing was typed.
                final String userMessage = (activity.messageInput.getText()!=null&&
                        activity.messageInput.getText().toString()!=null&&
                        !activity.messageInput.getText().toString().isEmpty())?activity.messageInput.getText().toString()
                        :null;
                paySendOfPhoneConfirmationFragment.setListener(new SendRequestCallback(this));
                // Dashes are stripped from the phone number, so "010-1234-5678" is passed on as
                // "01012345678".
                paySendOfPhoneConfirmationFragment.setConfirmation(
                        activity.amountInput.getAmount(),
                        activity.receiverNameView.getText().toString(),
                        activity.phoneNumberInput.getText().toString().replace("-",""),
                        userMessage);
                // commitAllowingStateLoss lets the transaction commit even after the activity
                // state has been saved. The back-stack entry lets back pop the confirmation off
                // again.
                activity.getSupportFragmentManager().beginTransaction().add(R.id
                        .rl_pay_send_of_phone_number_content,paySendOfPhoneConfirmationFragment,
                        "PaySendOfPhoneConfirmationFragment")
                        .addToBackStack("PaySendOfPhoneConfirmationFragment")
                        .commitAllowingStateLoss();
            }
        }
    }
}
