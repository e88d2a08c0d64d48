/*
 * Starts receiving money sent in the chat by checking the user's pay join status. Users without a
 * complete join go to the receive information screen with the transfer number and room idx. For
 * joined users it submits a token request whose reply goes to PayReceiveResultCallback. That is
 * the first link in a chain of callbacks that reach this object's fields through their parent
 * references.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.receive.PayReceiveInformationActivity;

final class PayReceiveCallback implements PayResultListener {
    final ChatRoomActivity activity;
    final String bankCode;
    final String accountNo;
    final Context context;
    final String targetId;

    /**
     * targetId is the transfer number, later passed on under MainActivity.transNoKey.
     */
    PayReceiveCallback(ChatRoomActivity act, Context con, String no) {
        activity = act;
        bankCode = null;
        accountNo = null;
        context = con;
        targetId = no;
    }

    @Override
    public void onPayResult(boolean success, PayAPIResponseData paramsData) {
        if (activity.destroyed) return;
        activity.progressView.setVisibility(View.GONE);

        if (!success || !("Y".equals(paramsData.PAY_JOIN_STS))) {
            Intent i = new Intent(context, PayReceiveInformationActivity.class);
            i.putExtra(MainActivity.transNoKey, targetId);
            i.putExtra("roomidx", activity.getCurrentRoomIdx());
            activity.startActivity(i);
        } else if ("WA".equals(paramsData.WOORI_JOIN_STS) || "WT".equals(paramsData.WOORI_JOIN_STS)) {
            activity.progressView.setVisibility(View.VISIBLE);
            // The constructor sets bankCode and accountNo to null, so the request uses bank code
            // "020" and the account number from the join status reply.
            String resultBank = bankCode != null ? bankCode : "020";
            String resultAccount = accountNo != null ? accountNo : paramsData.WIB_ACT_NO;

            PayManager.getInstance().submitWithToken2(context, "WIBTALKR001", new PayReceiveResultCallback(this, resultBank, resultAccount));
        } else {
            Intent i = new Intent(context, PayReceiveInformationActivity.class);
            i.putExtra(MainActivity.transNoKey, targetId);
            i.putExtra("roomidx", activity.getCurrentRoomIdx());
            activity.startActivity(i);
        }
    }
}
