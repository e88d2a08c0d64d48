/*
 * Saves the agreed option value under option_checked in the private dontalk preferences. It then
 * finishes the flow's activity with RESULT_OK and a profile_edit extra set to true.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.authentication.TermsAgreedCallback;

final class OptionCheckedListener implements TermsAgreedCallback {
    final JoinFlowCallback owner;
    OptionCheckedListener(JoinFlowCallback owner) {
        super();
        this.owner = owner;
    }

    public final void onMessage(String value) {
        SharedPreferences.Editor editor = this.owner.flow.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
        editor.putString("option_checked", value);
        // Because commit writes synchronously, the value is stored before the activity finishes.
        editor.commit();
        Intent intent = new Intent();
        intent.putExtra("profile_edit", true);
        this.owner.flow.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.flow.activity.finish();
    }
}
