/*
 * Callback that receives invite link info and whether the request succeeded.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.InviteLinkInfo;

public interface InviteLinkListener {
    void onInviteLinkResult(boolean success, InviteLinkInfo inviteLinkInfo);
}
