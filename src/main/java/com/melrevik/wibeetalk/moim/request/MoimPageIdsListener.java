/*
 * Delivers a page of moim ids with its paging info, a success flag and an error code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.List;

public interface MoimPageIdsListener {
    void onMoimPageIdsResult(boolean success, List<Long> moimIds, PageInfo pageInfo, int errorCode);
}
