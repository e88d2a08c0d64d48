/*
 * Binds a list of user index strings to member rows, looking up each UserInfo through UserManager
 * to show the name and load the profile thumbnail asynchronously through ImageLoader. Profile
 * clicks go through MemberItemClickListener to whatever UserSelectListener is stored in the
 * listener field. The owning MoimNoticeReaderView's boardId decides whether a member counts as
 * dropped out of that board, and the last row gets a different divider.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

public final class MoimMemberListAdapter extends ArrayAdapter<String>
{
    /**
     * Receives onMemberSelected from profile clicks; while it is null, those clicks do nothing.
     */
    UserSelectListener             listener;
    final MoimNoticeReaderView readerView;

    public MoimMemberListAdapter(final MoimNoticeReaderView readerView, final Context context, final List objects)
    {
        // getView is overridden and never calls super.getView, so only the list matters here; the
        // resource argument is not used to build rows.
        super(context, android.R.id.text1, objects);
        this.readerView = readerView;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final String idx = getItem(position);
        // The user is looked up afresh from its index string on every bind, so a row reflects
        // UserManager's current data.
        final UserInfo user = UserManager.getInstance().getUserInfo(this.getContext(), idx);

        View view = convertView;

        // Fixed styling is applied only when a row is first inflated: the rounded bordered profile
        // image, and hidden admin, new, setting and more controls. Recycled views keep it, so the
        // bind code below never touches those controls.
        if (view == null)
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.moim_member_list_item_view_layout, null);
            view.setBackgroundColor(Color.parseColor("#ffffff"));

            final RoundedImageView profileImage;
            profileImage = (RoundedImageView) view.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
            profileImage.setRadius((float) Global.getPixels(this.getContext(), 45.0f));
            profileImage.setBorderColor(Color.parseColor("#dddddd"));
            profileImage.setBorderWidth(Global.getPixels(this.getContext(), 0.5f));

            final View adminIcon;
            adminIcon = view.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_admin_icon);
            adminIcon.setVisibility(View.GONE);

            final View newIcon;
            newIcon = view.findViewById(R.id.tv_moim_member_list_item_view_layout_new_icon);
            newIcon.setVisibility(View.GONE);

            final View settingButton;
            settingButton = view.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn);
            settingButton.setVisibility(View.GONE);

            final View moreButton;
            moreButton = view.findViewById(R.id.tv_moim_member_list_item_view_layout_more_btn);
            moreButton.setVisibility(View.GONE);
        }

        // These views are looked up again on every bind because no holder is stored on the row.
        final RoundedImageView profileImage;
        profileImage = (RoundedImageView) view.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
        final TextView name;
        name = (TextView) view.findViewById(R.id.tv_moim_member_list_item_view_layout_name);
        final View divider1;
        divider1 = view.findViewById(R.id.view_moim_member_list_item_view_layout_divider_1);
        final View divider2;
        divider2 = view.findViewById(R.id.view_moim_member_list_item_view_layout_divider_2);

        // 이름
        name.setText(user.getUserName(this.getContext()));

        // 프로필
        if (profileImage != null && user != null && this.getContext() != null)
        {
            profileImage.setOnClickListener(new MemberItemClickListener(this, user));
            // A member who has dropped out of this board, or dropped out entirely, gets
            // img_profile_default_t_non and no load.
            if (!user.isDropOut(this.readerView.boardId) && !user.isDropOut())
            {
                final String url;
                url = user.getDefaultSmallThumbnailPhotoKey(this.getContext());
                // The default image is reset only when the tag differs from this user's index.
                // MemberProfileImageCallback sets that tag on success, so rebinding the same user
                // keeps the loaded photo visible while the new load runs.
                if (profileImage.getTag() == null || !profileImage.getTag().equals(user.useridx()))
                {
                    DrawableLoader.setImageView(this.getContext(), profileImage, "img_profile_default_s_01");
                }
                // With no thumbnail key, the default image stays and no request is made.
                if (url == null)
                {
                    DrawableLoader.setImageView(this.getContext(), profileImage, "img_profile_default_s_01");
                }
                else
                {
                    ImageLoader.loadImage(profileImage, url, UserManager.THUMBNAIL_WIDTH,
                            UserManager.THUMBNAIL_HEIGHT, new MemberProfileImageCallback(this, profileImage, user));
                }
            }
            else
            {
                DrawableLoader.setImageView(this.getContext(), profileImage, "img_profile_default_t_non");
            }
        }

        // divider
        if (position == this.getCount() - 1)
        {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
        }
        else
        {
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.GONE);
        }

        return view;
    }
}
