package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import android.widget.TextView;

import com.telsarix.v3mobileplus.interfaces.g;
import com.telsarix.v3mobileplus.interfaces.k;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;

public class IntegrationJoinControlActivity extends PaySecretKeyActivity implements k {
    private TextView titleView;
    private TextView descriptionView;
    private View progressView;
    boolean v3Checked;
    String callbackUrl;
    String inputText;
    String requestPhoneNo;
    String authCode;
    boolean inProgress;
    String email;
    View.OnClickListener clickListener;
    g telsarixListener;
    CustomAlertDialog popupFragment;

    // Runs the V3 check; asks to install V3 when it is missing, otherwise continues once verified
    private void checkV3Mobile() {
        // Nothing runs once v3Checked is set or when no listener exists. This method never sets
        // v3Checked itself.
        if (!v3Checked && telsarixListener != null) {
            progressView.setVisibility(View.VISIBLE);
            telsarixListener.d();
            int result = telsarixListener.a(1, CommonJNI.getV3SerialNumber());
            if (101 == result) {
                // The dialog is built only once and reused, so later calls just show it again.
                if (popupFragment == null) {
                    popupFragment = new CustomAlertDialog(this, (byte) 0);
                    String alertTitle = getString(R.string.alert_v3_not_installed_msg);
                    CustomAlertDialog dialog = popupFragment;
                    dialog.showMessageWithTwoButtons(alertTitle, null, getString(R.string.close),
                            getString(R.string.dontalk_chattingroom_app_link_btn_install),
                            new InstallButtonListener(this));
                    popupFragment.setCanceledOnTouchOutside(false);
                    // Outside touches and dismissal are both turned off, so the user has to pick
                    // close or install.
                    popupFragment.setDismissable(false);
                }
                popupFragment.show();
                // The progress view stays visible when this branch returns.
                return;
            }
            // Results 106 and 0 take the same path. Any other result returns with the progress
            // view still shown and nothing launched.
            if (106 == result || result == 0) {
                g connector = telsarixListener;
                CommonJNI.getV3SerialNumber();
                if (connector.b()) {
                    // The progress view is hidden only when b() returns true, just before the web
                    // view launches.
                    progressView.setVisibility(View.GONE);
                    launchDontalkWebView();
                }
            }
            return;
        }
    }
}
