/*
 * Starts the pay flow from the profile popup. Two guards run first, and each shows its own dialog
 * and stops: pay is refused unless recordState is firstState, and outside firstMode the profile
 * must belong to a friend whose ID type and state are both NORMAL. Once both pass, it shows the
 * progress layer, turns the toggle listener off and asks PayManager to send user info.
 * PayInfoCallback undoes that busy state when the answer arrives.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class MyProfilePayClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    MyProfilePayClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View ignored) {
        // getActivity() is checked because every dialog and the PayManager call need a live
        // activity.
        if (Global.canClick() && fragment.getActivity() != null) {
            PayManager payManager;

            if (fragment.recordState != RecordStateFlags.firstState) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.showMessageWithListener(
                        fragment.getString(R.string.wibeetalk_pay_alert_cant_use_pay_service),
                        fragment.getString(R.string.ok), (SimpleActionCallback) null);
                dialog.show();
                return;
            }
            // In firstMode this friend check is skipped entirely.
            if (fragment.recordMode != RecordModeFlags.firstMode && (!fragment.isFriend || fragment.userIdType != UserIdType.NORMAL || fragment.friendState != FriendState.NORMAL)) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setTitleText(fragment.getString(R.string.wibeetalk_pay_alert_title_check_your_friend));
                dialog.setMessageWithButtons(
                        fragment.getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry),
                        null, null);
                dialog.show();
                return;
            }

            payManager = PayManager.getInstance();
            fragment.progressBarLayer.setVisibility(View.VISIBLE);
            if (fragment.toggleListener != null) {
                fragment.toggleListener.onToggle(false);
            }
            payManager.sendUserInfo(fragment.getActivity(), new PayInfoCallback(this));
        }
    }
}
