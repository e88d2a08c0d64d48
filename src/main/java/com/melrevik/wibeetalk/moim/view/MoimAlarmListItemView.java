/*
 * A list row that shows one moim alarm, meaning a notification about a post, comment, invite,
 * membership or moim setting change. The constructor inflates the row layout into this
 * LinearLayout, caches its child views and styles the round profile image. bindAlarmInfo fills the
 * title, comment, time and moim line, then picks which images to load from the alarm type.
 * getTitle builds the title text, and the three load helpers set images, storing each image URL in
 * a view tag before any loader call. The show and hide methods for the two tabs are separate from
 * binding, so the caller sets them per row.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimAlarmListItemView extends LinearLayout {
	
	/**
	 * Kept from construction because the user, string and image lookups in the later methods all
	 * need a Context.
	 */
	Context context;
	/**
	 * Set to the most recent argument of bindAlarmInfo, including null.
	 */
	AlarmInfo alarmInfo;
	
	RoundedImageView profileImage;
	ImageView contentsImage;
	
	TextView titleText;
	TextView descriptionText;
	TextView dateAndMoimNameText;
	
	View newNotiTab;
	View readNotiTab;
	
	public MoimAlarmListItemView(Context context) {
		this(context, null);
	}	
	
	public MoimAlarmListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MoimAlarmListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Passing this as the root attaches the inflated layout as this view's children, so the
		// returned view is this row itself.
		View listItemView = inflater.inflate(R.layout.moim_notification_list_item_view_layout, this);
		
		profileImage = (RoundedImageView) listItemView.findViewById(R.id.iv_moim_notification_list_item_view_layout_profile_img);
		contentsImage = (ImageView) listItemView.findViewById(R.id.iv_moim_notification_list_item_view_layout_contents_img);
		titleText = (TextView) listItemView.findViewById(R.id.tv_moim_notification_list_item_view_layout_noti_title);
		descriptionText = (TextView) listItemView.findViewById(R.id.tv_moim_notification_list_item_view_layout_noti_description);
		dateAndMoimNameText = (TextView) listItemView.findViewById(R.id.tv_moim_notification_list_item_view_layout_noti_date_and_moim_name);
		
		newNotiTab = listItemView.findViewById(R.id.rl_moim_notification_list_item_view_layout_new_noti_tab);
		readNotiTab = listItemView.findViewById(R.id.rl_moim_notification_list_item_view_layout_read_noti_tab);
		
		// The 55-unit radius goes through Global.getPixels before it reaches the image view.
		profileImage.setCornerRadius((float) Global.getPixels(context, 55.0f));
		profileImage.setBorderColor(Color.parseColor("#dddddd"));
		// The width goes through Global.getPixels once, matching the single conversion in
		// MoimCommentView.
		profileImage.setBorderWidth(Global.getPixels(context, 0.5f));
	}
	
	/**
	 * A null alarm only clears the stored field and leaves every view showing whatever the
	 * previous bind set. When the row is reused, the visibility resets below put it back into a
	 * known state before the type-specific loads.
	 */
	public final void bindAlarmInfo(AlarmInfo alarmInfo) {
		
		this.alarmInfo = alarmInfo;
		
		if(this.alarmInfo != null) {
			
			String requestUserIdx = this.alarmInfo.getRequestUserIdx();
			long moimIdx = this.alarmInfo.getMoimIdx();
			String contentThumbUrl = this.alarmInfo.getObjectThumbImg();
			
			UserInfo requestUserInfo = null;
			MoimInfo alarmMoimInfo = null;
			
			// The title built by getTitle also returns early on a null requester, so both paths
			// treat a null requester the same way.
			if(requestUserIdx != null) {
				requestUserInfo = UserManager.getInstance().getUserInfo(context, requestUserIdx);
			}
			
			// A moim index of -1 means the alarm has no moim, and alarmMoimInfo then stays null
			// for the moim-image cases.
			if(moimIdx != -1) {
				alarmMoimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
			}
				
			profileImage.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			dateAndMoimNameText.setVisibility(View.VISIBLE);
			// The contents thumbnail starts hidden for every alarm and becomes visible only when
			// loadContentsImage receives a non-empty URL.
			contentsImage.setVisibility(View.GONE);
			
			String title = getTitle(context, this.alarmInfo);
			// getTitle can return null for types it has no case for, and TextView shows null as
			// empty text.
			titleText.setText(title);

			// Both the null and the empty comment hide the description and clear its old text.
			// Otherwise mentions in the comment are turned into spans.
			if(this.alarmInfo.getComment() == null || this.alarmInfo.getComment().isEmpty()) {
				descriptionText.setVisibility(View.GONE);
				descriptionText.setText("");
			}
			else {
				descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(TextSpanUtils.makeMentionSpannable(context, this.alarmInfo.getComment(), null));
			}
			
			// A missing time is shown as empty text; with no moim the line is only the time.
			String time = this.alarmInfo.getCreated() == null ? "" : Global.getTimegap(context, this.alarmInfo.getCreated());
			MoimInfo moim = MoimCache.getInstance().getMoimInfo(this.alarmInfo.getMoimIdx());
			String moimName = moim == null ? null : moim.getName();
			
			String dateAndMoim = null;
			// For example, a time gap of "2h" and a moim named "Book club" produce "2h/Book club",
			// while no cached moim produces just "2h".
			if(moimName == null) {
				dateAndMoim = String.format("%1$s", time);
			}
			else {
				dateAndMoim = String.format("%1$s/%2$s", time, moimName);
			}
			
			dateAndMoimNameText.setText(dateAndMoim);
			
			// Post, mention, my-post-comment, notice and red-bell alarms load both the contents
			// thumbnail and the requester's photo. Comment, comment-mention, join-request and
			// manager-delegate alarms load only the photo. Invite, member-fire and the three
			// moim-change types load the moim image. Join accept and join reject load nothing, so
			// the profile view keeps its previous drawable.
			switch(this.alarmInfo.getAlarmType()) {
				case AlarmInfo.TYPE_POST : {	//	새로운 포스팅
					loadContentsImage(contentThumbUrl);
					loadProfileImage(requestUserInfo);
					break;
				}
				case AlarmInfo.TYPE_MENTION : {
					loadContentsImage(contentThumbUrl);
					loadProfileImage(requestUserInfo);
					break;
				}	
				case AlarmInfo.TYPE_COMMENT : {	//	포스팅에 댓글 달림
					loadProfileImage(requestUserInfo);
					break;
				}	
				case AlarmInfo.TYPE_MY_POST_COMMENT : {
					loadContentsImage(contentThumbUrl);
					loadProfileImage(requestUserInfo);
					break;
				}
				case AlarmInfo.TYPE_COMMENT_MENTION : {
					loadProfileImage(requestUserInfo);
					break;
				}	
				case AlarmInfo.TYPE_NOTICE_REGIST : {
					loadContentsImage(contentThumbUrl);
					loadProfileImage(requestUserInfo);
					break;
				}	
				case AlarmInfo.TYPE_POST_REDBELL : {
					loadContentsImage(contentThumbUrl);
					loadProfileImage(requestUserInfo);
					break;
				}
				case AlarmInfo.TYPE_INVITE : {
					loadMoimProfileImage(alarmMoimInfo);
					break;
				}
				case AlarmInfo.TYPE_JOIN_REQUEST : {
					loadProfileImage(requestUserInfo);
					break;
				}	
				case AlarmInfo.TYPE_JOIN_REQUEST_ACCEPT : {
					break;
				}	
				case AlarmInfo.TYPE_JOIN_REUQEST_INJECT : {
					break;
				}
				case AlarmInfo.TYPE_MANAGER_DELEGATE : {
					loadProfileImage(requestUserInfo);
					break;
				}
				case AlarmInfo.TYPE_MEMBER_FIRE : {
					loadMoimProfileImage(alarmMoimInfo);
					break;
				}
				case AlarmInfo.TYPE_MOIM_NAME_CHANGED : {	//	모임이름 변경
					loadMoimProfileImage(alarmMoimInfo);
					break;
				}
				case AlarmInfo.TYPE_MOIM_TYPE_CHANGED : {	//	모임설정 변경			
					loadMoimProfileImage(alarmMoimInfo);
					break;
				}
				case AlarmInfo.TYPE_MOIM_MEMBER_COUNT_LIMIT : {	//	모임 멤버수 제한 초과			
					loadMoimProfileImage(alarmMoimInfo);
					break;
				}
				default : break;
			}
		}
	}
	
	/**
	 * Returns null when context or alarm is null or the type has no case, and "" when the
	 * requester index is null. Names are looked up before the switch, so each case only picks a
	 * string resource and the format arguments it needs.
	 */
	private static String getTitle(Context context, AlarmInfo alarmInfo) {
		String title = null;
		if(context != null && alarmInfo != null) {
			String requestUserIdx = alarmInfo.getRequestUserIdx();
			if(requestUserIdx == null) {
				return "";
			}
			String objectUserIdx = alarmInfo.getObjectUseridx();
			long moimIdx = alarmInfo.getMoimIdx();
			// The results of getUserInfo are dereferenced directly, so the lookup must yield an
			// object for both the requester and the object user indexes.
			String requestUserName = UserManager.getInstance().getUserInfo(context, requestUserIdx).getUserName(context);
			String objectUserName = UserManager.getInstance().getUserInfo(context, objectUserIdx).getUserName(context);
			String moimName = "";
			MoimInfo alarmMoimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
			if(alarmMoimInfo != null) {
				moimName = alarmMoimInfo.getName();
			}
			String moimType = "";
			if(alarmMoimInfo != null) {
				// Moim type 1, 2 and 3 map to the three privacy labels, and any other value leaves
				// moimType empty. Only the type-changed title uses it.
				if(alarmMoimInfo.getSettingInfo().getMoimType() == 1) {
					moimType = context.getString(R.string.wibeetalk_moim_public_moim);
				}
				else if(alarmMoimInfo.getSettingInfo().getMoimType() == 2) {
					moimType = context.getString(R.string.wibeetalk_moim_public_only_moim_name);
				}
				else if(alarmMoimInfo.getSettingInfo().getMoimType() == 3) {
					moimType = context.getString(R.string.wibeetalk_moim_private_moim);
				}
			}
			
			switch(alarmInfo.getAlarmType()) {
				case AlarmInfo.TYPE_POST : {	//	새로운 포스팅
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_post_string), requestUserName);
					break;
				}
				case AlarmInfo.TYPE_MENTION : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_mention_string), requestUserName);
					break;
				}	
				case AlarmInfo.TYPE_COMMENT : {	//	포스팅에 댓글 달림
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_comment_string), requestUserName, objectUserName);
					break;
				}	
				case AlarmInfo.TYPE_MY_POST_COMMENT : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_my_post_comment_string), requestUserName);
					break;
				}
				case AlarmInfo.TYPE_COMMENT_MENTION : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_comment_mention_string), requestUserName);
					break;
				}	
				case AlarmInfo.TYPE_NOTICE_REGIST : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_notice_regist_string), requestUserName);
					break;
				}	
				case AlarmInfo.TYPE_POST_REDBELL : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_post_redbell_string), requestUserName, objectUserName);
					break;
				}
				case AlarmInfo.TYPE_INVITE : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_invite_string), requestUserName, moimName);
					break;
				}
				case AlarmInfo.TYPE_JOIN_REQUEST : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_join_request_string), requestUserName);
					break;
				}	
				case AlarmInfo.TYPE_MANAGER_DELEGATE : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_manager_delegate_string), requestUserName);
					break;
				}
				case AlarmInfo.TYPE_MEMBER_FIRE : {
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_member_fire_string), moimName);
					break;
				}
				case AlarmInfo.TYPE_MOIM_NAME_CHANGED : {	//	모임이름 변경
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_name_changed_string), requestUserName, moimName);
					break;
				}
				case AlarmInfo.TYPE_MOIM_TYPE_CHANGED : {	//	모임설정 변경			
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_type_changed_string), requestUserName, moimName, moimType);
					break;
				}
				case AlarmInfo.TYPE_MOIM_MEMBER_COUNT_LIMIT : {	//	모임 멤버수 제한 초과			
					title = String.format(context.getString(R.string.wibeetalk_moim_noti_type_moim_member_count_limit_string), moimName);
					break;
				}
				default : break;
			}
		}
		return title;
	}
	
	/**
	 * A null user leaves the profile view unchanged. A dropped-out user gets the named default
	 * drawable, and a user without a thumbnail key gets a default background chosen from the
	 * numeric user index.
	 */
	private void loadProfileImage(UserInfo userInfo) {
		if(userInfo == null) {
			return;
		}
		if(userInfo.isDropOut()) {
			DrawableLoader.setImageView(context, profileImage, "img_profile_default_t_non");
		}
		else {
			String requestUserIdx = userInfo.getDefaultSmallThumbnailPhotoKey(context);
			// The tag is written even when the key is null, so a reused row never keeps the
			// previous user's URL. The same key is handed to the callback below.
			profileImage.setTag(R.string.tag_friends_list_url, requestUserIdx);
			if(requestUserIdx == null) {
				DrawableLoader.setImageView(context, profileImage, Global.chooseDefaultSmallThumbBackground(Global.Int(userInfo.useridx())));
			}
			else {
				// The callback gets this row, the requested key and the user, and loading runs
				// through ImageLoader with the shared thumbnail dimensions.
				ImageLoader.loadImage(profileImage, requestUserIdx, UserManager.thumbnailWidth, UserManager.thumbnailHeight, new MoimAlarmImageCallback(this, requestUserIdx, userInfo));				
			}
		}
	}
	
	/**
	 * Prefers the thumbnail URL and falls back to the full profile image. The URL is only stored
	 * in the tag, though, and the view always shows the default moim notification drawable.
	 */
	private void loadMoimProfileImage(MoimInfo alarmMoimInfo) {
		if(alarmMoimInfo == null) {
			return;
		}
		String alarmMoimImageUrl = alarmMoimInfo.getMoimProfileThumbImg() == null ? alarmMoimInfo.getMoimProfileImg() : alarmMoimInfo.getMoimProfileThumbImg();
		profileImage.setTag(R.string.tag_friends_list_url, alarmMoimImageUrl);
		profileImage.setImageResource(R.drawable.ic_moim_noti_default);
	}
	
	private void loadContentsImage(String contentThumbUrl) {
		
		// The placeholder is set first so a reused row does not show the previous alarm's picture
		// while the new one loads or when none exists.
		contentsImage.setImageResource(R.drawable.ic_moim_pic_none02);
		
		if(contentThumbUrl == null || contentThumbUrl.isEmpty()) {
			contentsImage.setVisibility(View.GONE);
		}
		else {
			contentsImage.setVisibility(View.VISIBLE);
			// The tag records which URL this view last requested, using the same key as the
			// profile image, and the callback receives the same URL.
			contentsImage.setTag(R.string.tag_friends_list_url, contentThumbUrl);
			
			ImageLoader.loadScaledImage(contentsImage, contentThumbUrl, UserManager.thumbnailWidth, UserManager.thumbnailHeight, true, false, new AlarmImageLoadCallback(this, contentThumbUrl));						
		}
	}
	
	public final void showNewNotiTab() {
		newNotiTab.setVisibility(View.VISIBLE);
	}
	
	public final void hideNewNotiTab() {
		newNotiTab.setVisibility(View.GONE);
	}
	
	public final void showReadNotiTab() {
		readNotiTab.setVisibility(View.VISIBLE);
	}
	
	public final void hideReadNotiTab() {
		readNotiTab.setVisibility(View.GONE);
	}
}
