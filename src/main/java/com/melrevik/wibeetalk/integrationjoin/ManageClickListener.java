/*
 * Routes taps on WibeeAccountManageFragment's buttons. Confirm requests account info, change and
 * password-change open their screens, and OK and back both leave the screen and run the optional
 * listener. Taps are ignored once the fragment is destroyed or while clicks are gated.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ManageClickListener implements View.OnClickListener {
    final WibeeAccountManageFragment fragment;

    ManageClickListener(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(this.fragment.destroyed || !Global.canClick()) {
            return;
        }

        if(view.getId() == this.fragment.confirmButton.getId()) {
            this.fragment.requestAccountInfo();
            return;
        }
        if(view.getId() == this.fragment.changeButton.getId()) {
            this.fragment.showAccountChange();
            return;
        }
        if(view.getId() == this.fragment.passwordChangeButton.getId()) {
            this.fragment.showPasswordChange();
            return;
        }

        if(view.getId() == this.fragment.okButton.getId()) {
            // popBackStack only schedules the pop, so the listener may run before the screen is
            // actually removed.
            this.fragment.getFragmentManager().popBackStack();
            if(this.fragment.listener != null) {
                this.fragment.listener.execute();
            }
            return;
        }
        // Back behaves exactly like OK.
        if(view.getId() == this.fragment.backButton.getId()) {
            this.fragment.getFragmentManager().popBackStack();
            if(this.fragment.listener != null) {
                this.fragment.listener.execute();
            }
            return;
        }
    }
}
