/*
 * Turns a list of Emotion entries into member rows. For each position it looks up the reacting
 * user's UserInfo, then lets MoimUsersListFragment.bindMemberView build the row with that emotion
 * type and the shared MemberActionListener.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

final class EmotionListAdapter extends ArrayAdapter<Emotion> {
    final MoimUsersListFragment fragment;
    private Context context;
    private MemberActionListener listener;

    public EmotionListAdapter(MoimUsersListFragment fragment, Context context, List<Emotion> objects, MemberActionListener listener) {
        // android.R.id.text1 fills the resource slot. Because getView is overridden, rows are
        // built by the fragment and not by the base adapter.
        super(context, android.R.id.text1, objects);
        this.fragment = fragment;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Emotion emotion = getItem(position);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(this.context, emotion.getUserIdx());
        // The last index is passed here, not the count; with 3 items it is 2.
        return this.fragment.bindMemberView(this.context, convertView, userInfo, position, getCount() - 1, emotion.getEmotionType(), this.listener);
    }
}
