/*
 * List adapter that feeds the owning fragment's talks list into ChattingListItemView rows for a
 * chat room search. It reads that list and the current search text from the fragment on every call
 * instead of keeping its own copy. A null list counts as empty, and each bound row shows the
 * search result with a bottom divider on the last row only.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ChattingListItemView;

public final class ChatroomSearchDetailAdapter extends BaseAdapter {
    final ChatroomSearchDetailFragment fragment;

    public ChatroomSearchDetailAdapter(ChatroomSearchDetailFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return this.getChatroomItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public int getCount() {
        return this.fragment.talks == null ? 0 : this.fragment.talks.size();
    }

    public NewTalkInfo getChatroomItem(int index) {
        NewTalkInfo item;
        if (this.fragment.talks == null) {
            item = null;
        }
        else {
            item = this.fragment.talks.get(index);
        }

        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = new ChattingListItemView(this.fragment.getActivity());
        }
        else {
            v = convertView;
        }

        View contentView = v.findViewById(R.id.rl_content);
        // A fresh touch listener is set on each bind, so a recycled row drives the mask view of
        // the row it now holds.
        contentView.setOnTouchListener(new ButtonTouchListener(this, v.findViewById(R.id.view_profile_mask)));

        // Only the last row shows the bottom line; with five talks, position 4 gives 4 + 1 == 5.
        if (position + 1 == this.getCount()) {
            v.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.VISIBLE);
        }
        else {
            v.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.GONE);
        }

        ((ChattingListItemView) v).bindSearchResult(this.getChatroomItem(position), this.fragment.searchText, position);
        return v;
    }
}
