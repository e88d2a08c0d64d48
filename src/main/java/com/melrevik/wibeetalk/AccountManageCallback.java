/*
 * Refreshes the profile activity's views when the account-management fragment calls back, and
 * skips the refresh once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.integrationjoin.Action;

final class AccountManageCallback implements Action {
    final AccountManageClickListener owner;

    AccountManageCallback(AccountManageClickListener accountManageClickListener) {
        this.owner = accountManageClickListener;
    }

    @Override
    public final void execute() {
        if (this.owner.activity.destroyed) {
            return;
        }
        this.owner.activity.updateViews();
    }
}
