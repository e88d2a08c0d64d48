/*
 * Shows a moim's members as list rows, one row per user id, built from user data in UserManager
 * and moim roles from MoimCache. getView inflates or reuses a row, resets buttons and listeners,
 * then picks controls by whether the row is the signed-in user: a settings button for self, a more
 * button and long-press for others. When moim info is present it also sets the name, a manager or
 * sub-manager badge laid over the name's right margin, and the profile photo. A caption icon and a
 * divider that differs on the last row finish the row.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

public final class MoimMemberAdapter extends ArrayAdapter<String>
{
    Context context;
    MoimInfo moimInfo;
    ArrayList<String> items;
    List<String> extraItems = new ArrayList<String>();
    MemberActionListener listener;

    /**
     * Keeps the caller's list both as the adapter's backing data and in items, so changes to that
     * list show up after notifyDataSetChanged.
     */
    public MoimMemberAdapter(Context context, ArrayList<String> items, MoimInfo info)
    {
        super(context, android.R.id.text1, items);
        this.context = context;
        this.items = items;
        moimInfo = info;
    }

    /**
     * Copies the ids into items while the adapter itself still shows the given list. moimInfo
     * comes from MoimCache and may be null, in which case getView skips names, badges and photos.
     */
    public MoimMemberAdapter(Context context, List<String> items, long moimIdx)
    {
        super(context, android.R.id.text1, items);
        this.context = context;
        this.items = new ArrayList<String>(items);
        moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
    }

    public void setActionListener(MemberActionListener listener)
    {
        this.listener = listener;
    }

    public void addItems(List<String> newItems)
    {
        extraItems.addAll(newItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // getItem reads the list passed to super, so the id always matches the row the ListView
        // asked for.
        final String userId = getItem(position);
        final UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userId);

        View v;
        // Corner radius and border are set only at inflation; reused rows keep them from their
        // first bind.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.moim_member_list_item_view_layout, null);

            RoundedImageView profileImg = (RoundedImageView) v.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
            profileImg.setCornerRadius((float) Global.getPixels(context, 45.0f));
            profileImg.setBorderColor(Color.parseColor("#dddddd"));
            profileImg.setBorderWidth(Global.getPixels(context, 0.5f));
        }
        else {
            v = convertView;
        }

        // Clears any click handler left from an earlier bind of a recycled row.
        v.setOnClickListener(null);

        RoundedImageView profileImageView = (RoundedImageView)v.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
        ImageView profileCaptionImg = (ImageView)v.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_caption_img);

        TextView nameText = (TextView)v.findViewById(R.id.tv_moim_member_list_item_view_layout_name);
        TextView adminText = (TextView)v.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_admin_icon);
        TextView newText = (TextView)v.findViewById(R.id.tv_moim_member_list_item_view_layout_new_icon);
        View profileSetBtn = (View)v.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn);
        View profileMoreBtn = (View)v.findViewById(R.id.tv_moim_member_list_item_view_layout_more_btn);

        View divider1 = (View) v.findViewById(R.id.view_moim_member_list_item_view_layout_divider_1);
        View divider2 = (View) v.findViewById(R.id.view_moim_member_list_item_view_layout_divider_2);

        List<String> friendIds;
        // True only when a user is signed in, this member's info was found, their id is among the
        // friend ids and they are not blocked. Any failing check gives false, which later shows
        // the question caption.
        boolean isUnknown = UserManager.getInstance().getCurrentUser() != null
                            && userInfo != null
                            && (friendIds = UserManager.getInstance().getFriendIds()) != null
                            && friendIds.contains(userId)
                            && !UserManager.getInstance().isBlockedUser(userId);

        // Every toggle is reset first because a recycled row may hold the previous member's state.
        adminText.setVisibility(View.GONE);
        newText.setVisibility(View.GONE);// 현재는 안붙임

        profileSetBtn.setVisibility(View.GONE);
        profileMoreBtn.setVisibility(View.GONE);

        // Compares in the order getMyUserId().equals(userId), so a null id from getItem does not
        // throw here.
        if(UserManager.getInstance().getMyUserId().equals(userId)) {
            profileMoreBtn.setVisibility(View.GONE);
            profileSetBtn.setVisibility(View.VISIBLE);

            profileSetBtn.setOnClickListener(new MemberSettingsClickListener(this, userId));
            // Removes a long-press handler a recycled row may have had as another member's row.
            v.setOnLongClickListener(null);
        }
        else {
            profileSetBtn.setVisibility(View.GONE);
            profileSetBtn.setOnClickListener(null);

            profileMoreBtn.setVisibility(View.VISIBLE);
            profileMoreBtn.setOnClickListener(new MemberMoreClickListener(this, userId));

            v.setOnLongClickListener(new MemberLongClickListener(this, userId));
        }

        if(moimInfo != null) {
            // rightMargin is set back to a base value on each bind, so badge widths added below do
            // not pile up on reused rows.
            LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
            nameLayoutParams.rightMargin = Global.getPixels(context, 13.0f);
            nameText.setLayoutParams(nameLayoutParams);

            if(MoimCache.getInstance().isManager(context, moimInfo, userId)) {
                adminText.setVisibility(View.VISIBLE);
                adminText.setText(context.getString(R.string.wibeetalk_moim_admin));
                // measure(0, 0) asks for the badge's natural size, since it has not been laid out
                // yet after becoming visible.
                adminText.measure(0, 0);

                // The name's right margin reserves room for the badge, and the badge's negative
                // left margin pulls it back into that room. For example, if getPixels gives 26 for
                // 13 and 10 for 5 and the badge measures 60, rightMargin becomes 96, then 96
                // becomes the offset, rightMargin becomes 106 and the badge's leftMargin becomes
                // -96, leaving a 10 pixel gap.
                nameLayoutParams.rightMargin += adminText.getMeasuredWidth();
                int adminOffset = nameLayoutParams.rightMargin;
                nameLayoutParams.rightMargin += Global.getPixels(context,5.0f);

                nameText.setLayoutParams(nameLayoutParams);
                LinearLayout.LayoutParams adminLayoutParam = (LinearLayout.LayoutParams) adminText.getLayoutParams();
                adminLayoutParam.leftMargin = adminOffset * -1;
                adminText.setLayoutParams(adminLayoutParam);
            }
            else if (MoimCache.getInstance().isSubManager(context, moimInfo, userId)) {
                adminText.setVisibility(View.VISIBLE);
                adminText.setText(context.getString(R.string.wibeetalk_moim_sub_admin));
                adminText.measure(0, 0);

                nameLayoutParams.rightMargin += adminText.getMeasuredWidth();
                int adminOffset = nameLayoutParams.rightMargin;
                nameLayoutParams.rightMargin += Global.getPixels(context,5.0f);

                nameText.setLayoutParams(nameLayoutParams);
                LinearLayout.LayoutParams adminLayoutParam = (LinearLayout.LayoutParams) adminText.getLayoutParams();
                adminLayoutParam.leftMargin = adminOffset * -1;
                adminText.setLayoutParams(adminLayoutParam);
            }

            // An empty or null name falls back to the noname string.
            if(userInfo.getUserName(getContext()) != null && !userInfo.getUserName(getContext()).isEmpty()) {
                nameText.setText(userInfo.getUserName(getContext()));
            }
            else {
                nameText.setText(R.string.noname);
            }

            // A tag other than userId means this image view may still show another member's photo,
            // so the placeholder goes in and the caption is hidden before any load starts.
            if(profileImageView.getTag() == null || !profileImageView.getTag().equals(userId)) {
                DrawableLoader.setDrawableByName(context, profileImageView, "img_profile_default_s_01");
                profileCaptionImg.setImageDrawable(null);
                profileCaptionImg.setVisibility(View.GONE);
            }

            // A member who left this moim, or left entirely, gets a distinct placeholder and no
            // profile click.
            if(userInfo.isDropOut(moimInfo.getMoimIdx()) || userInfo.isDropOut()) {
                DrawableLoader.setDrawableByName(context, profileImageView, "img_profile_default_t_non");
                profileImageView.setOnClickListener(null);
                profileCaptionImg.setImageDrawable(null);
                profileCaptionImg.setVisibility(View.GONE);
            }
            else {
                // With no thumbnail key, the default image is shown instead of starting a load.
                if (userInfo.getDefaultSmallThumbnailPhotoKey(context) == null) {
                    DrawableLoader.setDrawableByName(context, profileImageView, "img_profile_default_s_01");
                }
                else {
                    // The load runs with UserManager's thumbnail size and reports to a callback
                    // given this adapter, the view and the user id.
                    ImageLoader.load(profileImageView, userInfo.getDefaultSmallThumbnailPhotoKey(context), UserManager.thumbWidth,
                            UserManager.thumbHeight, new MemberPhotoCallback(this, profileImageView, userId));
                }
                profileImageView.setOnClickListener(new MemberProfileClickListener(this, userId));
            }
        }

        // 본인은 본인 표시, 확인되지 않은 사용자는 물음표 표시
        if (userId.equals(UserManager.getInstance().getMyUserId())) {
            profileCaptionImg.setVisibility(View.VISIBLE);
            profileCaptionImg.setImageResource(R.drawable.ic_moim_profile_me);
        } else if (isUnknown == false) {
            profileCaptionImg.setVisibility(View.VISIBLE);
            profileCaptionImg.setImageResource(R.drawable.ic_moim_profile_question);
        } else {
            profileCaptionImg.setImageDrawable(null);
            profileCaptionImg.setVisibility(View.GONE);
        }

        // getCount counts the list given to super, so the last row shows the second divider in
        // place of the first.
        if(position == getCount() - 1) {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
        }
        else {
            divider1.setVisibility(View.VISIBLE);

            divider2.setVisibility(View.GONE);
        }
        return v;
    }
}
