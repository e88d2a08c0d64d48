/*
 * Handles a pay API result for the holder's activity. If the activity is still alive, it hides the
 * progress bar. When the call succeeds with PAY_JOIN_STS "Y" and WOORI_JOIN_STS "WA" or "WT", it
 * requests user info and PaySendResultHandler takes over. Every other outcome, a failed call
 * included, opens PaySendDutchInformationActivity for the holder's user.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendDutchInformationActivity;

final class PayJoinResultHandler implements PayResultListener {
    final PaySendDutchCallback holder;
    final Context context;

    PayJoinResultHandler(PaySendDutchCallback holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onPayResult(final boolean success, final PayAPIResponseData data) {
        // A result for a destroyed activity is dropped, and the progress bar is left as it is.
        if (holder.activity.destroyed) return;
        holder.activity.progressBar.setVisibility(View.GONE);

        // Both checks must pass. For example, "Y" with "WT" leads to the user-info request, while
        // "Y" with any other WOORI_JOIN_STS goes to the information screen.
        if (success && "Y".equals(data.PAY_JOIN_STS)) {
            if ("WA".equals(data.WOORI_JOIN_STS) || "WT".equals(data.WOORI_JOIN_STS)) {
                PayManager.getInstance().requestUserInfo(context, holder.name, new PaySendResultHandler(this));
            } else {
                final Intent intent = new Intent(context, PaySendDutchInformationActivity.class);
                intent.putExtra("useridx", holder.userIdx);
                holder.activity.startActivity(intent);
            }
        } else {
            final Intent intent = new Intent(context, PaySendDutchInformationActivity.class);
            intent.putExtra("useridx", holder.userIdx);
            holder.activity.startActivity(intent);
        }
    }
}
