/*
 * Click handler that checks the size of the fragment's friend selection and, if it is within
 * limits, confirms the change through the change listener.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SelectDoneClickListener implements View.OnClickListener {
    final FriendSelectFragment fragment;

    SelectDoneClickListener(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.detached || fragment.getActivity() == null)
            return;

        // A null or empty selection does nothing at all.
        if (fragment.selectedFriends == null ||
                fragment.selectedFriends.size() <= 0)
            return;

        // The cap is five: picking six shows the over-max alert formatted with 5 and skips
        // onConfirm.
        if (fragment.selectedFriends.size() > 5) {
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            dialog.setMessageWithButtons(String.format(fragment.getString(R.string.wibeetalk_pay_send_alert_choose_over_max_user), 5), (String) null, (String) null);
            dialog.show();
        } else {
            // Only this path reaches changeListener, and only when a listener is set.
            if (fragment.changeListener != null) {
                fragment.changeListener.onConfirm();
            }
        }
    }
}
