package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.wibeemembers.MembersAPIResponseData;
import com.melrevik.wibeetalk.wibeemembers.MembersResultListener;

/**
 * Callback for the member lookup; it builds the joiner-info screen from the constructor values and
 * the activity state.
 */
final class JoinerInfoResponseHandler implements MembersResultListener {
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final IntegrationJoinControlActivity activity;

    JoinerInfoResponseHandler(IntegrationJoinControlActivity activity, String first, String second, String third) {
        super();
        this.activity = activity;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    public final void onResult(boolean success, MembersAPIResponseData response) {
        // Returns if the activity flag is set, before any view or fragment is touched.
        if (IntegrationJoinControlActivity.access$19600(this.activity)) {
            return;
        }
        IntegrationJoinControlActivity.access$49400(this.activity).setVisibility(View.GONE);

        // The fragment is created before the result is checked, so it is shown even when the
        // lookup fails.
        IntegrationJoinInputJoinerInfoFragment fragment = new IntegrationJoinInputJoinerInfoFragment(this.firstValue,
                this.secondValue, IntegrationJoinControlActivity.access$51800(this.activity),
                IntegrationJoinControlActivity.access$52000(this.activity),
                IntegrationJoinControlActivity.access$43000(this.activity));

        if (success && response != null) {
            // the status from the server is overridden, so only the "0" branch is taken
            response.STATUS_CD = "0";
            if ("1".equals(response.STATUS_CD) || "2".equals(response.STATUS_CD)) {
                IntegrationJoinControlActivity.access$43700(this.activity, response.STATUS_CD);
                IntegrationJoinControlActivity.access$48300(this.activity, response.MBR_ID);
                fragment.setPin(null);
            } else if ("0".equals(response.STATUS_CD)) {
                if (response.RSP_RST_MSG != null) {
                    // A pin is set only from a non-null result message; otherwise the fragment
                    // keeps its default.
                    fragment.setPin(response.RSP_RST_MSG);
                }
            }
        }

        fragment.setAccount(IntegrationJoinControlActivity.access$52300(this.activity),
                IntegrationJoinControlActivity.access$52400(this.activity));

        // The third value pre-fills the input only when it is non-empty.
        if (this.thirdValue != null && !this.thirdValue.isEmpty()) {
            fragment.setInputText(this.thirdValue);
        }

        fragment.joinState = new JoinerInfoSubmitListener(this);
        // Replaces the container content and adds this step to the back stack.
        this.activity.getSupportFragmentManager().a().b(IntegrationJoinControlActivity.access$52600(this.activity).getId(),
                fragment, "IntegrationJoinInputJoinerInfoFragment").a("IntegrationJoinInputJoinerInfoFragment").c();
    }
}
