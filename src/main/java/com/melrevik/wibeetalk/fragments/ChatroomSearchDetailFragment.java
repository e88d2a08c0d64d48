/*
 * Shows one room's title bar and a list of matches for a chat search. The data comes only from the
 * three-argument constructor, which stores searchText, roomInfo and talks in instance fields
 * rather than in arguments. The adapter and item-click listener each receive this fragment, so
 * they reach that data through it. The back button is wired to a listener that also holds the
 * fragment.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

import java.util.ArrayList;

public class ChatroomSearchDetailFragment extends Fragment {
	ListView listView;
	ChatroomSearchDetailAdapter adapter;

	ChatRoomManager chatManager = null;

	String searchText = null;
	RoomInfo roomInfo = null;
	ArrayList<NewTalkInfo> talks = null;
	boolean detached = false;

	/**
	 * This constructor leaves all search fields null, so the title text set later in onCreateView
	 * is null.
	 */
	public ChatroomSearchDetailFragment() {

	}

	public ChatroomSearchDetailFragment(String searchText, RoomInfo roomInfo, ArrayList<NewTalkInfo> talks) {
		this.searchText = searchText;
		this.roomInfo = roomInfo;
		this.talks = talks;
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wibeetalk_chatroom_search_detail, container, false);
		// A null click listener still makes the root clickable, so touches do not reach the screen
		// behind it.
		view.setOnClickListener(null);

		View vBack = view.findViewById(R.id.view_dontalk_title_bar_back);
		vBack.setVisibility(View.VISIBLE);
		vBack.setOnClickListener(new SearchDetailClickListener(this));
		View vClose = view.findViewById(R.id.view_dontalk_title_bar_close);
		// INVISIBLE rather than GONE keeps the close button's space, so the title bar layout stays
		// the same.
		vClose.setVisibility(View.INVISIBLE);

		chatManager = ChatRoomManager.getInstance(getActivity());

		// The title stays null when no room was given; otherwise it is the room's display name
		// from ChatRoomManager.
		String title = null;
		if (roomInfo != null) {
			title = ChatRoomManager.getDisplayName(getActivity(), roomInfo);
		}

		TextView tvTitle = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_text);
		tvTitle.setText(title);

		listView = view.findViewById(R.id.lv_wibeetalk_chatroom_search_detail);

		adapter = new ChatroomSearchDetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatroomSearchItemClickListener(this));

		return view;
	}
}
