/*
 * Handles a click on the account-manage action: when the global click gate allows it, shows the
 * fragment's progress bar and asks for the logged-in user, passing the reply to an
 * AccountManageResponseListener built around this listener.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ActionClickListener
        implements View.OnClickListener {

    final DontalkAccountManageFragment fragment;

    ActionClickListener(DontalkAccountManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A refused click returns before anything is shown or requested.
        if (!Global.canClick())
            return;

        this.fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance().getLoggedInUser(
                this.fragment.getActivity(),
                new AccountManageResponseListener(this)
        );
    }

}
