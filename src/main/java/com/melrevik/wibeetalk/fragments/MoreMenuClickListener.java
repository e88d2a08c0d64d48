/*
 * Handles taps on the entries of the more menu: the tapped view's tag supplies the entry, whose
 * action URL or id chooses what opens. Every tap that passes Global.canClick is logged under the
 * entry's display name. Entries with an id then get their last-opened time stored before the menu
 * info is synced.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.SettingActivity;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.domains.MoreInfo;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.cyritro.homes.HomesWebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class MoreMenuClickListener implements View.OnClickListener {

	final MoreFragment fragment;
	
	MoreMenuClickListener(MoreFragment frag) {
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		if(!Global.canClick()) {
			return;
		}
		
		// The view tag must hold a MoreInfo; a different tag type throws ClassCastException.
		MoreInfo info = (MoreInfo) v.getTag();
		String pageInfo = this.fragment.resolveDisplayName(info);
		
		((MyApplication)this.fragment.getActivity().getApplication()).logClickEvent("더보기_"+String.valueOf(pageInfo));
		
		// An action URL takes precedence over the id, so such entries never reach the id branches.
		// Ids matching none of the branches open nothing.
		if(info.getActionUrl() != null && !info.getActionUrl().isEmpty()) {
			GeneralUtils.openIntentOrMarket(this.fragment.getActivity(), info.getActionUrl(), info.getInstallUrl());
		} else if("moreMenuSetting".equals(info.getMoreId())) {			
				Intent intent = new Intent(this.fragment.getActivity(), SettingActivity.class);
				this.fragment.startActivity(intent);
			
		} else if("moreMenuNotice".equals(info.getMoreId())) {
			
				Intent intent = new Intent(this.fragment.getActivity(), DontalkWebViewActivity.class);
				// The notice page opens the web view in mode 14 and the emoticon page in mode 1,
				// each titled with the display name when there is one.
				intent.putExtra("dontalk_webview_mode", 14);
				if(pageInfo != null)
					intent.putExtra("dontalk_webview_init_title", pageInfo);
				this.fragment.startActivity(intent);
			
		} else if("moreMenuEmoticon".equals(info.getMoreId())) {
			
				Intent intent = new Intent(this.fragment.getActivity(), DontalkWebViewActivity.class);
				intent.putExtra("dontalk_webview_mode", 1);
				if(pageInfo != null)
					intent.putExtra("dontalk_webview_init_title", pageInfo);
				this.fragment.startActivity(intent);
			
		} else if("moreMenuHomes".equals(info.getMoreId())) {
			// A missing session token is sent as an empty string.
			String userKey = PayManager.getInstance().getSessionToken() == null ? "" : PayManager.getInstance().getSessionToken();
			Intent intent = new Intent(this.fragment.getActivity(), HomesWebActivity.class);
			intent.putExtra("wibee_run_type", 2);
			intent.putExtra("wibee_platform", "WBTALK");
			intent.putExtra("wibee_user_ci_key", userKey);
			intent.putExtra("wibee_user_index_key", "");
			this.fragment.startActivity(intent);
		}
		
		if(info.getMoreId() != null) {
			PreferenceStore store = PreferenceStore.getInstance();
			Context activity = this.fragment.getActivity();
			String moreId = info.getMoreId();
			MoreMenuCallback callback = new MoreMenuCallback(this);
			// remember when this menu was last opened
			activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit()
					.putString(moreId, new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date())).commit();
			// The timestamp is 14 digits, year through seconds, and commit writes it
			// synchronously, so it is stored before syncMoreInfo starts.
			store.syncMoreInfo(activity, callback);
		}
	}

}
