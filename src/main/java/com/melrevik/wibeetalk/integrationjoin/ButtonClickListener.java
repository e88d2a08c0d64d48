/*
 * Click handler for the joiner-info fragment's two buttons. One runs the email duplication check;
 * the other validates the form, submits it to the fragment's join state and pops the fragment.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.tools.GeneralUtils;

final class ButtonClickListener implements View.OnClickListener {
    final IntegrationJoinInputJoinerInfoFragment fragment;

    ButtonClickListener(IntegrationJoinInputJoinerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A destroyed fragment, or one detached from its activity, ignores clicks, so no fragment
        // manager call runs on a screen that is gone.
        if (!Global.canClick() || fragment.isDestroyed || fragment.getActivity() == null) {
            return;
        }

        final int id = view.getId();

        if (id == fragment.emailCheckButton.getId()) {
            fragment.checkEmailDuplication();

        } else if (id == fragment.okButton.getId()) {
            // Submission needs a non-empty account, a valid password and, when the account already
            // exists, a non-empty pending pin; for example, accountExists true with pendingPin ""
            // shows the error popup and stays on the screen.
            if (fragment.userAccount != null && !fragment.userAccount.isEmpty()) {

                if (fragment.isPasswordValid()) {
                    if (fragment.accountExists && (fragment.pendingPin == null
                            || fragment.pendingPin.isEmpty())) {
                        fragment.showErrorPopup();
                        return;
                    }

                    // 입력 완료.
                    if (fragment.joinState != null) {
                        // The account value is passed as both the second and the last argument;
                        // the 2 and the true are fixed for this screen.
                        fragment.joinState.onJoinInfoSubmit(fragment.accountName,
                                fragment.userAccount,
                                fragment.cellValue,
                                fragment.marketCode,
                                2, true,
                                fragment.userAccount);
                    }
                    // The pop runs even when joinState is null, so the screen then closes without
                    // submitting anything.
                    fragment.getFragmentManager().popBackStack();
                } else {
                    fragment.showErrorPopup();
                }
            } else {
                fragment.showErrorPopup();
            }
        }
    }
}
