/*
 * Events raised by a confirm item view, one per button: the talk button selects the item and the
 * SMS button deletes it.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

public interface SendToAccountItemListener {
    void onItemDeleted(PayAPIResponseData.PaySendToAccountItem paySendToAccountItem);

    void onItemSelected(PayAPIResponseData.PaySendToAccountItem paySendToAccountItem);
}
