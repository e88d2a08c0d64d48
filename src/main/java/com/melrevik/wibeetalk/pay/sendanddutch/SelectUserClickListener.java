/*
 * Makes one row's choose button the only selected one in userListLayout, then recalculates the
 * amounts.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class SelectUserClickListener implements View.OnClickListener {
    final PaySendToMultipleUserFragment fragment;
    final View view;
    SelectUserClickListener(PaySendToMultipleUserFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        // When Global.canClick returns false, the click does nothing.
        if (Global.canClick()) {
            // Every choose button is cleared before the next line selects this one, so exactly one
            // stays selected. Each row must contain an et_dutch_pay_user_btn_choose view, or
            // findViewById returns null here.
            for (int i = 0; i < fragment.userListLayout.getChildCount(); i++) {
                fragment.userListLayout.getChildAt(i)
                        .findViewById(R.id.et_dutch_pay_user_btn_choose)
                        .setSelected(false);
            }
            view.setSelected(true);
            fragment.recalculateAmounts();
        }
    }
}
