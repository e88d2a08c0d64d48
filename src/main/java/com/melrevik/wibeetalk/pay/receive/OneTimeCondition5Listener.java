/*
 * Opens the page for condition 5 in DontalkWebViewActivity when its view is tapped. The URL is the
 * string PayManager currently holds as its result, so a null result shows the activity's
 * unknown-error message instead. The web view gets mode 8 and an extraParams map whose conditionId
 * is "5".
 */
package com.melrevik.wibeetalk.pay.receive;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.view.ClickGuardListener;
import com.melrevik.wibeetalk.pay.PayManager;

import java.util.HashMap;
import java.util.Map;

final class OneTimeCondition5Listener extends ClickGuardListener {

    final PayReceiveOneTimeActivity activity;

    OneTimeCondition5Listener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick() || PayReceiveOneTimeActivity.isDestroyed(this.activity)) {
            return;
        }
        String payResult = PayManager.getInstance().getResult();
        if (payResult == null) {
            this.activity.showUnknownError();
            return;
        }
        Intent intent = new Intent(this.activity, DontalkWebViewActivity.class);
        intent.putExtra("dontalk_webview_mode", 8);
        intent.putExtra("url", payResult);
        // Casting the map to HashMap, which is Serializable, makes putExtra store it as a
        // Serializable extra.
        Map<String, String> extraParams = new HashMap();
        extraParams.put("conditionId", "5");
        intent.putExtra("extraParams", (HashMap) extraParams);
        this.activity.startActivity(intent);
    }
}
