/*
 * Shared click handler for the two buttons of PaySendToAccountInputView. It compares the clicked
 * view's id with the primary and secondary button ids and forwards the click to onPrimaryAction or
 * onSecondaryAction of the view's callback.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PaySendToAccountInputClickListener implements View.OnClickListener {
    final PaySendToAccountInputView inputView;

    PaySendToAccountInputClickListener(PaySendToAccountInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        // Global.canClick gates every click, so a rejected click reaches neither action.
        if (!Global.canClick()) return;

        int viewId = v.getId();
        if (viewId == PaySendToAccountInputView.getPrimaryButton(inputView).getId()) {
            // A null callback makes the click a no-op.
            if (PaySendToAccountInputView.getCallback(inputView) != null) {
                PaySendToAccountInputView.getCallback(inputView).onPrimaryAction();
            }
        }
        else if (viewId == PaySendToAccountInputView.getSecondaryButton(inputView).getId()) {
            if (PaySendToAccountInputView.getCallback(inputView) != null) {
                PaySendToAccountInputView.getCallback(inputView).onSecondaryAction();
            }
        }
    }
}
