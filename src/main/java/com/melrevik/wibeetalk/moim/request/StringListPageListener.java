/*
 * Receives a page of user ids as an ArrayList with paging info and a success flag.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.ArrayList;

public interface StringListPageListener {
    void onStringListPageResult(boolean success, ArrayList<String> userIds, PageInfo pageInfo);
}
