/*
 * Single click handler for the account change screen that dispatches on the clicked view's id. The
 * back button pops the back stack, and the account change layout starts the confirmation step.
 * Clicks are ignored while the fragment is destroyed or when Global.canClick() refuses them.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountChangeClickListener implements View.OnClickListener {
    final PayAccountChangeFragment fragment;

    AccountChangeClickListener(PayAccountChangeFragment payAccountChangeFragment) {
        this.fragment = payAccountChangeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!PayAccountChangeFragment.isDestroyed(this.fragment) && Global.canClick()) {
            int viewId = view.getId();
            if (viewId == PayAccountChangeFragment.getBackButton(this.fragment).getId()) {
                this.fragment.getFragmentManager().popBackStack();
            } else if (viewId == PayAccountChangeFragment.getAccountChangeLayout(this.fragment).getId()) {
                PayAccountChangeFragment.confirmAccountChange(this.fragment);
            }
        }
    }
}
