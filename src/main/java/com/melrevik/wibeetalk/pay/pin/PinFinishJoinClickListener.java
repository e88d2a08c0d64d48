/*
 * Click handler that opens PayJoinInformationActivity from the PIN setting finish screen and then
 * finishes the current activity, which removes it from the back stack.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.join.PayJoinInformationActivity;

final class PinFinishJoinClickListener implements View.OnClickListener {

    final PaySettingPinFinishFragment fragment;

    PinFinishJoinClickListener(final PaySettingPinFinishFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        // The click is dropped while Global.canClick() returns false.
        if (!Global.canClick()) {
            return;
        }

        final Intent wibeeRegisterIntent = new Intent(fragment.getActivity(), PayJoinInformationActivity.class);
        fragment.startActivity(wibeeRegisterIntent);
        fragment.getActivity().finish();
    }
}
