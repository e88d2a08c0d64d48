/*
 * Processes the reply to a full sync against the phone book. On success it merges own-user info,
 * merges each returned user into its stored copy, gives inactive users the name from the phone
 * book entry with the same number, stamps new friends, records the sync time, broadcasts reload
 * notices and reports true before saving the friend list. An unsuccessful or failed reply reports
 * false.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.service.DontalkService;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

final class FullSyncCallback extends GsonResponseHandler {

	final UserManager manager;
	final ResultCallback listener;
	final Context context;
	/**
	 * Raw list of maps read through the keys phone and name; the cast at the lookup expects every
	 * element to be a Map.
	 */
	final ArrayList phoneBook;

	FullSyncCallback(UserManager manager, Gson gson,
			Type responseType, ResultCallback listener,
			Context context, ArrayList phoneBook) {
		super(gson, responseType);
		this.manager = manager;
		this.listener = listener;
		this.context = context;
		this.phoneBook = phoneBook;
	}

	@Override
	public final void onResponse(Object response) {

		DontalkAPIResponse apiResponse = (DontalkAPIResponse) response;
		if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
			manager.getMyInfoStore().putAll(context, apiResponse.myUserInfo, true);
			manager.persistMyInfo(context);

			if (apiResponse != null && apiResponse.userInfoList != null) {
				for (UserInfo userInfo : apiResponse.userInfoList) {
					// getUserInfo supplies the stored copy, which takes the server fields through
					// putAll and is then saved, rather than saving the server object as is.
					UserInfo dup = manager.getUserInfo(context, userInfo.useridx());
					dup.putAll(context, userInfo, false);
					manager.saveUserInfo(context, dup);
				}
			}
			
			if (apiResponse != null && apiResponse.userInfoList != null) {
				ArrayList<UserInfo> mergedList = new ArrayList<UserInfo>();
				for (UserInfo userInfo : apiResponse.userInfoList) {
					// The copy is fetched again from the manager, so names are set on the saved
					// merged copies and not on the raw server objects.
					UserInfo merged = manager.getUserInfo(context, userInfo.useridx());
					mergedList.add(merged);
					if (!userInfo.getIsActive()) {
						// 가입 안한 유저는 주소록의 이름으로 교체
						if (userInfo.getPhoneNo(context) != null && userInfo.getPhoneNo(context).length() > 0) {
							for (Map bookInfo : (ArrayList<Map>) phoneBook) {
								// The first book entry whose phone string equals the number wins;
								// the break ignores any later entry with the same number.
								if (userInfo.getPhoneNo(context).equals(bookInfo.get("phone"))) {
									merged.setPhoenBookName((String) bookInfo.get("name"));
									break;
								}
							}
						}
					}
				}
				// The merged stored copies are saved again after naming.
				manager.saveUserInfoList(context, mergedList);
			}
			
			if (apiResponse != null && apiResponse.myUserInfo.getNewFriends().size() > 0) {
				long now = PreferenceStore.getSyncedTime();
				// Stamping runs only when a synced time exists; friends that already have a
				// positive added time keep it.
				if (now > 0) {
					ArrayList<UserInfo> newFriendList = new ArrayList<UserInfo>();
					for (String useridx : apiResponse.myUserInfo.getNewFriends()) {
						UserInfo friend = manager.getUserInfo(context, useridx);
						if (friend.getFriendAddedTimeStamp() <= 0) {
							friend.setFriendAddedTimeStamp(now);
							newFriendList.add(friend);
						}
					}
					manager.saveUserInfoList(context, newFriendList);
				}
			}

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			// This wall-clock time is separate from the synced time used for the friend stamps
			// above.
			long now = System.currentTimeMillis();
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong("lastAutoSyncTime", now);
			// commit writes synchronously, so the time is stored before the reload notices go out.
			editor.commit();
			
			// Friend and chat list screens are notified only after all the saves above.
			Global.postNoti(context, DontalkService.friendReloadAction);
			Global.postNoti(context, DontalkService.chattingListReloadAction);
			
			// The listener is told of success before saveFriends runs, so the friend list is
			// stored after that call returns.
			if (this.listener != null)
				this.listener.onResult(true);
			
			if (apiResponse != null && apiResponse.myUserInfo != null)
				manager.saveFriends(context, apiResponse.myUserInfo.getFriends());
			
		} else {
			if (this.listener != null)
				this.listener.onResult(false);
		}

	}

	@Override
	public final void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onResult(false);
	}

}
