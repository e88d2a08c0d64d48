/*
 * Handles the bridge's coupon request on the activity's handler by branching on the signed-in
 * user's info. Member type 1 with a non-null coupon number starts V3 verification. Other users
 * with id type 2 get a one-message alert. All remaining users get a two-button prompt whose join
 * choice goes to IntegrationJoinCallback. The runnable returns silently if the activity is
 * destroyed or no user info is loaded.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MortgageLoanCouponRunnable implements Runnable {
    final DontalkJsBridge bridge;
    final String couponNo; //집에유


    MortgageLoanCouponRunnable(DontalkJsBridge bridge, String couponNo) {
        this.bridge = bridge;
        this.couponNo = couponNo;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        UserInfo userInfo = UserManager.getInstance().getMyUserInfo();
        if (userInfo == null)
            return;
        // Only member type 1 can reach verification. A null coupon ends that path without showing
        // any dialog.
        if (userInfo.getMemberType() == 1) { // 회원 정회원 인지 정회원가 아닌지
            if (couponNo == null)
                return;
            bridge.activity.startV3Verification(couponNo);
        } else {
            if (userInfo.getIdType() == 2) { // 서브회원 여부 판단 -> 서브계정은 집에유 서비스 사용할 수 없음
                CustomAlertDialog dialog = new CustomAlertDialog(bridge.activity);
                dialog.setMessageWithButtons(bridge.activity.getString(R.string.wibeetalk_sub_account_can_not_use_service), null, null); // 팝업 메시지

                dialog.show();
                return;
            } else { // 정회원/서브회원이 아닌 임시회원 또는 정회원 + 임시회원
                CustomAlertDialog dialog = new CustomAlertDialog(bridge.activity);
                // IntegrationJoinCallback receives both this runnable and the dialog it is
                // attached to.
                dialog.showMessageWithTwoButtons(bridge.activity.getString(R.string.wibeetalk_popup_integrationjoin), null, bridge.activity.getString(R.string.cancel), bridge.activity.getString(R.string.wibeetalk_integration_join_information_btn_integration_join), new IntegrationJoinCallback(this, dialog));

                dialog.show();
                return;
            }
        }
    }

}
