/*
 * Routes taps on the bio-auth settings screen. Close finishes the activity. Register either shows
 * a blocking message, hands off to PayBioAuthControlActivity, or reports the device as
 * unsupported. Cancel hands off to the same activity with a different step. Each hand-off finishes
 * this activity so it does not stay on the back stack.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.bio.fido.FidoManager;

final class PayBioActivityClickListener implements View.OnClickListener {

    final PayBioActivity activity;

    PayBioActivityClickListener(PayBioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored once the activity is destroyed or while the global click gate is closed,
        // which blocks double taps from starting two screens.
        if(this.activity.destroyed || !Global.canClick()) {
            return;
        }
        int id = view.getId();
        if(id == R.id.view_dontalk_title_bar_close) {
            this.activity.finish();
            return;
        }

        if(id == this.activity.registerButton.getId()) {
            // On any release newer than Pie (API 28), registration is not offered:
            // PopupDismissCallback handles the dialog's dismissal, and the method returns before
            // any hardware check.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                CustomAlertDialog dialog = new CustomAlertDialog(this.activity.context);
                dialog.showMessageWithListener(this.activity.getString(R.string.bio_disable_message_02), this.activity.getString(R.string.ok), new PopupDismissCallback(this, dialog));
                dialog.show();
                return;
            }
            // Either iris or fingerprint support is enough to proceed; only when both are missing
            // does control fall through to the unsupported-device alert.
            if(BioSupportChecker.isIrisAvailable(this.activity) || BioSupportChecker.isFingerprintAvailable(this.activity)) {
                Intent intent = new Intent(this.activity, PayBioAuthControlActivity.class);
                // AUTH_STEP tells the control activity which step to open: registration passes 0,
                // while cancel passes 10.
                intent.putExtra("AUTH_STEP", 0);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }

            String message = this.activity.getString(R.string.pay_bio_auth_alert_unsupported_device);
            // When FidoManager reports available, the alternate unsupported-device text replaces
            // the default; the dialog gets only an OK button.
            if((new FidoManager(this.activity)).isAvailable()) {
                message = this.activity.getString(R.string.pay_bio_auth_alert_unsupported_device_except_samsung);
            }
            CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
            dialog.setMessageWithButtons(message, null, this.activity.getString(R.string.ok));
            dialog.show();
            return;
        }

        if(id == this.activity.cancelButton.getId()) {
            Intent intent = new Intent(this.activity, PayBioAuthControlActivity.class);
            intent.putExtra("AUTH_STEP", 10);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
