/*
 * Like StringListPageListener but typed with List; delivers user ids, paging info and a success
 * flag.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.List;

public interface StringListPageNoCodeListener {
    void onStringListPageResultNoCode(boolean success, List<String> userIds, PageInfo pageInfo);
}
