/*
 * Bridges item view events back to the confirm fragment. A selected item's MSG text goes to the
 * fragment's sendMessageToFriends, and a deleted item goes to showResultSmsSendFragment. Both
 * calls are skipped once the fragment has lost its activity.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

final class SendToAccountItemActionListener implements SendToAccountItemListener {
    final PaySendToAccountConfirmFragment fragment;

    SendToAccountItemActionListener(PaySendToAccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(PayAPIResponseData.PaySendToAccountItem item) {
        if (this.fragment.getActivity() != null) {
            // The item's MSG is sent to friends as it is; a null or empty MSG sends nothing.
            String message = item.MSG;
            PaySendToAccountConfirmFragment.sendMessageToFriends(this.fragment, message);
        }
    }

    @Override
    public final void onItemDeleted(PayAPIResponseData.PaySendToAccountItem item) {
        // ConfirmItemClickListener reports the SMS button as onItemDeleted, so this path opens the
        // SMS result fragment for that item.
        if (this.fragment.getActivity() != null) {
            PaySendToAccountConfirmFragment.showResultSmsSendFragment(this.fragment, item);
        }
    }
}
