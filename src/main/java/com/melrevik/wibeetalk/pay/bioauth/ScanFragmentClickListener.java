/*
 * Click handler for the scan fragment's OK button, which starts the biometric scan. It ignores
 * taps while Global.canClick is false or the fragment has no activity.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ScanFragmentClickListener implements View.OnClickListener {
    final PayBioAuthScanFragment fragment;

    ScanFragmentClickListener(PayBioAuthScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && fragment.getActivity() != null) {
            if (view.getId() == fragment.okButton.getId()) {
                fragment.startScan();
            }
        }
    }
}
