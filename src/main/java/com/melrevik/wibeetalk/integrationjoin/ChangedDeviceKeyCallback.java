/*
 * Reacts to the three outcomes of the login fragment that ProfileCallback builds for a user with a
 * useridx. Each handler returns at once if the activity is already destroyed. onSkip either asks
 * for confirmation in a two-button dialog, when the device key changed, or reopens login at step 2
 * with the shared user name. onJoined pops the fragment and, for integration joiners with both
 * phone and email known, requests verification at step 2.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ChangedDeviceKeyCallback implements IntegrationJoinCallback {
    final ProfileCallback callback;
    /**
     * Copied from response.isChangedDeviceKey; in onSkip it decides between showing the
     * confirmation dialog and going straight back to login.
     */
    final boolean changedDeviceKey;

    ChangedDeviceKeyCallback(ProfileCallback callback, boolean changedDeviceKey) {
        this.callback = callback;
        this.changedDeviceKey = changedDeviceKey;
    }

    @Override
    public final void onSkip() {
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.activity)) {
            // already destroyed.
            return;
        }

        if (changedDeviceKey) {
            final CustomAlertDialog dialog = new CustomAlertDialog(callback.activity);
            final String title = callback.activity.getString(R.string.wibeetalk_account_login);
            final String confirmStr = callback.activity.getString(R.string.dontalk_dontalk_account_login_new_start);
            // The dialog's button result goes to ChangedDeviceKeyDialogCallback, which gets this
            // object and the dialog so it can dismiss it and reach the shared ProfileCallback
            // state.
            dialog.showMessageWithTwoButtons(callback.activity.getString(R.string.weibeetalk_certi_new_start_alert_text), null, title, confirmStr,
                    new ChangedDeviceKeyDialogCallback(this, dialog));
            dialog.show();
        } else {
            // Pops the top back-stack entry before login is reopened, so the skipped fragment does
            // not stay underneath the new one.
            callback.activity.getSupportFragmentManager().popBackStack();

            IntegrationJoinControlActivity.setStep(callback.activity, 2);
            IntegrationJoinControlActivity.clearFields(callback.activity);
            IntegrationJoinControlActivity.openLoginFragment(callback.activity, callback.userName);
        }
    }

    @Override
    public final void onCreate() {
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.activity)) {
            // already destroyed.
            return;
        }

        // Creating ends the whole activity instead of popping a single fragment.
        callback.activity.finish();
    }

    @Override
    public final void onJoined() {
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.activity)) {
            // already destroyed.
            return;
        }

        // fragment 닫기.
        callback.activity.getSupportFragmentManager().popBackStack();

        if (UserManager.getInstance().accountType == AccountType.INTEGRATION_JOINER) {
            // 인증요청.
            final UserInfo userInfo = UserManager.getInstance().getUserInfo();
            String phoneNo = null;
            String email = null;
            if (userInfo != null) {
                phoneNo = userInfo.getPhoneNo(callback.activity);
                email = userInfo.getUserAccount(callback.activity);
            }

            // Verification needs both values; with no user info or either getter returning null,
            // the fragment is popped and nothing else happens.
            if (phoneNo != null && email != null) {
                IntegrationJoinControlActivity.setStep(callback.activity, 2);
                IntegrationJoinControlActivity.clearFields(callback.activity);
                IntegrationJoinControlActivity.requestVerification(callback.activity, phoneNo, email);
            }
        }
    }
}
