/*
 * Handles the reply to an account lookup started from WibeeAccountFindFragment. On success it
 * replaces that fragment with a WibeeAccountManageFragment filled with the returned phone number
 * and email. On failure it shows the server message in a dialog.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class AccountFindResponseCallback implements ApiResponseCallback {
    final WibeeAccountFindFragment fragment;

    AccountFindResponseCallback(WibeeAccountFindFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        // A reply can arrive after the fragment's view is gone, and touching the progress bar or
        // fragment manager then would act on a dead view, so the reply is dropped.
        if(WibeeAccountFindFragment.isViewDestroyed(this.fragment)) {
            return;
        }

        WibeeAccountFindFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
        if(success) {
            // Pops the find screen before adding the manage screen, so the find screen is no
            // longer on the back stack below it.
            this.fragment.getFragmentManager().popBackStack();
            WibeeAccountManageFragment manageFragment = new WibeeAccountManageFragment(1);
            manageFragment.setAccountInfo(response.phoneNo, response.email);
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, where commit() would throw.
            this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, manageFragment, "WibeeAccountManageFragment").addToBackStack("WibeeAccountManageFragment").commitAllowingStateLoss();
        }
        else {
            String msg = response.msg;
            // A failure without a message ends silently, with only the progress bar hidden.
            if(msg != null) {
                CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
                dialog.setMessageWithButtons(response.msg, null, null);
                dialog.show();
            }
        }
    }
}
