/*
 * When the password field is clicked, hides the soft keyboard and, if the secure keypad is missing
 * or hidden, posts a PayPasswordFocusRunnable on passwordInput to run 100 ms later.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PayPasswordFocusClickListener implements View.OnClickListener {

    final PayInputAccountInformationFragment fragment;

    PayPasswordFocusClickListener(PayInputAccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Global.hideSoftKeyboard(fragment.getActivity());
        if (fragment.secureKeypad == null || !fragment.secureKeypad.isShowing()) {
            // Because of the delay, focus and keypad opening happen in PayPasswordFocusRunnable,
            // not during the click.
            fragment.passwordInput.postDelayed(new PayPasswordFocusRunnable(this), 100);
        }
    }

}
