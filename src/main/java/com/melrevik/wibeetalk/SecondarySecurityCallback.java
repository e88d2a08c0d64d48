/*
 * Reporter for the security library, registered when the startup check finds no active notice. It
 * shows alerts on MainActivity through the response callback. Only the first threat's code and
 * description are shown, and an empty threat list shows nothing. Detail reports go straight to the
 * alert.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.DetectionResult;

final class SecondarySecurityCallback extends kr.co.zalvevik.eversafe.callback.BaseReporter {

    final TerminateResponseCallback activity;

    SecondarySecurityCallback(TerminateResponseCallback activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void reportThreats(ArrayList<DetectionResult> threats) {
        if (threats.size() > 0) {
            String code = threats.get(0).getCode();
            String detail = threats.get(0).getDescription();
            MainActivity.showEverSafeAlert(activity.activity, code, detail);
        }
    }

    @Override
    public final void reportDetail(String code, String detail) {
        MainActivity.showEverSafeAlert(activity.activity, code, detail);
    }
}
