/*
 * Opens a chat search hit: clicking a row passes the room, the clicked message's idx, the idx of
 * every entry in the fragment's talks list and the search text to
 * ChattingFragment.openSearchResult.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

final class ChatroomSearchItemClickListener implements AdapterView.OnItemClickListener
{
	final ChatroomSearchDetailFragment fragment;
	
	ChatroomSearchItemClickListener(final ChatroomSearchDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		final NewTalkInfo selected = fragment.adapter.getChatroomItem(position);
		final ArrayList<Long> talkIdxList = new ArrayList<Long>();
		// Collects every idx in fragment.talks order, so openSearchResult receives all of them
		// alongside the selected one.
		for (final NewTalkInfo talk : fragment.talks) {
			talkIdxList.add(talk.getIdx());
		}
		
		ChattingFragment.openSearchResult(
			fragment.getActivity(), fragment.roomInfo.getRoomIdx(),
			selected.getIdx(), talkIdxList, fragment.searchText);
	}
	
}
