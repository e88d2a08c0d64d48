/*
 * Handles clicks on the confirmation fragment's two buttons. Save hands the fragment's amount,
 * receiver, phone and message to its PaySendConfirmCallback, and back pops the fragment back
 * stack.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmationClickListener implements View.OnClickListener {
    final PaySendByPhoneConfirmationFragment fragment;
    ConfirmationClickListener(PaySendByPhoneConfirmationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View view) {
        // Ignores clicks once the fragment is destroyed or when Global.canClick() returns false.
        if(fragment.destroyed||!Global.canClick()) {
            return;
        }
        final int id = view.getId();
        if(id==fragment.saveView.getId()) {
            // With no listener set, pressing save does nothing.
            if(fragment.listener!=null) {
                fragment.listener.onConfirm(fragment.amount,fragment.receiver,fragment.phone,
                        fragment.message);
            }
        } else if(id==fragment.backView.getId()) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
