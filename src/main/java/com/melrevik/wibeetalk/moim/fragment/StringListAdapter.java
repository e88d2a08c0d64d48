/*
 * Turns a list of user id strings into member rows. Each id, its position and the item count go to
 * MoimUsersListFragment.getMemberView together with the shared MemberActionListener.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class StringListAdapter extends ArrayAdapter<String> {
    final MoimUsersListFragment fragment;
    private Context context;
    private MemberActionListener listener;

    public StringListAdapter(MoimUsersListFragment fragment, Context context, List<String> objects, MemberActionListener listener) {
        super(context, android.R.id.text1, objects);
        this.fragment = fragment;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The full count is passed here, not the last index as in EmotionListAdapter; with 3 items
        // it is 3.
        return this.fragment.getMemberView(this.context, convertView, getItem(position), position, getCount(), this.listener);
    }
}
