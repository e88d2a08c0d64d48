/*
 * Handles the reply to the transfer-history request. After the progress view is hidden, a
 * successful reply whose LOOP parses with Gson into a list opens PaySendToAccountHistoryFragment
 * in the content area on the back stack. That fragment gets a
 * PaySendToAccountHistorySelectListener, which later receives the chosen item. A successful reply
 * without a usable list shows COM_RSLT_TXT in a finish alert, and a failed reply is passed whole
 * to handleSendResult.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountHistoryItem;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class PaySendToAccountHistoryResponseListener implements PayResultListener {
    final PaySendToAccountActivity activity;

    PaySendToAccountHistoryResponseListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData responseData) {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        PaySendToAccountActivity.getProgressView(activity).setVisibility(View.GONE);

        if (result && responseData != null) {
            if (responseData.LOOP != null) {
                Gson gson = new Gson();
                // A new token is created for each reply only to obtain the generic list type.
                Type type = new PaySendToAccountHistoryItemTypeToken(this).getType();

                ArrayList<PaySendToAccountHistoryItem> items = gson.fromJson(responseData.LOOP, type);
                if (items != null) {
                    PaySendToAccountHistoryFragment fragment = new PaySendToAccountHistoryFragment(items, new PaySendToAccountHistorySelectListener(this));
                    // The same tag names both the fragment and its back-stack entry;
                    // commitAllowingStateLoss lets the commit go through even when the reply
                    // arrives after the activity state was saved.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.rl_pay_send_to_account_layout_content, fragment, "PaySendToAccountHistoryFragment")
                            .addToBackStack("PaySendToAccountHistoryFragment")
                            .commitAllowingStateLoss();

                    // Returning here keeps the finish alert below from appearing over the list.
                    return;
                }
            }

            activity.showFinishAlert(responseData.COM_RSLT_TXT);
        }
        else {
            activity.handleSendResult(responseData);
        }
    }
}
