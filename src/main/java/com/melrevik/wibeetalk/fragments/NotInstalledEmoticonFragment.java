/*
 * Shows an emoticon package that is not installed, with its icon, name, description and two
 * buttons whose clicks go to forwarder objects holding this fragment. The package arrives through
 * setPackageInfo before the view is built, or from saved state. onSaveInstanceState stores it as
 * Gson JSON, and onCreateView parses it back. On a configuration change the same layout is
 * inflated again into the existing root and rebound.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;

import java.lang.reflect.Type;

public class NotInstalledEmoticonFragment extends Fragment {

	private static final String TAG = null;
	
	/**
	 * Must be non-null by the time bindViews runs, since every value shown is read from it.
	 */
	AvailablePackageInfo packageInfo;
	
	/* Listener */
	android.view.View.OnClickListener reinstallListener;
	android.view.View.OnClickListener detailListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.dontalk_chatroom_not_installed_emoticon, container, false);
		
		if (savedInstanceState != null) {
			String packageInfoText = savedInstanceState.getString("packageInfo");
			// The token object supplies the full Type, so Gson builds an AvailablePackageInfo
			// rather than a generic map.
			Type packageInfoType = new AvailablePackageInfoToken(this).getType();
			// When saved state exists, this replaces any value given through setPackageInfo with
			// the saved copy.
			packageInfo = ChatManager.getGson().fromJson(packageInfoText, packageInfoType);
		}
		
		bindViews(view);
		
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		String packageInfoText = ChatManager.getGson().toJson(packageInfo);
		if (packageInfoText != null) {
			outState.putString("packageInfo", packageInfoText);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		ViewGroup parent = (ViewGroup) this.getView();
		// The fragment's root must be a ViewGroup; its old children are dropped before the new
		// layout is attached.
		parent.removeAllViewsInLayout();
		
		// With a root argument, inflate attaches the layout to parent and returns parent itself,
		// so bindViews searches the whole root.
		View child = LayoutInflater.from(this.getActivity()).inflate(R.layout.dontalk_chatroom_not_installed_emoticon, parent);
		bindViews((ViewGroup) child);
	}
	
	private void bindViews(View view) {
        // 아이템 이미지.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dontalk_chatroom_not_installed_item_image);
        EmoticonStore.getInstance().displayEmoticonIcon(this.getActivity(), imageView, packageInfo.getProductEmoticonIDOn(), null);
        
        // 이름, 설명.
        TextView nameText = (TextView) view.findViewById(R.id.tv_dontalk_chatroom_not_installed_item_name);
        TextView descText = (TextView) view.findViewById(R.id.tv_dontalk_chatroom_not_installed_item_desc);
        
        nameText.setText(packageInfo.getProductName());
        descText.setText(packageInfo.getProductDescription());

        View reinstallButton = view.findViewById(R.id.tv_dontalk_chatroom_not_installed_item_reinstall);
        // A fresh forwarder is attached on each bind, including the rebind after a configuration
        // change.
        reinstallButton.setOnClickListener(new EmoticonFragmentClickForwarder(this));

        View detailButton = view.findViewById(R.id.tv_dontalk_chatroom_not_installed_item_detail);
        detailButton.setOnClickListener(new EmoticonFragmentSecondClickForwarder(this));
	}
	
	public final void setPackageInfo(AvailablePackageInfo info) {
		this.packageInfo = info;
	}
	
	public final void setReinstallListener(android.view.View.OnClickListener l) {
		this.reinstallListener = l;
	}
	
	public final void setDetailListener(android.view.View.OnClickListener l) {
		this.detailListener = l;
	}
}
