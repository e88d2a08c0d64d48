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
        // Clicks are ignored while throttled, after destroy, or once the fragment is detached,
        // because the handlers need the activity.
        if (!Global.canClick() || IntegrationJoinInputJoinerInfoFragment.isDestroyed(fragment) || fragment.getActivity() == null) {
            return;
        }

        final int id = view.getId();

        if (id == IntegrationJoinInputJoinerInfoFragment.getEmailCheckButton(fragment).getId()) {
            fragment.checkEmailDuplication();

        } else if (id == IntegrationJoinInputJoinerInfoFragment.getOkButton(fragment).getId()) {
            // An empty or null account always shows the error popup before the password is
            // checked.
            if (IntegrationJoinInputJoinerInfoFragment.getUserAccount(fragment) != null && !IntegrationJoinInputJoinerInfoFragment.getUserAccount(fragment).isEmpty()) {

                if (fragment.isPasswordValid()) {
                    // An account that already exists needs a pending PIN; without one the input is
                    // rejected.
                    if (IntegrationJoinInputJoinerInfoFragment.isAccountExists(fragment) && (IntegrationJoinInputJoinerInfoFragment.getPendingPin(fragment) == null
                            || IntegrationJoinInputJoinerInfoFragment.getPendingPin(fragment).isEmpty())) {
                        fragment.showErrorPopup();
                        return;
                    }

                    // 입력 완료.
                    if (fragment.joinState != null) {
                        // The password is sent both as a SHA-512 hex digest and as raw text, in
                        // that order in the arguments.
                        fragment.joinState.submit(GeneralUtils.sha512Hex(IntegrationJoinInputJoinerInfoFragment.getPasswordInput(fragment).getText().toString()),
                                IntegrationJoinInputJoinerInfoFragment.getUserAccount(fragment),
                                IntegrationJoinInputJoinerInfoFragment.getPendingPin(fragment),
                                IntegrationJoinInputJoinerInfoFragment.getAccountName(fragment),
                                IntegrationJoinInputJoinerInfoFragment.getMarketCode(fragment),
                                IntegrationJoinInputJoinerInfoFragment.getCellValue(fragment),
                                IntegrationJoinInputJoinerInfoFragment.getPasswordInput(fragment).getText().toString());
                    }
                    // The fragment is popped even when joinState is null, so the entered values
                    // are discarded in that case.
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
