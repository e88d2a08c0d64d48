/*
 * Callback carrying an invite outcome: success flag, moim info, invite info and error code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;

public interface MoimInviteListener {
    void onInviteResult(boolean success, MoimInfo moimInfo, InviteInfo inviteInfo, int errorCode);
}
