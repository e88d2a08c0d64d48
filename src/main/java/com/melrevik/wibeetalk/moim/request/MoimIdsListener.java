/*
 * Returns moim ids; MoimListResponseHandler passes -1 as the error code for a normal result.
 */
package com.melrevik.wibeetalk.moim.request;

import java.util.ArrayList;

public interface MoimIdsListener {
    void onMoimIdsResult(boolean success, ArrayList<Long> moimIds, int errorCode);
}
