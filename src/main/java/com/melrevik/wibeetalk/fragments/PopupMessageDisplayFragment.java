/*
 * Lets the user choose how a popup message is displayed: name and message (0), name only (1), or
 * hidden (2). The choice is stored in PreferenceStore. onResume and every click reload the stored
 * mode and mark the matching button with the "on" drawable and the other two with "off". A click
 * also calls the DismissCallback, if one is set. The destroyed flag, set in onDestroy, stops both
 * paths from touching views or preferences afterwards.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ImageUtils;

public class PopupMessageDisplayFragment extends Fragment implements View.OnClickListener {

	private DismissCallback listener;
	public final void setListener(DismissCallback l) {
		this.listener = l;
	}
	
	private TextView titleText;
	private View backButton;
	
	private View nameAndMessageFrame;
	private View nameFrame;
	private View allHideFrame;
	
	private View nameAndMessageButton;
	private View nameButton;
	private View allHideButton;
	boolean destroyed;
	/**
	 * Holds the mode last read from PreferenceStore; -1 until updateSelection runs.
	 */
	private int displayMode = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateSelection();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base implementation's return value is ignored; the layout inflated below is the view
		// that is used.
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.popupmessage_display, container, false);
		
		titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(this.getString(R.string.dontalk_setting_popupmessage_display_contents));
		backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new PopupMessageDisplayBackClickListener(this));
		
		nameAndMessageFrame = view.findViewById(R.id.ll_popupmessage_display_name_and_message_frame);
		nameAndMessageFrame.setOnClickListener(this);
		
		nameFrame = view.findViewById(R.id.ll_popupmessage_display_name_frame);
		nameFrame.setOnClickListener(this);
		
		allHideFrame = view.findViewById(R.id.ll_popupmessage_display_all_hide_frame);
		allHideFrame.setOnClickListener(this);
		
		nameAndMessageButton = view.findViewById(R.id.v_popupmessage_display_name_and_message_btn);
		nameButton = view.findViewById(R.id.v_popupmessage_display_name_btn);
		allHideButton = view.findViewById(R.id.v_popupmessage_display_all_hide_btn);
		
		return view;
	}

	/**
	 * Reads the stored mode each time rather than trusting displayMode, so a value changed
	 * elsewhere is shown on resume.
	 */
	private void updateSelection() {
		if (this.getActivity() == null || destroyed) {
			return;
		}
		
		displayMode = PreferenceStore.getInstance().getPopupDisplayMode(this.getActivity());

		// 0: name and message, 1: name only, 2: hide all
		switch (displayMode) {
		case 0:
			ImageUtils.setBackgroundCompat(nameAndMessageButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_on));
			ImageUtils.setBackgroundCompat(nameButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_off));
			ImageUtils.setBackgroundCompat(allHideButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_off));
			break;
		case 1:
			ImageUtils.setBackgroundCompat(nameAndMessageButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_off));
			ImageUtils.setBackgroundCompat(nameButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_on));
			ImageUtils.setBackgroundCompat(allHideButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_off));
			break;
		case 2:
			ImageUtils.setBackgroundCompat(nameAndMessageButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_off));
			ImageUtils.setBackgroundCompat(nameButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_off));
			ImageUtils.setBackgroundCompat(allHideButton, this.getActivity().getResources().getDrawable(R.drawable.friend_btn_s_on));
			break;
		// A stored value outside 0 to 2 leaves all three backgrounds unchanged.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (this.getActivity() == null || destroyed) {
			return;
		}
		
		// A click from any other view leaves -1, which is stored as well and matches no case in
		// updateSelection, so no button is redrawn.
		int selectedMode = -1;
		switch (v.getId()) {
		case R.id.ll_popupmessage_display_name_and_message_frame:
			selectedMode = 0;
			break;
		case R.id.ll_popupmessage_display_name_frame:
			selectedMode = 1;
			break;
		case R.id.ll_popupmessage_display_all_hide_frame:
			selectedMode = 2;
			break;
		default:
			break;
		}
		// The mode is saved before the listener runs, so onDone sees the new value in the
		// preferences.
		PreferenceStore.getInstance().setPopupDisplayMode(this.getActivity(), selectedMode);
		if (listener != null) {
			listener.onDone();
		}
		
		updateSelection();
	}
}
