/*
 * Handles the result of a password change for WibeeAccountManageFragment. It shows a success toast
 * when the password changed, then pops the top back-stack entry whether or not it changed.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;

final class PasswordChangeResultCallback implements PasswordResultCallback {
    final WibeeAccountManageFragment fragment;

    PasswordChangeResultCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean changed) {
        // Everything is skipped once the fragment is destroyed or detached, because both the toast
        // and the fragment manager need an attached fragment.
        if(!this.fragment.destroyed && this.fragment.getActivity() != null) {
            if(changed) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.wibeetalk_setting_wibee_integration_account_password_changed_success), Toast.LENGTH_SHORT).show();
            }

            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
