package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Routes clicks on the account manage screen to one action per button.
 */
final class ManageClickListener implements View.OnClickListener {
    final WibeeAccountManageFragment fragment;

    ManageClickListener(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Global.canClick() throttles repeated taps; clicks are ignored while the fragment flag
        // accessed here is set.
        if(WibeeAccountManageFragment.access$9000(this.fragment) || !Global.canClick()) {
            return;
        }

        if(view.getId() == WibeeAccountManageFragment.access$16700(this.fragment).getId()) {
            this.fragment.requestAccountInfo();
            return;
        }
        if(view.getId() == WibeeAccountManageFragment.access$19600(this.fragment).getId()) {
            WibeeAccountManageFragment.access$20500(this.fragment);
            return;
        }
        if(view.getId() == WibeeAccountManageFragment.access$22300(this.fragment).getId()) {
            WibeeAccountManageFragment.access$23400(this.fragment);
            return;
        }

        // These two buttons do the same thing: pop this screen, then run the stored Action if one
        // was set.
        if(view.getId() == WibeeAccountManageFragment.access$25200(this.fragment).getId()) {
            this.fragment.getFragmentManager().c();
            // The Action is optional; when it is null only the pop happens.
            if(WibeeAccountManageFragment.access$27100(this.fragment) != null) {
                WibeeAccountManageFragment.access$27100(this.fragment).execute();
            }
            return;
        }
        if(view.getId() == WibeeAccountManageFragment.access$32100(this.fragment).getId()) {
            this.fragment.getFragmentManager().c();
            if(WibeeAccountManageFragment.access$27100(this.fragment) != null) {
                WibeeAccountManageFragment.access$27100(this.fragment).execute();
            }
            return;
        }
    }
}
