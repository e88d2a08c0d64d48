/*
 * Takes the members lookup result and builds the joiner-info input fragment. The fragment gets the
 * first two captured strings plus the gender and nationality state held on the activity. Status
 * codes 1 and 2 record the join type and member id on the activity and clear the pin. Status 0
 * passes the result message as the pin. The fragment is given a JoinerInfoSubmitListener that
 * wraps this handler, then replaces the second content container and is added to the back stack.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.wibeemembers.MembersAPIResponseData;
import com.melrevik.wibeetalk.wibeemembers.MembersResultListener;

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
        // Once the activity is closing, nothing runs, so no fragment transaction starts on a
        // finishing activity.
        if (this.activity.closing) {
            return;
        }
        this.activity.progressView.setVisibility(View.GONE);

        IntegrationJoinInputJoinerInfoFragment fragment = new IntegrationJoinInputJoinerInfoFragment(this.firstValue,
                this.secondValue, this.activity.gender,
                this.activity.nationalInfo,
                this.activity.nationalCode);

        // A failed or null result still opens the fragment, just without a pin or join type set.
        if (success && response != null) {
            if ("1".equals(response.STATUS_CD) || "2".equals(response.STATUS_CD)) {
                this.activity.joinType = response.STATUS_CD;
                this.activity.userId = response.MBR_ID;
                fragment.setPin(null);
            } else if ("0".equals(response.STATUS_CD)) {
                if (response.RSP_RST_MSG != null) {
                    fragment.setPin(response.RSP_RST_MSG);
                }
            }
        }

        fragment.setAccount(this.activity.isChecked,
                this.activity.email);

        // The third string, when it is non-empty, pre-fills the fragment's input.
        if (this.thirdValue != null && !this.thirdValue.isEmpty()) {
            fragment.setInputText(this.thirdValue);
        }

        fragment.joinState = new JoinerInfoSubmitListener(this);
        // Using commitAllowingStateLoss lets the replacement go through even after the activity's
        // state has been saved.
        this.activity.getSupportFragmentManager().beginTransaction().replace(this.activity.contentView2.getId(),
                fragment, "IntegrationJoinInputJoinerInfoFragment").addToBackStack("IntegrationJoinInputJoinerInfoFragment").commitAllowingStateLoss();
    }
}
