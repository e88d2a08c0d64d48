package com.melrevik.wibeetalk.userobject;

import android.net.Uri;

import com.melrevik.wibeetalk.UserProvider;

/**
 * Column and JSON key names for user records; values are plain strings so they can be used both as
 * field names and as map keys.
 */
public final class UserKeys implements UserContract {

    /**
     * The fields are static but not final, so any code can reassign a key name at runtime.
     */
    public static String USER_IDX = "useridx"; // 유저인덱스
    public static String USER_TOKEN = "userToken"; // 유저 Token
    public static String USER_ID = "userId"; // 유저ID
    public static String USERNAME = "username"; // 유저이름
    public static String PROFILE_PHOTO_KEY = "profilePhotoKey"; // 유저프로파일사진 키값
    public static String PROFILE_THUMBNAIL_PHOTO_KEY = "profileThumbnailPhotoKey"; // 프로파일사진 섬네일 키값
    public static String PROFILE_MESSAGE = "profileMessage"; // 프로파일메세지
    public static String PHONE_NO = "phoneNo"; // 전화번호
    public static String PHONE_NO_FOR_COMPARE = "phoneNoForCompare"; // 전화번호 비교용
    public static String ID_TYPE = "idType"; // 유저 타입(친구, 퍼블릭프로파일)
    /**
     * Key for the auto friend registration flag.
     */
    public static String AUTO_REG_FRIEND_FLAG = "autoRegFriendFlag";
    public static String EMAIL = "email"; // 이메일
    public static String CONTACT_SYNCH_DATE = "contactSynchDate"; // 컨택스 싱크한 날짜
    /**
     * Key for the certi field.
     */
    public static String CERTI = "certi";

    public static String SUB_ACCOUNTS = "subAccounts"; // 서브계정
    public static String FRIENDS = "friends"; // 친구
    public static String HIDE_FRIENDS = "hideFriends"; // 숨친 친구 리스트
    public static String FAVORITE_FRIENDS = "favoriteFriends"; // 즐찾한 친구 리스트
    public static String NEW_FRIENDS = "newFriends"; // 새로 추가된 친구 리스트
    public static String BLOCK_FRIENDS = "blockFriends"; // 블락된 친구 리스트
    public static String SYNC_FRIENDS = "syncFriends"; // contactsynch로 추가된 친구 리스트
    public static String ADD_FRIENDS = "addFriends"; // 추천친구 추가 리스트
    public static String PROFILE_SEARCH_FLAG = "profileSearchFlag"; //프로파일 서치 플래그
    public static String SEARCH_ID = "searchID"; // 검색 유저 ID
    public static String MULTI_PROFILE = "multiProfile"; // 멀티프로파일
    public static String DELETE_FRIENDS = "deleteFriends"; // 삭제할 친구 리스트
    public static String DELETED_FRIENDS = "deletedFriends"; // 삭제된 친구 리스트
    /**
     * Key for newSearchID, kept separate from searchID.
     */
    public static String NEW_SEARCH_ID = "newSearchID";
    public static String PUBLIC_PROFILE = "publicProfile"; // 퍼블릭 프로파일
    public static String PUBLIC_PROFILE_FLAG = "publicProfileFlag"; // 퍼블릭 프로파일 on/off
    public static String FRIEND_FLAG = "friendFlag"; // 친구 추가/ 삭제 플래그 저장
    public static String EDITED_NAME = "editedName"; // 에디티드 이름
    public static String DISP_CTRL = "dispCtrl"; // 디스프 컨트롤
    public static String IS_DROP_OUT = "isDropOut"; // 드랍아웃 유저 여부
    public static String IS_TEMP_ACCOUNT = "isTempAccount"; // 배너용 임시계정 체크 여부
    public static String UPDATE_TIME = "updateTime"; // 업데이트 시간
    public static String MAIN_ACCOUNT_PHONE_NO = "mainAccountPhoneNo"; // 메인 어카운트 전화 번호
    public static String UPDATED_NOTI_TIME = "updatedNotiTime"; // 노티 받기 전에 업데이트 한 시간
    public static String IS_ACTIVE = "isActive"; // 휴면계정 여부
    public static String FRIEND_ADDABLE = "friendAddable"; // 다른사람에서 친구 추가 가능
    /**
     * Holds an offset per entry for multi-profile and public-profile users.
     */
    public static String ID_ATTRIBUTE = "idAttribute"; // MultiProfile, PublicPrfile 인 경우 각각의 offSet 값
    public static String FRIEND_ADDED_TIME_STAMP = "friendAddedTimeStamp"; // 친구가 추가된 시간
    public static String MEMBER_TYPE = "memberType"; // 회원 / 친구 여부 체크
    public static String IS_NOTI_ACCOUNT = "isNotiAccount"; // 서버에서 Notification으로만 쓰이는 계정
    public static String IS_ADMIN_TRANSLATE_AVAILABLE = "isAdminTranslateAvailable"; //관리자가 이 계정에 대한 자동 번역을 가능하게 해놨는지 여부

    /**
     * The column names under the names the table helper and onAddToDatabase use; keyB..keyZ are
     * the columns of the first table version in order, version17ColumnKey the one added in 17.
     */
    public static String useridxKey = USER_IDX, keyB = USER_IDX, userTokenKey = USER_TOKEN, keyC = USER_TOKEN,
            userIdKey = USER_ID, keyD = USER_ID, usernameKey = USERNAME, keyE = USERNAME,
            keyF = PROFILE_PHOTO_KEY, keyG = PROFILE_THUMBNAIL_PHOTO_KEY, profileMessageKey = PROFILE_MESSAGE, keyH = PROFILE_MESSAGE,
            phoneNoKey = PHONE_NO, keyI = PHONE_NO, keyJ = PHONE_NO_FOR_COMPARE, idTypeKey = ID_TYPE, keyK = ID_TYPE,
            autoRegFriendFlagKey = AUTO_REG_FRIEND_FLAG, keyL = AUTO_REG_FRIEND_FLAG, keyM = EMAIL,
            contactSynchDateKey = CONTACT_SYNCH_DATE, keyN = CONTACT_SYNCH_DATE, certiKey = CERTI, keyO = CERTI,
            subAccountsKey = SUB_ACCOUNTS, keyP = SUB_ACCOUNTS, friendsKey = FRIENDS, keyQ = FRIENDS,
            hideFriendsKey = HIDE_FRIENDS, keyR = HIDE_FRIENDS, favoriteFriendsKey = FAVORITE_FRIENDS, keyS = FAVORITE_FRIENDS,
            newFriendsKey = NEW_FRIENDS, keyT = NEW_FRIENDS, blockFriendsKey = BLOCK_FRIENDS, keyU = BLOCK_FRIENDS,
            syncFriendsKey = SYNC_FRIENDS, keyV = SYNC_FRIENDS, addFriendsKey = ADD_FRIENDS, keyW = ADD_FRIENDS,
            profileSearchFlagKey = PROFILE_SEARCH_FLAG, keyX = PROFILE_SEARCH_FLAG, multiProfileKey = MULTI_PROFILE, keyZ = MULTI_PROFILE,
            deleteFriendsKey = DELETE_FRIENDS, deletedFriendsKey = DELETED_FRIENDS, newSearchIdKey = NEW_SEARCH_ID,
            publicProfileKey = PUBLIC_PROFILE, publicProfileFlagKey = PUBLIC_PROFILE_FLAG, friendFlagKey = FRIEND_FLAG,
            editedNameKey = EDITED_NAME, dispCtrlKey = DISP_CTRL, isDropOutKey = IS_DROP_OUT, isTempAccountKey = IS_TEMP_ACCOUNT,
            updateTimeKey = UPDATE_TIME, mainAccountPhoneNoKey = MAIN_ACCOUNT_PHONE_NO, updatedNotiTimeKey = UPDATED_NOTI_TIME,
            isActiveKey = IS_ACTIVE, friendAddableKey = FRIEND_ADDABLE, idAttributeKey = ID_ATTRIBUTE,
            friendAddedTimeStampKey = FRIEND_ADDED_TIME_STAMP, memberTypeKey = MEMBER_TYPE, version17ColumnKey = MEMBER_TYPE,
            isNotiAccountKey = IS_NOTI_ACCOUNT, isAdminTranslateAvailableKey = IS_ADMIN_TRANSLATE_AVAILABLE;

    /**
     * Content URI for the user table under UserProvider.keyPrefix, with the notify query parameter
     * appended.
     */
    static Uri userTableUri = Uri.parse(contentUri + "/" + UserProvider.keyPrefix + "?" + UserProvider.notifyParameter + "=fasle");

    /**
     * Builds the URI of one user row, for example ".../<keyPrefix>/42?<notifyParameter>=false" for
     * userIdx 42, so the change is not broadcast.
     */
    static Uri buildUserUri(long userIdx) {
        return Uri.parse(contentUri + "/" + UserProvider.keyPrefix + "/" + userIdx + "?" + UserProvider.notifyParameter + "=false");
    }
}
