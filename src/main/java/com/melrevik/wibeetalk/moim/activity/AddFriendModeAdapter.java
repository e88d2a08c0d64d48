/*
 * Renders one row per moim index in the add-friend mode settings list. At bind time each row looks
 * up its moim in MoimCache and shows the moim's name and its block or allow mode. Rows are reused
 * through convertView. Each bound row gets a click listener that carries this adapter and the moim
 * index, and the last row shows an end divider in place of the middle one.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;

import java.util.ArrayList;

/**
 * Adapter for add-friend mode settings.
 */
final class AddFriendModeAdapter extends ArrayAdapter<Long> {

    final MoimAddFriendModeSettingActivity activity;
    Context context;

    public AddFriendModeAdapter(MoimAddFriendModeSettingActivity activity,
                                Context context, ArrayList<Long> moimIdxList) {
        // getView is fully overridden, so this list never uses the base class's own row creation.
        super(context, R.id.text, moimIdxList);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        final long moimIdx = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.dontalk_setting_moim_addfriend_mode_list_item, null);
        }

        // The cache lookup can return null. In that case the row gets no new name, mode text or
        // click listener, and a reused view keeps what it showed before.
        final MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        TextView moimName = (TextView) convertView.findViewById(
                R.id.tv_dontalk_setting_view_moim_addFriend_mode_setting_moim_name);
        TextView addFriendMode = (TextView) convertView
                .findViewById(R.id.tv_dontalk_setting_view_moim_addFriend_mode_setting_mode);

        if (moimInfo != null) {
            if (moimInfo.getName() != null) {
                moimName.setText(moimInfo.getName());
            }

            // Flag 0 shows the block text in red and flag 1 shows the allow text in blue. Any
            // other value leaves the mode text and color as they were on the reused view.
            if (moimInfo.getSettingInfo().getAddFriendFlag() == 0) {
                addFriendMode.setText(activity.getString(R.string.block));
                addFriendMode.setTextColor(Color.parseColor("#ff5b5b"));
            }
            // Allow mode
            else if (moimInfo.getSettingInfo().getAddFriendFlag() == 1) {
                addFriendMode.setText(activity.getString(R.string.wibeetalk_moim_allow));
                addFriendMode.setTextColor(Color.parseColor("#00a8ff"));
            }

            convertView.setOnClickListener(new AddFriendModeItemClickListener(this, moimIdx));
        }

        // Both dividers are set in each branch because rows are recycled. Example: with 4 items,
        // only position 3 shows the end divider, while positions 0 to 2 show the middle divider.
        if (position == getCount() - 1) {
            convertView.findViewById(R.id.view_dontalk_setting_view_moim_addFriend_mode_middle_divider).setVisibility(
                    View.GONE);
            convertView.findViewById(R.id.view_dontalk_setting_view_moim_addFriend_mode_end_divider).setVisibility(
                    View.VISIBLE);
        } else {
            convertView.findViewById(R.id.view_dontalk_setting_view_moim_addFriend_mode_middle_divider).setVisibility(
                    View.VISIBLE);
            convertView.findViewById(R.id.view_dontalk_setting_view_moim_addFriend_mode_end_divider).setVisibility(
                    View.GONE);
        }
        return convertView;
    }
}
