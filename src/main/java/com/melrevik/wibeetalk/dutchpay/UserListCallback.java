package com.melrevik.wibeetalk.dutchpay;

import java.util.ArrayList;

/**
 * 사용자 목록 정보 수신을 위한 콜백입니다.
 */
public interface UserListCallback {
    /**
     * @param userList 사용자의 리스트가 들어있습니다. 정보가 없는 경우에는
     * 사이즈가 0인 리스트로 반환됩니다.
     */
    void onUserListLoaded(ArrayList<RoomUser> userList);
}
