/*
 * Builds the add-friend screen. Contact-synced user ids are split into an official section and a
 * recommended section inside a FriendsListAdapter, with a no-result footer when no friends are
 * counted. The static friendIds list is shared with ContactSyncManager. reloadFriends re-reads
 * that list and asks UserManager to refresh friend info before the sections are rebuilt. The
 * static helpers serve the screen's listeners: they build and show the invite popup, add a
 * recommended friend or confirm its deletion, share an invite text through a chooser, and save
 * recommender details.
 */
package com.melrevik.wibeetalk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.RecommendInfo;
import com.melrevik.wibeetalk.fragments.FriendsListAdapter;
import com.melrevik.wibeetalk.fragments.SelectionItem;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class FriendAddActivity extends BaseFragmentActivity {
	
	ListView friendList;
	FriendsListAdapter adapter;
	View progressBar;
	
	
	View emptyFooter;
	TextView emptyText;
	/**
	 * Public and static, it refers to the same list object as ContactSyncManager's contactNames,
	 * so sorting it in refreshSections reorders that list as well.
	 */
	public static ArrayList<String> friendIds;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When ensureLoggedIn returns false, onCreate stops before any layout is set.
		if(!ensureLoggedIn())
			return;
		setContentView(R.layout.dontalk_friend_add_view);
		findViewById(R.id.ll_dontalk_liset_search_bar).setVisibility(View.GONE);
		progressBar = findViewById(R.id.custom_progressbar);
		

		View invite = findViewById(R.id.ll_dontalk_friend_add_invite);
		invite.setOnClickListener(new FriendAddInviteListener(this));
		View search = findViewById(R.id.ll_dontalk_friend_add_id_search);
		search.setOnClickListener(new FriendSearchClickListener(this));
		
		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		title.setText(getString(R.string.addfriend));
		
		View back = findViewById(R.id.view_dontalk_title_bar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new FriendAddCancelListener(this));
		

		
		friendList = (ListView) findViewById(R.id.lvSuggestFriend);
		adapter = new FriendsListAdapter(getApplicationContext(), 0, 1);
		adapter.setMode(1);
		emptyFooter = getLayoutInflater().inflate(R.layout.dontalk_friends_list_noresult, null);
		emptyText = (TextView) emptyFooter.findViewById(R.id.tv_dontalk_friends_list_noresult);
		// The footer is added before setAdapter, as older Android versions require.
		// refreshSections then removes it, and updateAdapter adds it back only when no friends are
		// counted.
		friendList.addFooterView(emptyFooter);
		friendList.setAdapter(adapter);
		
		friendIds = ContactSyncManager.getInstance().contactNames;

		// Sync results arrive through the result handler. The sections below are first built from
		// whatever list the manager already holds.
		ContactSyncManager.getInstance().syncContacts(this, new FriendAddResultHandler(this));
		
		
		refreshSections();
		updateAdapter();
		
		adapter.setListener(new FriendAddUserActionListener(this));
	}
	
	/**
	 * Set in onDestroy. reloadFriends, addRecommendFriend and confirmDeleteRecommend check it so
	 * that they do nothing once the screen is destroyed.
	 */
	boolean destroyed = false;

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	
	/**
	 * Rebuilds both sections from friendIds. A null list is replaced by a new empty list, so both
	 * sections are then empty with a count of 0.
	 */
	final void refreshSections() {
		adapter.clear();
		
		if(friendIds == null)
			friendIds = new ArrayList<String>();

		Collections.sort(friendIds, new FriendListComparator(this));
		
		ArrayList<String> officialFriends = new ArrayList<String>();
		ArrayList<String> recommendFriends = new ArrayList<String>();
		
		// Users with id type 4 go to the official section whatever their drop-out flag. All other
		// users are recommended only if they have not dropped out, so dropped-out non-official
		// users appear in neither section.
		for(String uid : friendIds) {
		
			UserInfo info = UserManager.getInstance().getUserInfo(this, uid);
    		if(info.getIdType() == 4) {
    			officialFriends.add(uid);
    		} else if(!info.isDropOut()){
    			recommendFriends.add(uid);
    		}
		}
		
		String officialCount;
		// Counts above 9999 are capped in the label: 10000 entries show as "9999+", while 9999
		// entries show as "9999".
		if(officialFriends.size() > 9999) {
			officialCount = "9999+";
		} else {
			officialCount = String.valueOf(officialFriends.size());
		}
		
		String recommendCount;
		if(recommendFriends.size() > 9999) {
			recommendCount = "9999+";
		} else {
			recommendCount = String.valueOf(recommendFriends.size());
		}
		
		SelectionItem officialFriendSection = new SelectionItem(getString(R.string.dontalk_official_friend) + " " + officialCount, officialFriends);
		// The official section starts checked and the recommended section starts unchecked.
		officialFriendSection.setChecked(true);
		adapter.add(officialFriendSection);
		
		SelectionItem recommendFriendSection = new SelectionItem(getString(R.string.recfriend) + " " + recommendCount, recommendFriends);
		recommendFriendSection.setChecked(false);
		adapter.add(recommendFriendSection);
		
		// The footer is removed on every rebuild; updateAdapter decides whether it comes back.
		if(friendList != null) {
			friendList.removeFooterView(emptyFooter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((MyApplication)getApplication()).logScreenView("친구추가",this);
	}
	
	/**
	 * Any exception during the refresh is caught and ignored, so a failure here is silent.
	 */
	public final void updateAdapter() {
		
		try {
			adapter.notifyDataSetChanged();
			friendList.invalidateViews();
			// The footer and the no-recommend text appear only when the adapter counts zero
			// friends.
			final int nCountFriends = adapter.countFriends(this);
			if(nCountFriends == 0) {
				friendList.addFooterView(emptyFooter);
				emptyText.setText(getString(R.string.no_recommend_friends));
			}
		} catch(Exception e) {
			
		}
	}
	

	@Override
	public void onBackPressed() {
		
		
		super.onBackPressed();
	}
	
	
	/**
	 * A null or empty list is drawn straight away. Otherwise the progress bar is shown and the
	 * rebuild waits on the asynchronous friend-info refresh.
	 */
	final void reloadFriends() {
		
		if(destroyed)
			return;
		
		friendIds = ContactSyncManager.getInstance().contactNames;
		
		if(friendIds == null || friendIds.size() == 0) {
			
			refreshSections();
			updateAdapter();
			return;
		}
		
		progressBar.setVisibility(View.VISIBLE);
		
		UserManager.getInstance().refreshFriendInfo(this, friendIds, new FriendAddRefreshListener(this));
	}
    
	/**
	 * When a recommender name and number are on file, the text is built in order: a bold notice, a
	 * blank line, the name label with the name in blue, a line break, then a label chosen by
	 * recommend type with the number in blue. Otherwise the text is only a different bold notice.
	 * Every piece uses size 17 through Global.getPixels, and labels use dark grey.
	 */
	final SpannableStringBuilder buildInviteMessage() {
    	RecommendInfo recommendInfo = UserManager.getInstance().getRecommendInfo();
    	if (null != recommendInfo && null != recommendInfo.getRecommendName() && null != recommendInfo.getRecommendNumber() ) {
    		
    		SpannableStringBuilder inviteNotice = new SpannableStringBuilder(getString(R.string.wibeetalk_input_invite_user_data_notice_4));
    		
    		inviteNotice.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, inviteNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		inviteNotice.setSpan(new AbsoluteSizeSpan(Global.getPixels(this,17)), 0, inviteNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		inviteNotice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, inviteNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		
    		inviteNotice.append("\n\n");
    		
    		SpannableStringBuilder recommendNameTitle = new SpannableStringBuilder(getString(R.string.wibeetalk_input_invite_user_data_name_field) + " ");
			recommendNameTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, recommendNameTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			recommendNameTitle.setSpan(new AbsoluteSizeSpan(Global.getPixels(this,17)), 0, recommendNameTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			if(null != recommendInfo.getRecommendName()) {
				SpannableString recommendName = new SpannableString(recommendInfo.getRecommendName());
				recommendName.setSpan(new ForegroundColorSpan(Color.parseColor("#00A8FF")), 0, recommendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				recommendName.setSpan(new AbsoluteSizeSpan(Global.getPixels(this, 17)), 0, recommendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				recommendNameTitle.append(recommendName);
			}
			
			inviteNotice.append(recommendNameTitle);
			
			inviteNotice.append("\n");
			
			// Type 2 labels the value as an id and type 1 as a phone number. Any other type uses
			// the recommend-number label.
			String numberTitleString = "";
			if(recommendInfo.getRecommendType() == 2) {
				numberTitleString = getString(R.string.wibeetalk_input_invite_user_data_id_field);
			} else if(recommendInfo.getRecommendType() == 1) {
				numberTitleString = getString(R.string.wibeetalk_input_invite_user_data_phone_number_field);
			} else {
				numberTitleString = getString(R.string.wibeetalk_input_invite_recommand_number);
			}
			
			SpannableStringBuilder recommendNumberTitle = new SpannableStringBuilder(numberTitleString + " ");
			recommendNumberTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, recommendNumberTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			recommendNumberTitle.setSpan(new AbsoluteSizeSpan(Global.getPixels(this,17)), 0, recommendNumberTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			String recommendNumber = recommendInfo.getRecommendNumber();
			
			if(null != recommendNumber) {
				// Only the phone-number type is reformatted, using the default locale's country as
				// the region. For example, in a US locale "2015550123" parses and is valid, so it
				// shows as "(201) 555-0123". A number that fails to parse or is not valid for the
				// region is shown as stored.
				if (recommendInfo.getRecommendType() == 1 ) {
					PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
					try {
						String countryRegion = Locale.getDefault().getCountry().toString();
						PhoneNumber tempNumber = phoneUtil.parse(recommendNumber, countryRegion);
						if (phoneUtil.isValidNumberForRegion(tempNumber, countryRegion) 
								&& tempNumber != null) {
							recommendNumber = phoneUtil.format(tempNumber, PhoneNumberFormat.NATIONAL);
						}
					} catch (NumberParseException e) {
						e.printStackTrace();
					}
				}
				
				SpannableString recommendNumberSpan = new SpannableString(recommendNumber);
				recommendNumberSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00A8FF")), 0, recommendNumberSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				recommendNumberSpan.setSpan(new AbsoluteSizeSpan(Global.getPixels(this, 17)), 0, recommendNumberSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				recommendNumberTitle.append(recommendNumberSpan);
			}
			
			inviteNotice.append(recommendNumberTitle);
			
			return inviteNotice;
    	}
    	else {
    		SpannableStringBuilder inviteNotice = new SpannableStringBuilder(getString(R.string.wibeetalk_input_invite_user_data_notice_3));
    		inviteNotice.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, inviteNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		inviteNotice.setSpan(new AbsoluteSizeSpan(Global.getPixels(this,17)), 0, inviteNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		inviteNotice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, inviteNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		return inviteNotice;
    	}
	}
	
	/**
	 * Uses the same name-and-number test as buildInviteMessage to choose the buttons. With
	 * recommender data the popup offers modify and accept; otherwise it offers no and yes with the
	 * add-invite listener.
	 */
	static void showRecommendPopup(FriendAddActivity activity) {
		SpannableStringBuilder message = activity.buildInviteMessage();
		if(UserManager.getInstance().getRecommendInfo() != null
				&& UserManager.getInstance().getRecommendInfo().getRecommendName() != null
				&& UserManager.getInstance().getRecommendInfo().getRecommendNumber() != null) {
			CustomAlertDialog popup = new CustomAlertDialog(activity);
			popup.showSpannableWithButtons(message, activity.getString(R.string.modify), activity.getString(R.string.accept),
					new FriendInviteDialogListener(activity, popup));
			popup.show();
			return;
		}
		CustomAlertDialog popup = new CustomAlertDialog(activity);
		popup.showSpannableWithButtons(message, activity.getString(R.string.common_popup_no_iphone),
				activity.getString(R.string.common_popup_yes_iphone), new FriendAddInviteDialogListener(activity, popup));
		popup.show();
	}
	
	/**
	 * Ignored once the screen is destroyed or when the id is null. The progress bar is shown
	 * before the asynchronous add starts.
	 */
	static void addRecommendFriend(FriendAddActivity activity, String userId) {
		if(!activity.destroyed && userId != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
			ContactSyncManager.getInstance().addFriend(activity, userId, new FriendAddResultListener(activity));
			return;
		}
	}
	
	/**
	 * Does nothing when the screen is destroyed or the info is null. Otherwise it passes the user
	 * and the popup to the confirm listener.
	 */
	static void confirmDeleteRecommend(FriendAddActivity activity, UserInfo info) {
		if(!activity.destroyed && info != null) {
			CustomAlertDialog popup = new CustomAlertDialog(activity);
			popup.showMessageWithTwoButtons(activity.getString(R.string.dontalk_myprofile_dontalk_recom_friend_delete_caution), null, null, null,
					new RecommendDeleteConfirmListener(activity, popup, info));
			popup.show();
			return;
		}
	}
	
	// Shares the invite message through a chooser, preferring the server-provided text and link
	static void shareInviteMessage(Context context) {
		if(context != null) {
			ChatManager chatManager = ChatManager.getInstance(context);
			String inviteMessage = Global.getInviteMessage();
			// The server text and link are used only when both are present, joined by a newline. A
			// blank result falls back to the global message.
			if(chatManager.inviteInfo != null) {
				if(chatManager.inviteInfo.app_msg != null && chatManager.inviteInfo.sms_url != null) {
					inviteMessage = chatManager.inviteInfo.app_msg + "\n" + chatManager.inviteInfo.sms_url;
				}
				if(inviteMessage == null || inviteMessage.trim().length() == 0) {
					inviteMessage = Global.getInviteMessage();
				}
			}
			// A null message shares nothing. If no activity can handle the chooser,
			// ActivityNotFoundException is caught and the call returns quietly.
			if(inviteMessage != null) {
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.TEXT", inviteMessage);
				try {
					context.startActivity(Intent.createChooser(intent, null));
				} catch(ActivityNotFoundException e) {
				}
			}
		}
	}
	
	/**
	 * A null context reports failure to the listener at once, so listener must not be null even on
	 * that path. Otherwise the save runs for the current user's index, and its result passes
	 * through a ForwardingResultListener.
	 */
	static void saveRecommendInfo(FriendAddActivity activity, Context context, String name, String number, int type, ResultCallback listener) {
		if(context == null) {
			listener.onResult(false);
			return;
		}
		String userIdx = UserManager.getInstance().getMyInfo().useridx();
		UserManager.getInstance().saveRecommendInfo(context, userIdx, name, number, type, new ForwardingResultListener(activity, listener));
	}
}
