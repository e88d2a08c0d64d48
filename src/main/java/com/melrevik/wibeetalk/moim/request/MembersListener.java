/*
 * Single callback carrying a member query's outcome: success flag, id lists, paging, search index,
 * pending totals and error code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.ArrayList;
import java.util.List;

public interface MembersListener {
    void onMembersResult(boolean success, ArrayList<String> memberIds, List<String> newMemberIds, PageInfo pageInfo, int searchIdx, int joinRequestTotalCount, int inviteTotalCount, int errorCode);
}
