/*
 * Single payload type shared by the moim response handlers, each of which reads only the fields
 * its request fills and null-checks the list and object fields it dereferences or caches. Fields
 * inherited through DontalkAPIResponseBase, such as ret and msg read by ResultMessageHandler, sit
 * alongside these, and DropUserInfo entries are what the handlers pass to MoimCache.putDropUsers.
 */
package com.melrevik.wibeetalk.moim.domain;

import com.melrevik.wibeetalk.domains.DontalkAPIResponseBase;
import com.melrevik.wibeetalk.userobject.UserInfo;

import java.util.List;

public class MoimAPIResponseData extends DontalkAPIResponseBase {

	public String userIdx;
	public String attachKey;
	public List<UserInfo> userInfoList;
	public int count;
	public MoimInfo moimInfo;
	public List<MoimInfo> moimBaseInfoList;
	public List<MoimInfo> moimInfoList;

	public String relationStatus;
	public Emotion emotionInfo;
	public List<Emotion> emotionInfoList;

	public long moimIdx;
    /**
     * 성공한 사용자 목록...
     */
    public List<String> successUserList;

    public List<String> failUserList;

	public List<AlbumFileInfo> albumFileInfoList;
	public Location positionInfo;
	public List<Location> positionInfoList;
	public long postIdx;
	public Post postInfo;
	public List<Post> postInfoList;
	public long commentIdx;
	public Comment commentInfo;
	public List<Comment> commentInfoList;
	public InviteInfo inviteInfo;
	public List<String> targetUserIdxList;
	public String email;

	public List<AlarmInfo> alarmInfoList;

	public PageInfo pageInfo;
	
	public InviteLinkInfo inviteLinkInfo;
	public SettingInfo settingInfo;

	public List<String> dropUserList;
    public List<DropUserInfo> dropUserInfoList;
	public String emotionIdx;

    public MoimInfo inviteMoimBaseInfo;

    public List<String> newMemberList;
    /**
     * -1 is the starting value; MoimInfoHandler4 forwards searchIdx and both totals to its
     * listener unchanged, so -1 reaches listeners whenever nothing overwrote it.
     */
    public int searchIdx = -1;
    public int myInviteTotalCount = -1;
    public int moimJoinRequestTotalCount = -1;

    public List<Long> inviteMoimIdxList;

    public boolean alarmBadgeFlag = false;
    public String postRedbellIdx;

    /**
     * MoimInfoHandler4 copies manager and subManagers onto the cached MoimInfo only when they are
     * non-null, so a response without them leaves the cached values as they were.
     */
    public String manager;
    public List<String> subManagers;

    /**
     * Non-static inner class, so every instance is bound to an enclosing MoimAPIResponseData; it
     * pairs one moim index, -1 until set, with a list of user id strings.
     */
    public class DropUserInfo {
        public long moimIdx;

        public List<String> dropUserIdxList;

        public DropUserInfo() {
            this.moimIdx = -1;
        }

        /**
         * @return the moimIdx
         */
        public long getMoimIdx() {
            return moimIdx;
        }

        /**
         * @param moimIdx the moimIdx to set
         */
        public void setMoimIdx(long moimIdx) {
            this.moimIdx = moimIdx;
        }

        /**
         * @return the dropUserIdxList
         */
        public List<String> getDropUserIdxList() {
            return dropUserIdxList;
        }

        /**
         * @param dropUserIdxList the dropUserIdxList to set
         */
        public void setDropUserIdxList(List<String> dropUserIdxList) {
            this.dropUserIdxList = dropUserIdxList;
        }
    }
}
