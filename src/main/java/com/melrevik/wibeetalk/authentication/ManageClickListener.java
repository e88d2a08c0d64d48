/*
 * Forwards a click to the account manage fragment's statusListener. The click is ignored when
 * Global.canClick rejects it or when no listener is set.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ManageClickListener implements View.OnClickListener {
    final DontalkAccountManageFragment fragment;

    ManageClickListener(DontalkAccountManageFragment dontalkAccountManageFragment) {
        this.fragment = dontalkAccountManageFragment;
    }


    @Override
    public final void onClick(View v) {
        if (Global.canClick() && this.fragment.statusListener != null) {
            this.fragment.statusListener.onDone();
        }
    }
}
