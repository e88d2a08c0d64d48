/*
 * Receives the server reply to a PC unregister request. Nothing is touched once the fragment is
 * detached. Otherwise the progress bar is hidden and, on success only, the listener gets the login
 * list, auth list and alarm flag, and the auth list replaces pcList before updateList redraws it;
 * a failure leaves the old list shown.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.PublicSetCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

final class PCAuthManageResponseCallback implements PublicSetCallback {
    final PCAuthUnregisterCallback unregister;

    PCAuthManageResponseCallback(PCAuthUnregisterCallback unregister) {
        super();

        this.unregister = unregister;
    }

    @Override
    public void onResponse(boolean result, DontalkAPIPCMangeResponse resp) {
        if (this.unregister.fragment.detached) {
            return;
        }

        this.unregister.fragment.progressBar.setVisibility(View.GONE);

        if (result) {
            if (this.unregister.fragment.listener != null) {
                this.unregister.fragment.listener.onPCInfoLoaded(resp.loginPC, resp.authPC, resp.loginAlarm);
            }

            this.unregister.fragment.pcList = resp.authPC;

            this.unregister.fragment.updateList();
        }
    }
}
