/*
 * Reads the profile API response and routes the integration-join flow to its next screen. After
 * the destroyed check it hides the progress view, then shows the server message or an
 * unknown-error string on failure. On success an integration joiner goes straight to verification;
 * otherwise an existing CI holder gets a login fragment in email-input or ID-find mode, a missing
 * useridx reopens login by phone, and any other user gets a join, integration or start login
 * fragment. The instance also carries the activity, userId and userName that the callbacks it
 * creates read back.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * 결과에 따라 분기.
 *
 */
final class ProfileCallback implements ApiResponseCallback {
    final IntegrationJoinControlActivity activity;
    final String userId;
    /**
     * Read by ChangedDeviceKeyCallback.onSkip when it reopens login.
     */
    final String userName;

    ProfileCallback(IntegrationJoinControlActivity activity, String userId, String userName) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            // already destroyed.
            return;
        }

        // Hidden before any branch, so errors and every success path both clear it.
        IntegrationJoinControlActivity.getProgressView(activity).setVisibility(View.GONE);
        if (!success) {
            if (response != null && response.msg != null) {
                activity.showError(response.msg);
            } else {
                activity.showError(activity.getString(R.string.wibeetalk_moim_error_code_unknown));
            }
            return;
        }
        // A success with no body only leaves the progress view hidden.
        if (response == null) {
            return;
        }

        if (UserManager.getInstance().accountType == AccountType.INTEGRATION_JOINER) {
            IntegrationJoinControlActivity.setStep(activity, 2);
            IntegrationJoinControlActivity.clearFields(activity);
            IntegrationJoinControlActivity.requestVerification(activity, response.phoneNo, response.email);

        } else {
            if (response.isExistCI) {
                // 이미 가입자.

                final IntegrationJoinCallback callback = new ProfileJoinCallback(this);
                final int mode;

                // A changed phone number asks for the email; otherwise the user is sent to find
                // their ID.
                if (response.isChangedPhoneNo) {
                    mode = WibeeLoginFragment.MODE_EMAIL_INPUT;
                } else {
                    mode = WibeeLoginFragment.MODE_ID_FIND;
                }

                final WibeeLoginFragment fragment = new WibeeLoginFragment(mode);
                fragment.callback = callback;

                if (response.isChangedPhoneNo) {
                    // If the formatter gives null or an empty string, the raw response.phoneNo is
                    // put into the message instead.
                    String phoneNo = GeneralUtils.formatPhoneNumber(activity, response.phoneNo);
                    if (phoneNo == null || phoneNo.isEmpty()) {
                        phoneNo = response.phoneNo;
                    }
                    final String msg = String.format(activity.getString(R.string.wibeetalk_integration_join_you_already_joinner), phoneNo);
                    // The unformatted response.phoneNo is passed along with userId, whatever the
                    // message shows.
                    fragment.setCredentials(msg, userId, response.phoneNo);

                } else {
                    fragment.setInitialPendingMessage(activity.getString(R.string.wibeetalk_integration_join_you_already_joinner_plz_login));
                }

                // Replaces the content view under the tag "WibeeLoginFragment" and records it on
                // the back stack, so a later popBackStack removes it; commitAllowingStateLoss lets
                // the commit proceed even after state has been saved.
                activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "WibeeLoginFragment")
                        .addToBackStack("WibeeLoginFragment").commitAllowingStateLoss();

            } else if (response.useridx == null) {
                IntegrationJoinControlActivity.setStep(activity, 2);
                IntegrationJoinControlActivity.clearFields(activity);
                IntegrationJoinControlActivity.openLoginFragment(activity, response.phoneNo);

            } else {
                final int mode;

                final boolean changeDevice = response.isChangedDeviceKey;
                // Both null and "" count as having no account.
                final boolean existDontalkAccount = !(response.email == null || response.email.isEmpty());

                // Examples: inactive with email "" gives JOIN; any non-empty email gives
                // INTEGRATION, even when inactive; active with no email gives START.
                if (response.isInActive && !existDontalkAccount) {
                    // 계정 비활성화.
                    mode = WibeeLoginFragment.MODE_JOIN;

                } else if (existDontalkAccount) {
                    // DontalkAccount 유저.
                    mode = WibeeLoginFragment.MODE_INTEGRATION;
                } else {
                    // 새 시작.
                    mode = WibeeLoginFragment.MODE_START;
                }



                final WibeeLoginFragment fragment = new WibeeLoginFragment(mode);
                // The device-key flag is fixed here, so onSkip later behaves by the response that
                // built this fragment.
                fragment.callback = new ChangedDeviceKeyCallback(this, changeDevice);
                fragment.setPassword(response.phoneNo);

                // JOIN mode shows the server message and skips all device-key handling, even if
                // the key changed.
                if (mode == WibeeLoginFragment.MODE_JOIN) {
                    fragment.setPendingMessage(response.msg);

                } else if (response.isChangedDeviceKey) {
                    // 폰을 바꿨음.
                    if (response.isInActive) {
                        // 계정 비활성화.
                        final CustomAlertDialog dialog = new CustomAlertDialog(activity);
                        // Reached only for inactive users with an email, since inactive users
                        // without one took JOIN; the dialog appears while the fragment below is
                        // still committed.
                        final String title = activity.getString(R.string.wibeetalk_account_login);
                        final String confirmStr = activity.getString(R.string.dontalk_dontalk_account_login_new_start);
                        dialog.showMessageWithTwoButtons(activity.getString(R.string.weibeetalk_certi_new_start_alert_text), null, title, confirmStr,
                                new ProfileDialogCallback(this, dialog));
                        dialog.show();
                    } else {
                        fragment.setInitialPendingMessage(activity.getString(R.string.wibeetalk_integration_join_you_change_phone_no));
                    }
                }

                activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "WibeeLoginFragment")
                        .addToBackStack("WibeeLoginFragment").commitAllowingStateLoss();
            }
        }
    }
}
