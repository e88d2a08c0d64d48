/*
 * Delivers manager, member and dropped user id lists with a success flag and error code.
 */
package com.melrevik.wibeetalk.moim.request;

import java.util.List;

public interface MemberListsListener {
    void onMemberListsResult(boolean success, List<String> managerIds, List<String> memberIds, List<String> dropIds, int errorCode);
}
