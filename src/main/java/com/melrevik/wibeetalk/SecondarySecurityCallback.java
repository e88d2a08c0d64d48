package com.melrevik.wibeetalk;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.y;

final class SecondarySecurityCallback extends kr.co.zalvevik.eversafe.d.a_2 {

    final TerminateResponseCallback activity;

    SecondarySecurityCallback(TerminateResponseCallback activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(ArrayList<y> threats) {
        // Only the first reported threat is forwarded; an empty list is ignored, as in the main
        // callback.
        if (threats.size() > 0) {
            String code = threats.get(0).a();
            String detail = threats.get(0).c();
            MainActivity.showEverSafeAlert(activity.activity, code, detail);
        }
    }

    @Override
    public final void a(String code, String detail) {
        // A single reported threat goes to the same main activity handler as a list.
        MainActivity.showEverSafeAlert(activity.activity, code, detail);
    }
}
