/*
 * One click handler for many views of the multi-user send fragment, choosing its action by the
 * clicked view's id. Two groups of three buttons act as radio groups, and the header view submits
 * the payment. The add and contacts buttons add receivers up to the fragment's splitMode limit,
 * two text views open the balance and transaction-history screens, and headerText opens the name
 * input. Each receiver added here gets an id in addedContactIds, a chip in receiverListLayout and
 * a row in userListLayout. RemoveUserClickListener undoes all three, so any change must keep them
 * in step.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.setting.PayCheckAvailableBalanceActivity;
import com.melrevik.wibeetalk.pay.transactionHistory.registAccount.PayMyAccountTransactionHistoryActivity;
import com.melrevik.wibeetalk.wibeemembers.ContactsPick;

import java.util.regex.Pattern;

final class SendFragmentActionClickListener implements View.OnClickListener {
    final PaySendToMultipleUserFragment fragment;
    SendFragmentActionClickListener(PaySendToMultipleUserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        if (v.getId() == fragment.contentView.getId() ||
                v.getId() == fragment.confirmButton.getId() ||
                v.getId() == fragment.addReceiverButton.getId()) {
            // First radio group: clear all three buttons, select the clicked one, and let
            // refreshSelection redraw for the new choice.
            fragment.contentView.setSelected(false);
            fragment.confirmButton.setSelected(false);
            fragment.addReceiverButton.setSelected(false);
            v.setSelected(true);
            fragment.refreshSelection();
            Global.hideSoftKeyboard(fragment.getActivity());
        } else if (v.getId() == fragment.confirmButton2.getId() ||
                v.getId() == fragment.backButton.getId() ||
                v.getId() == fragment.confirmButton3.getId()) {
            // The second group works the same way but recalculates amounts instead of refreshing
            // the selection.
            fragment.confirmButton2.setSelected(false);
            fragment.backButton.setSelected(false);
            fragment.confirmButton3.setSelected(false);
            v.setSelected(true);
            fragment.recalculateAmounts();
            Global.hideSoftKeyboard(fragment.getActivity());
        } else if (v.getId() == fragment.headerView.getId()) {
            Global.hideSoftKeyboard(fragment.getActivity());
            // An amount of "0" means no total was entered, so a message asks for one. limitType 0
            // and 1 choose different wording, and any other value shows nothing.
            if ("0".equals(fragment.totalAmountEdit.getAmount())) {
                if (fragment.limitType == 0) {
                    fragment.showMessage(fragment.getString(R.string.wibeetalk_dutch_pay_plz_input_total_amount));
                } else if (fragment.limitType == 1) {
                    fragment.showMessage(fragment.getString(R.string.wibeetalk_pay_send_money_is_empty_plz_input));
                }
            } else {
                fragment.submitPayment();
            }
        } else if (v.getId() == fragment.addContactsButton.getId()) {
            // Counts rows already added. With limitType 0 and confirmButton unselected, one row is
            // not counted; for example, splitMode 5 with 5 rows gives a count of 4, so one more
            // may be added.
            int count = fragment.userListLayout.getChildCount();
            if (fragment.limitType == 0 &&
                    !fragment.confirmButton.isSelected()) {
                count--;
            }
            if (count >= fragment.splitMode) {
                fragment.showMessage(String.format(fragment.getString(R.string.wibeetalk_pay_send_alert_choose_over_max_user), fragment.splitMode));
                return;
            }
            // The name must be filled in before the number is checked.
            if (fragment.headerText.getText() == null || fragment.headerText.getText().toString().isEmpty()) {
                if (fragment.limitType == 0) {
                    fragment.showMessage(fragment.getString(R.string.wibeetalk_pay_request_dutch_by_phone_plz_input_name));
                } else if (fragment.limitType == 1) {
                    fragment.showMessage(fragment.getString(R.string.wibeetalk_pay_send_to_multiple_plz_input_name));
                }
            // mobile number of the form 01X-XXX(X)-XXXX
            } else if (!Pattern.compile("^01(\\d{1})(-|\\s)*(\\d{3,4})(-|\\s)*\\d{4}$")
                    .matcher(fragment.memoEditText.getText().toString().replace("-", "")).matches()) {
                // Reached when the number fails the pattern. Dashes are removed before matching,
                // so "010-1234-5678" and "01012345678" are treated alike.
                if (fragment.limitType == 0) {
                    fragment.showMessage(fragment.getString(R.string.wibeetalk_pay_request_dutch_by_phone_plz_input_phone));
                } else if (fragment.limitType == 1) {
                    fragment.showMessage(fragment.getString(R.string.wibeetalk_pay_send_to_multiple_plz_input_phone));
                }
            } else {
                Global.hideSoftKeyboard(fragment.getActivity());
                // Contacts are keyed by the number text. A number already in addedContactIds is
                // not added again, and the toast is shown instead if there is one.
                if (fragment.memoEditText.getText() != null && fragment.headerText.getText() != null) {
                    if (!fragment.addedContactIds.contains(fragment.memoEditText.getText()
                            .toString())) {
                        fragment.addedContactIds.add(fragment.memoEditText.getText()
                                .toString());
                        // The chip and row are given the current child counts as their index,
                        // which places them at the end. The label is formatted afterwards so its
                        // count includes the new row.
                        fragment.addFriendView(fragment.headerText.getText().toString(),
                                fragment.memoEditText.getText().toString(),
                                fragment.receiverListLayout.getChildCount());
                        fragment.addUserItem(fragment.headerText.getText().toString(),
                                fragment.memoEditText.getText().toString(),
                                fragment.userListLayout.getChildCount());
                        fragment.perPersonAmountView.setText(String.format(fragment.getString(
                                R.string.wibeetalk_dutch_pay_won_per_people),
                                fragment.userListLayout.getChildCount()));
                        fragment.refreshSelection();
                        fragment.recalculateAmounts();
                    } else if (fragment.toast != null) {
                        fragment.toast.show();
                    }
                }
                // Both inputs are cleared on every path that reaches here, duplicates included.
                fragment.headerText.setText("");
                fragment.memoEditText.setText("");
            }
        } else if (v.getId() == fragment.getContactsButton.getId()) {
            int count = fragment.userListLayout.getChildCount();
            if (fragment.limitType == 0 &&
                    !fragment.confirmButton.isSelected()) {
                count--;
            }
            if (count >= fragment.splitMode) {
                fragment.showMessage(String.format(fragment.getString(R.string.wibeetalk_pay_send_alert_choose_over_max_user), fragment.splitMode));
                return;
            }
            // Passes the free slots to the picker; for example, splitMode 5 and a count of 2 let
            // ContactsPick return up to 3 contacts. The result comes back through the fragment's
            // onActivityResult under request code 2222.
            int size = fragment.splitMode - count;
            Global.hideSoftKeyboard(fragment.getActivity());
            Intent intent = new Intent(fragment.getActivity(), ContactsPick.class);
            intent.putExtra("CONTACTS_PICK_MODE", 1);
            intent.putExtra("CONTACTS_PICK_MAX", size);
            fragment.startActivityForResult(intent, 2222);
        } else if (v.getId() == R.id.tv_pay_to_multiple_user_check_can_transfer_money) {
            Intent intent = new Intent(fragment.getActivity(), PayCheckAvailableBalanceActivity.class);
            fragment.startActivityForResult(intent, 2000);
        } else if (v.getId() == R.id.tv_pay_to_multiple_user_check_transaction_history) {
            Intent intent = new Intent(fragment.getActivity(), PayMyAccountTransactionHistoryActivity.class);
            intent.putExtra("MODE", 0);
            fragment.startActivityForResult(intent, 2001);
        } else if (v.getId() == fragment.headerText.getId()) {
            String original = fragment.headerText.getText() == null &&
                    !fragment.headerText.getText().toString().isEmpty() ?
                    "" : fragment.headerText.getText().toString();
            // The input opens with the current header text and no tag, and SelectedTextCallback
            // writes the choice back into headerText.
            PaySendToMultipleUserFragment.showReceiverNameInput(fragment, original, null, new SelectedTextCallback(this));
        }
    }
}
