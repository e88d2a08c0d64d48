/*
 * Receives joined and invited moim ids plus one moim's info; MoimBaseListResponseHandler calls it.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;

import java.util.List;

public interface MoimBaseInfoListener {
    void onMoimBaseInfoResult(boolean success, List<Long> joinedMoimIds, MoimInfo myAddedMoimInfo, List<Long> invitedMoimIds, int errorCode);
}
