/*
 * Catch-all API response: on top of the common result fields it carries whichever user, settings,
 * notice, version and paging fields a given call fills, and the rest stay at their defaults.
 */
package com.melrevik.wibeetalk.domains;

import com.melrevik.wibeetalk.file.FileBoxSetting;
import com.melrevik.wibeetalk.userobject.UserInfo;

import java.util.List;

public class DontalkAPIResponse extends DontalkAPIResponseBase {

	public boolean isExistCI;
	public boolean isChangedDeviceKey;
	public boolean isChangedPhoneNo;
	public boolean isInActive;
	public List<String> domainList;

	public UserInfo addFriendInfo;
	public UserInfo myUserInfo;

	/**
	 * True when the server has more results beyond this page.
	 */
	public boolean hasNextPage;
	public String phoneNo;			// 서버로부터 전달받은 사용자의 전화번호.
	public InviteMsgInfo inviteMsg;
	/**
	 * 사용자 고유번호
	 */
	public String useridx;
	
	public String notiType;
	
	public String recommendURL;

	public RecommendInfo recommendInfo;
	
	public UserInfo userInfo;
	/**
	 * Nested settings blocks, each a separate class in this package, left null when the call does
	 * not send them.
	 */
	public ServerSettingInfo serverSetting;
	public AppVersionInfo appVersion;
	public SettingsInfo settings;

	public BannerInfo bannerInfo;
	/**
	 * 사용자 정보가 여러개일때의 목록
	 */
	public List<UserInfo> userInfoList;

	public String content;
	
	public String payNoticePage;
	
	public Referrer referrer;

	public FileBoxSetting fileBoxSetting;
	
	public String ci;
	public String email;
	
	public List<MoreInfo> moreInfo;
	
	/**
	 * Per-user outcome lists for calls that act on several users, split into those that succeeded
	 * and those that failed.
	 */
	public List<String> userSuccessList;
	public List<String> userFailList;
	
	public MasterSettingInfo masterSetting;
	/**
	 * 점검 시간.
	 */
	public List<InspectionTimeItem> inspectionTime;

	/**
	 * 복원 암호 타입. 기본값은 1.
	 */
	public int secureType = 1;

	public boolean isAvailableMembersJoin;

	public String membersJoinRestrictMsg;
	public String membersChannel;
	public List<String> noticePages;

	public NoticeInfo notice;

	public List<String> noticePagesSecond;


}
