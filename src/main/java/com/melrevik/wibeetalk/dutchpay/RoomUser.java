/*
 * Serializable snapshot of one chat room member (index, thumbnail key or path, name), built from
 * raw values, from a UserInfo, or by looking up an index.
 */
package com.melrevik.wibeetalk.dutchpay;

import android.content.Context;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.Serializable;

/**
 * 채팅방에 속한 사용자를 나타내는 객체입니다.
 */
public final class RoomUser implements Serializable {
    public String userIdx;      ///< 사용자의 고유 번호
    public String thumbnailKey; ///< 사용자의 썸네일 이미지 키 또는 경로
    public String userName;     ///< 사용자의 이름
    
    public RoomUser(String userIdx, String thumbnailKey, String userName) {
        this.userIdx = userIdx;
        this.thumbnailKey = thumbnailKey;
        this.userName = userName;
    }

    /**
     * A null UserInfo leaves all three fields null.
     */
    public RoomUser(UserInfo userInfo) {
        fillFrom(userInfo);
    }

    /**
     * Looks the user up through UserManager; a null index or no match leaves the fields null.
     */
    public RoomUser(Context context, String userIdx) {
        if (userIdx == null) return;
        UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userIdx);
        if (userInfo != null) {
            fillFrom(userInfo);
        }
    }

    private void fillFrom(UserInfo userInfo) {
        if (userInfo != null) {
            this.userIdx = userInfo.useridx();
            this.thumbnailKey = userInfo.getDefaultProfileThumbnailPhotoKey();
            // Passes null as the context to getUserName.
            this.userName = userInfo.getUserName(null);
        }
    }
}
