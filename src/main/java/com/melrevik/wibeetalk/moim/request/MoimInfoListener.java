/*
 * Reports one moim's info with a success flag and an error code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;

public interface MoimInfoListener {
    void onMoimInfoResult(boolean success, MoimInfo moimInfo, int errorCode);
}
