/*
 * Receives a typed nickname: an empty value reopens the receiver name input, and any other value
 * is sent with a reply.
 */
package com.cyritro.mbank;

import android.text.TextUtils;

import com.melrevik.wibeetalk.pay.sendanddutch.ReceiverNameListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 입력받은 별명을 담아 응답을 보내는 콜백. 비어 있으면 다시 입력받는다.
 */
final class NickInputCallback implements ReceiverNameListener {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    NickInputCallback(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiverNameSelected(final String nick) {
        // TextUtils.isEmpty treats null and "" alike, so the prompt repeats until something is
        // entered.
        if (TextUtils.isEmpty(nick)) {
            this.activity.showReceiverNameInput();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("_WBTLK_NICK", nick);

            // Sends the fixed reply 네 with type AC, carrying the nickname under the key
            // _WBTLK_NICK.
            this.activity.sendUserMessage("네", "AC", params);
        }
    }
}
