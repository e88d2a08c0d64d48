/*
 * Opens the multi-user send confirmation screen once its preparation reports back. It does so
 * whatever the reported success flag is, as long as the activity is not destroyed. The screen gets
 * the total amount from the response and the stored user list.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

import java.util.ArrayList;

/**
 * 다중 유저 송금 확인 화면을 띄우는 콜백.
 */
final class MultipleUserConfirmCallback implements ResultCallback {

    final PaySendActivity activity;
    final PayAPIResponseData data;
    /**
     * Raw list whose elements are string maps, as produced with ArrayListMapTypeToken.
     */
    final ArrayList userList; // array list map

    MultipleUserConfirmCallback(PaySendActivity activity, PayAPIResponseData data, ArrayList userList) {
        this.activity = activity;
        this.data = data;
        this.userList = userList;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        PaySendToMultipleUserConfirmationFragment fragment = new PaySendToMultipleUserConfirmationFragment(2);
        fragment.setRequestInfo(null, data.RMT_TOT_AM,
                null, userList);
        // Adds the screen over the content area with a back-stack entry, so Back returns to the
        // screen underneath. The state-loss-tolerant commit also works after the activity state
        // has been saved.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.rl_pay_send_activity_content,
                fragment, "PaySendToMultipleUserConfirmationFragment")
                .addToBackStack("PaySendToMultipleUserConfirmationFragment").commitAllowingStateLoss();
    }
}
