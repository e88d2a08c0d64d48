/*
 * Holds one moim's state as a plain model: identity, name, roles, member counts and limit, profile
 * image paths, tags, notices, settings and flags, plus the string values used for relation and
 * request states. Values arrive through setters one by one, or in bulk from another instance
 * through putAll, which copies most fields but keeps this object's relation status, manager and
 * sub-managers when the source has them null. The drop-user list is copied element by element into
 * a list this object keeps for its whole life, while the other lists putAll takes are shared by
 * reference.
 */
package com.melrevik.wibeetalk.moim.domain;

import android.content.ContentValues;
import android.content.Context;

import com.melrevik.wibeetalk.ItemInfo;
import com.melrevik.wibeetalk.domains.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class MoimInfo extends ItemInfo {

	// IMAGE RESOURCE
	public static int MOIM_IMAGE_WIDTH = 720;
	public static int MOIM_IMAGE_HEIGHT = 400;
	/**
	 * Thumbnail size keeps the full image's ratio: 198 / 110 = 1.8, the same as 720 / 400 above.
	 */
	public static int MOIM_THUMB_IMAGE_WIDTH = 198;
	public static int MOIM_THUMB_IMAGE_HEIGHT = 110;

	/**
	 * Starting value of limitMember, so a moim whose limit is never set allows 200 members.
	 */
	public static final int DEFAULT_MEMBER_COUNT_LIMIT = 200;

	// 방장 최대 수
	public static final int MANAGER_MAX_COUNT = 1;
	// 부방장 최대 수
	public static final int SUB_MANAGER_MAX_COUNT = 5;
	/**
	 * Role names, separate from the count limits above, which allow one manager (the single
	 * manager field) and up to five sub-managers (the subManagers list).
	 */
	public static final String MANAGER = "manager";
	public static final String SUBMANAGER = "subManager";

	// 방 관계 상태 ENUM
	public static final String STATUS_NONE = "none";
	/**
	 * Relation states are plain strings rather than an enum, so they must be compared with equals,
	 * not ==.
	 */
	public static final String STATUS_INVITE = "invite";
	public static final String STATUS_INVITE_REJECT = "inviteReject";
	public static final String STATUS_INVITE_CANCEL = "inviteCancel";
	public static final String STATUS_INVITE_REQUEST_REJECT = "inviteRequestReject";
	public static final String STATUS_JOIN_REQUEST = "joinRequest";
	public static final String STATUS_JOIN = "join";
	public static final String STATUS_JOIN_REJECT = "joinReject";
	public static final String STATUS_LEAVE = "leave";
	public static final String STATUS_BLOCK = "block";
	public static final String STATUS_NOT_SERVICE_JOIN = "notServiceJoin";

	// 요청 상태 ENUM
	public static final String REQUEST_INVITED = "invite";
	/**
	 * REQUEST_INVITED and REQUEST_JOIN equal STATUS_INVITE and STATUS_JOIN character for
	 * character, so code that matches on the string alone cannot tell a request value from a
	 * relation value.
	 */
	public static final String REQUEST_CANCEL = "cancel";
	public static final String REQUEST_REJECT = "reject";
	public static final String REQUEST_ACCEPT = "accept";
	public static final String REQUEST_JOIN = "join";

	/**
	 * -1 marks a moim whose index has not been set yet.
	 */
	long moimIdx = -1;
	String name = null;
	String description = null;
	boolean isFavorite = false;
	String relationStatus = null;
	String manager = null;
	/**
	 * Null until set; putAll keeps an existing list when the source's list is null.
	 */
	List<String> subManagers = null;
	int limitMember = DEFAULT_MEMBER_COUNT_LIMIT; // 방 회원 인원 제한
	int memberCount = 0; // 방 회원 수
	String moimProfileImg = null; // 프로필 이미지 경로
	String moimProfileThumbImg = null; // 프로필 썸네일 이미지 경로
	String moimProfileSmallThumbImg = null; // 프로필 small 썸네일 이미지 경로
	String recentPostd = null;
	long postCount = 0;
	/**
	 * Null until set; putAll and the setter share the caller's list rather than copying it.
	 */
	List<String> moimTagList; // 태그 정보

	private List<NoticeInfo> noticeList; // 공지 목록

	private boolean moimInvite = false;
	private boolean alramFlag = true; // 푸시알람여부 (default true)

	/**
	 * Starts null while memberList starts empty, so callers must null-check getNewMemberIdxList
	 * but not getMemberList, unless it was set to null.
	 */
	private ArrayList<String> newMemberIdxList = null;
	private ArrayList<String> memberList = new ArrayList<String>();
	/**
	 * Never replaced by the setter or by putAll, so a reference taken from getDropUserList stays
	 * valid and sees later updates.
	 */
	ArrayList<String> dropUserList = new ArrayList<String>();

	/**
	 * Starts as a fresh SettingInfo, but putAll and the setter replace it by reference, so two
	 * MoimInfo objects can end up sharing one.
	 */
	private SettingInfo settingInfo = new SettingInfo();

	public long getMoimIdx() {
		return moimIdx;
	}
	public void setMoimIdx(long moimIdx) {
		this.moimIdx = moimIdx;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public boolean isFavorite() {
		return isFavorite;
	}
	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	public String getRelationStatus() {
		return relationStatus;
	}
	public void setRelationStatus(String relationStatus) {
		this.relationStatus = relationStatus;
	}
	public List<String> getSubManagers() {
		return subManagers;
	}
	public void setSubManagers(List<String> subManagers) {
		this.subManagers = subManagers;
	}
	public int getLimitMember() {
		return limitMember;
	}
	public void setLimitMember(int limitMember) {
		this.limitMember = limitMember;
	}
	public String getMoimProfileSmallThumbImg() {
		return moimProfileSmallThumbImg;
	}
	public void setMoimProfileSmallThumbImg(String moimProfileSmallThumbImg) {
		this.moimProfileSmallThumbImg = moimProfileSmallThumbImg;
	}
	public String getMoimProfileThumbImg() {
		return moimProfileThumbImg;
	}
	public void setMoimProfileThumbImg(String moimProfileThumbImg) {
		this.moimProfileThumbImg = moimProfileThumbImg;
	}
	public int getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	public String getRecentPostd() {
		return recentPostd;
	}
	public void setRecentPostd(String recentPostd) {
		this.recentPostd = recentPostd;
	}
	public String getMoimProfileImg() {
		return moimProfileImg;
	}
	public void setMoimProfileImg(String moimProfileImg) {
		this.moimProfileImg = moimProfileImg;
	}
	public long getPostCount() {
		return postCount;
	}
	public void setPostCount(long postCount) {
		this.postCount = postCount;
	}
	public boolean isMoimInvite() {
		return moimInvite;
	}
	public void setMoimInvite(boolean moimInvite) {
		this.moimInvite = moimInvite;
	}
	public boolean isAlramFlag() {
		return alramFlag;
	}
	public void setAlramFlag(boolean alramFlag) {
		this.alramFlag = alramFlag;
	}
	public ArrayList<String> getNewMemberIdxList() {
		return newMemberIdxList;
	}
	public void setNewMemberIdxList(ArrayList<String> newMemberIdxList) {
		this.newMemberIdxList = newMemberIdxList;
	}
	public List<NoticeInfo> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(List<NoticeInfo> noticeList) {
		this.noticeList = noticeList;
	}
	public ArrayList<String> getMemberList() {
		return memberList;
	}
	public void setMemberList(ArrayList<String> memberList) {
		this.memberList = memberList;
	}
	public List<String> getMoimTagList() {
		return moimTagList;
	}
	public void setMoimTagList(List<String> moimTagList) {
		this.moimTagList = moimTagList;
	}
	public ArrayList<String> getDropUserList() {
		return dropUserList;
	}
	/**
	 * Clears and refills the existing list instead of swapping the reference. The argument must be
	 * non-null: addAll on null throws NullPointerException after the list has already been
	 * emptied.
	 */
	public void setDropUserList(ArrayList<String> dropUserList) {
		this.dropUserList.clear();
		this.dropUserList.addAll(dropUserList);
	}
	public SettingInfo getSettingInfo() {
		return settingInfo;
	}
	public void setSettingInfo(SettingInfo settingInfo) {
		this.settingInfo = settingInfo;
	}


	/**
	 * Copies another moim's state into this one. Relation status, manager and sub-managers are
	 * overwritten only when the source has them; a source whose manager is null keeps this
	 * object's current manager. Name, description, images and counts are always replaced, even
	 * with null or 0. noticeList, moimInvite, alramFlag, newMemberIdxList and memberList are left
	 * as they are.
	 */
	public void putAll(MoimInfo moimInfo) {
		moimIdx = moimInfo.getMoimIdx();
		name = moimInfo.getName();
		description = moimInfo.getDescription();
		isFavorite = moimInfo.isFavorite();
		if (moimInfo.getRelationStatus() != null) {
			relationStatus = moimInfo.getRelationStatus();
		}
		if (moimInfo.getManager() != null) {
			manager = moimInfo.getManager();
		}
		if (moimInfo.getSubManagers() != null) {
			subManagers = moimInfo.getSubManagers();
		}
		limitMember = moimInfo.getLimitMember();
		memberCount = moimInfo.getMemberCount();
		moimProfileImg = moimInfo.getMoimProfileImg();
		moimProfileThumbImg = moimInfo.getMoimProfileThumbImg();
		moimProfileSmallThumbImg = moimInfo.getMoimProfileSmallThumbImg();
		recentPostd = moimInfo.getRecentPostd();
		// The tag list and settings are taken by reference, so later edits through either object
		// show in both.
		moimTagList = moimInfo.getMoimTagList();
		settingInfo = moimInfo.getSettingInfo();
		postCount = moimInfo.postCount;
		// Copies the elements into this object's own list, so source and target do not share the
		// drop list.
		if (moimInfo.getDropUserList() != null) {
			this.dropUserList.clear();
			this.dropUserList.addAll(moimInfo.getDropUserList());
		}
	}

	/**
	 * Puts nothing into values, so this model adds no columns of its own.
	 */
	@Override
	public void onAddToDatabase(Context context, ContentValues values) {
	}


}
