/*
 * Routes an account-management tap by the current user's member type. Type 0 starts
 * DontalkAccountManageActivity for a result under request code 4000. Type 1 shows
 * WibeeAccountManageFragment over the activity, with an AccountManageCallback that refreshes its
 * views.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.integrationjoin.WibeeAccountManageFragment;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class AccountManageClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;

    AccountManageClickListener(MyProfileFragmentActivity myProfileFragmentActivity) {
        this.activity = myProfileFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        UserInfo info;
        // The tap is ignored when Global.canClick refuses it or no user info is loaded; any member
        // type other than 0 or 1 matches neither branch and does nothing.
        if (!Global.canClick() || (info = UserManager.getInstance().getMyInfo()) == null) {
            return;
        }
        if (info.getMemberType() == 0) {
            final Intent intent = new Intent(this.activity, DontalkAccountManageActivity.class);
            this.activity.startActivityForResult(intent, 4000);
        } else if (info.getMemberType() == 1) {
            final WibeeAccountManageFragment fragment = new WibeeAccountManageFragment(0);
            fragment.setListener(new AccountManageCallback(this));
            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // is saved, and the back-stack entry lets Back return to the profile.
            this.activity.getSupportFragmentManager().beginTransaction().replace(16908290, fragment, "WibeeAccountManageFragment").addToBackStack("WibeeAccountManageFragment").commitAllowingStateLoss();
        }
    }
}
