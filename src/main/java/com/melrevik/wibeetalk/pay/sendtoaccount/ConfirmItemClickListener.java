/*
 * Shared click handler for the two buttons of a confirm item view. It compares the clicked view's
 * id with the item view's talk and SMS buttons. The talk button reports the item through
 * onItemSelected and the SMS button through onItemDeleted. Nothing happens when no callback is set
 * or Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmItemClickListener implements View.OnClickListener {
    final PaySendToAccountConfirmItemView itemView;

    ConfirmItemClickListener(PaySendToAccountConfirmItemView view) {
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick()) {
            int viewId = view.getId();
            if (viewId == PaySendToAccountConfirmItemView.getTalkButton(this.itemView).getId()) {
                if (PaySendToAccountConfirmItemView.getCallback(this.itemView) != null) {
                    PaySendToAccountConfirmItemView.getCallback(this.itemView).onItemSelected(PaySendToAccountConfirmItemView.getItem(this.itemView));
                }
            } else if (viewId == PaySendToAccountConfirmItemView.getSmsButton(this.itemView).getId() && PaySendToAccountConfirmItemView.getCallback(this.itemView) != null) {
                PaySendToAccountConfirmItemView.getCallback(this.itemView).onItemDeleted(PaySendToAccountConfirmItemView.getItem(this.itemView));
            }
        }
    }
}
