/*
 * Final step of the send flow, run when the remit message result arrives. Unless the activity is
 * destroyed, it hides progress. On success, if no complete fragment is showing yet, it either
 * shows an alert asking to retry when no receiver id is known, or replaces the content with a
 * PaySendCompleteFragment. That fragment is built from the pay data and the receiver's user info.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SendResultHandler implements BooleanCallback {
    final String roomIdx;
    final RoomCreateSendHandler outer;

    SendResultHandler(RoomCreateSendHandler outer, String roomIdx) {
        this.outer = outer;
        this.roomIdx = roomIdx;
    }

    @Override
    public final void onResult(boolean success) {
        // CHECK IF THIS ACTIVITY HAS BEEN DESTROYED
        if (outer.activity.destroyed) {

            return;
        }

        outer.activity.setProgressVisible(View.GONE);

        if (success) {

            // DISPLAY COMPLETE FRAGMENT
            if (outer.activity.getSupportFragmentManager().findFragmentByTag("PaySendCompleteFragment") == null) {

                if (outer.userId == null) {

                    // NO RECEIVER ID, ASK THE USER TO RETRY

                    outer.activity.showAlert(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry);

                } else {

                    // The receiver's display name and thumbnail key come from the user info
                    // fetched by the stored userId.
                    UserInfo userInfo = UserManager.getInstance().getUserInfo(outer.activity, outer.userId);

                    PaySendCompleteFragment fragment = new PaySendCompleteFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("PAY_SEND_COMPLETE_KEY_REAL_NAME", outer.payData.PAY_NM);
                    bundle.putString("PAY_SEND_COMPLETE_KEY_NICK_NAME", userInfo.getUserName(outer.activity));
                    bundle.putString("PAY_SEND_COMPLETE_KEY_AMOUNT", outer.payData.PI_AM);
                    bundle.putInt("PAY_SEND_COMPLETE_KEY_THUMB_URL", 2);

                    final String thumb = userInfo.getDefaultProfileThumbnailPhotoKey();

                    // The thumbnail key is stored only when it is non-empty.
                    if (thumb != null && (thumb.length() > 0)) {

                        bundle.putString("PAY_SEND_COMPLETE_KEY_THUMB_URL", thumb);
                    }

                    fragment.setArguments(bundle);
                    // The fragment's completion callback wraps this handler, giving it access to
                    // the outer handler's activity.
                    fragment.completeListener = new SendCompleteFinishListener(this);

                    // commitAllowingStateLoss lets the replacement go through even after the
                    // activity has saved its state, accepting that the change may be lost if that
                    // state is restored.
                    outer.activity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_pay_send_activity_content, fragment, "PaySendCompleteFragment").commitAllowingStateLoss();
                }
            }
        }
    }
}
