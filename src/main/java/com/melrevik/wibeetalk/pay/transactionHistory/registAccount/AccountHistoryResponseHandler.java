/*
 * Applies the result of an account history request to the fragment. After returning early if the
 * fragment is destroyed or detached, it calls onProgress(8) on the fragment's accountAdapter for
 * both outcomes. On success it clears the item list, fills the account number, name and balance
 * texts, parses the LOOP JSON into the list, attaches the list adapter on first use and refreshes.
 * On failure it chooses between a finishing error dialog, a regular error dialog, and a default
 * dialog when no data came back.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

final class AccountHistoryResponseHandler implements PayResultListener {

    final PaySettingMyAccountManagementFragment fragment;

    AccountHistoryResponseHandler(PaySettingMyAccountManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPayResult(boolean resultTF, PayAPIResponseData data) {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        if (fragment.accountAdapter != null) {
            fragment.accountAdapter.onProgress(8);
        }

        if (resultTF) {
            if (data != null) {
                // Clearing first stops items from an earlier query from mixing with the new ones;
                // when success arrives with null data, nothing is cleared and refreshList shows
                // the previous items.
                fragment.allItems.clear();

                if (data.ACNO_13 != null) {
                    fragment.countText.setText(data.ACNO_13);
                } else {
                    fragment.countText.setText("");
                }

                if (data.ACNO_NM != null) {
                    fragment.balanceText.setText(data.ACNO_NM);
                } else {
                    fragment.balanceText.setText("");
                }

                if (data.CUR_BL_18 != null) {
                    // The balance text is the raw amount string with the currency string resource
                    // appended.
                    fragment.availableMoney.setText(data.CUR_BL_18 + fragment.getString(R.string.wibeetalk_pay_won));
                } else {
                    fragment.availableMoney.setText("");
                }

                if (data.LOOP != null) {
                    Gson gson = new Gson();
                    // A TypeToken subclass is needed because Gson cannot recover the element type
                    // of a plain List at runtime.
                    Type listType = new AccountHistoryItemListType(this).getType();
                    List<PayAPIResponseData.PayAccountHistoryItem> list =
                            (List<PayAPIResponseData.PayAccountHistoryItem>) gson.fromJson(data.LOOP, listType);

                    if (list != null) {
                        fragment.allItems.addAll(list);
                    }
                }
            }

            // The adapter is attached only once, on the first successful response.
            if (fragment.accountListView.getAdapter() == null) {
                fragment.accountListView
                        .setAdapter(fragment.adapter);
            }

            fragment.refreshList();
        } else {
            if (data != null) {
                // Either SEC_KEY_SEND equal to "N" or COM_RSLT_CD equal to "finish" leads to the
                // finishing dialog; any other failure with data uses the plain error dialog.
                if ("N".equals(data.SEC_KEY_SEND)) {
                    fragment.showFinishErrorDialog(data.COM_RSLT_TXT);
                    return;
                }

                if ("finish".equals(data.COM_RSLT_CD)) {
                    fragment.showFinishErrorDialog(data.COM_RSLT_TXT);
                    return;
                }

                fragment.showErrorDialog(data.COM_RSLT_TXT);
            } else {
                fragment.showDefaultErrorDialog();
            }
        }
    }
}
