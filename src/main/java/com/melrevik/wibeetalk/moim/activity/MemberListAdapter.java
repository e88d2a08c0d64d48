/*
 * Binds moim member indexes to rows of the member select list. For each position getView looks up
 * the user, then sets the name, profile image, select button, pending look, admin label, dividers
 * and caption icon. It reads the activity's checkedUsers and pendingUsers and the moim index given
 * through setMoimIdx. Photos load asynchronously through ImageLoader, and an AdapterImageCallback
 * writes the result into the same row view. Because rows are recycled, most elements are reset on
 * every bind rather than only when the row is inflated.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.util.ImageUtil;

import java.util.List;

final class MemberListAdapter extends ArrayAdapter<String> {

	final MoimMemberSelectActivity activity;
	/**
	 * Used for inflating, resources and user lookups; AdapterImageCallback also reads it for the
	 * fallback image.
	 */
	Context context;
	/**
	 * Holds 0 until setMoimIdx is called. The value -1 turns off the admin label lookup, and the
	 * value is passed to isDropOut.
	 */
	private long moimIdx;

	public MemberListAdapter(MoimMemberSelectActivity activity, Context context, List<String> objects) {
		// getView inflates its own layout and never calls the superclass, so ArrayAdapter's
		// default view built from this resource id is not used.
		super(context, android.R.id.text1, objects);

		this.activity = activity;
		this.context = context;
	}

	public final void setMoimIdx(long moimIdx) {
		this.moimIdx = moimIdx;
	}

	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {

		final View view;
		ImageView imageView;
		final TextView name;
		final TextView adminTextView;
		final View divider1;
		final View divider2;
		final View selectBtn;
		ImageView captionIcon;
		final String userIdx = getItem(position);
		// user may be null. The name then falls back to the noname string, and the image is left
		// as it was.
		final UserInfo user = UserManager.getInstance().getUserInfo(context, userIdx);

		// Corner radius and border are only set on a freshly inflated view. A recycled view keeps
		// the settings from its first inflation.
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.moim_member_list_item_view_layout, null);

			imageView = (RoundedImageView)view.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);

			((RoundedImageView) imageView).setCornerRadius(
					(float)Global.getPixels(context, 45));
			((RoundedImageView) imageView).setBorderColor(Color.parseColor("#dddddd"));
			((RoundedImageView) imageView).setBorderWidth(
					Global.getPixels(context, 0.5f));
		} else {
			view = convertView;
		}

		// These three items are hidden on every bind, whether the view is new or recycled.
		view.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_setting_btn).setVisibility(View.GONE);
		view.findViewById(R.id.tv_moim_member_list_item_view_layout_new_icon).setVisibility(View.GONE);
		view.findViewById(R.id.tv_moim_member_list_item_view_layout_more_btn).setVisibility(View.GONE);

		imageView = (RoundedImageView)view.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_img);
		name = (TextView)view.findViewById(R.id.tv_moim_member_list_item_view_layout_name);
		adminTextView = (TextView)view.findViewById(R.id.tv_moim_member_list_item_view_layout_profile_admin_icon);
		divider1 = view.findViewById(R.id.view_moim_member_list_item_view_layout_divider_1);
		divider2 = view.findViewById(R.id.view_moim_member_list_item_view_layout_divider_2);
		selectBtn = view.findViewById(R.id.view_moim_member_list_item_view_layout_select_btn);
		captionIcon = (ImageView) view.findViewById(R.id.iv_moim_member_list_item_view_layout_profile_caption_img);

		String userName = user != null ? user.getUserName(activity) : null;
		if (userName != null && !userName.isEmpty()) {
			name.setText(userName);
		} else {
			name.setText(activity.getString(R.string.noname));
		}

		if (imageView != null && user != null) {
			// Users who have dropped out, of this moim or overall, get the fixed non-member image
			// and no network load.
			if (user.isDropOut(moimIdx) || user.isDropOut()) {
				ImageUtil.setImageView(context, imageView, "img_profile_default_t_non");
			} else {
				// The placeholder is drawn only when the tag is not this user's index. A recycled
				// row already showing this user's photo therefore does not flash back to the
				// default before the load returns.
				if(imageView.getTag() == null || !imageView.getTag().equals(user.useridx())) {
					ImageUtil.setImageView(getContext(), imageView, "img_profile_default_s_01");
				}

				String photoKey = user.getDefaultThumbnailPhotoKey(context);
				if(photoKey != null && !photoKey.isEmpty()) {
					ImageLoader.loadImage(imageView, photoKey, UserManager.thumbWidth, UserManager.thumbHeight, new AdapterImageCallback(this, imageView, user));
				} else {
					ImageUtil.setImageView(getContext(), imageView, "img_profile_default_s_01");
				}
			}
		}

		adminTextView.setVisibility(View.GONE);

		selectBtn.setBackgroundResource(R.drawable.friend_btn_s_off);
		// The signed-in user's own row gets no select button.
		if (UserManager.getInstance().getMyInfo().useridx().equals(userIdx)) {
			selectBtn.setVisibility(View.GONE);
			selectBtn.setBackgroundResource(R.drawable.friend_btn_s_off);
		} else {
			selectBtn.setVisibility(View.VISIBLE);
			// For other users the button shows on only when checkedUsers contains them, and off
			// for an empty or null set.
			if (activity.checkedUsers != null && activity.checkedUsers.size() > 0) {
				if (activity.checkedUsers.contains(userIdx)) {
					selectBtn.setBackgroundResource(R.drawable.friend_btn_s_on);
				} else {
					selectBtn.setBackgroundResource(R.drawable.friend_btn_s_off);
				}
			} else {
				selectBtn.setBackgroundResource(R.drawable.friend_btn_s_off);
			}
		}

		// This runs after the select state, so the disabled button image overrides on or off. The
		// name also turns grey and the row is disabled.
		if (activity.pendingUsers != null && activity.pendingUsers.contains(userIdx)) {
			name.setTextColor(Color.parseColor("#59000000"));
			view.setEnabled(false);

			selectBtn.setBackgroundResource(R.drawable.friend_btn_s_dis);
		} else {
			name.setTextColor(Color.parseColor("#333333"));
			view.setEnabled(true);
		}

		// -1 skips both MoimCache lookups and hides the label. The manager check wins over the
		// sub-manager check.
		if (moimIdx != -1) {
			if (MoimCache.getInstance().isManager(context, moimIdx, userIdx)) {
				adminTextView.setVisibility(View.VISIBLE);
				adminTextView.setText(context.getString(R.string.wibeetalk_moim_admin));
			} else if (MoimCache.getInstance().isSubManager(context, moimIdx, userIdx)) {
				adminTextView.setVisibility(View.VISIBLE);
				adminTextView.setText(context.getString(R.string.wibeetalk_moim_sub_admin));
			} else {
				adminTextView.setVisibility(View.GONE);
			}
		} else {
			adminTextView.setVisibility(View.GONE);
		}

		// Only the last row swaps in the second divider; with 5 rows, only position 4 does.
		if(position == getCount() - 1) {
			divider1.setVisibility(View.GONE);
			divider2.setVisibility(View.VISIBLE);
		} else {
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.GONE);
		}


		// A user counts as a friend only when the own info and the user are known, a friend list
		// exists, it contains the index and the user is not blocked.
		boolean isFriend = false;

		if(UserManager.getInstance().getMyInfo() != null && user != null) {

			List<String> friendList = UserManager.getInstance().getFriendList();
			if(friendList != null) {
				if(friendList.contains(userIdx) && !UserManager.getInstance().isBlocked(userIdx)) {
					isFriend = true;
				} else
					isFriend = false;
			}
		} else {
			isFriend = false;
		}

		// The own row gets the me icon and non-friends the question icon. Friends get no icon, and
		// the drawable is cleared as well as hidden.
		if(userIdx.equals(UserManager.getInstance().getMyUserIdx())) {
			captionIcon.setVisibility(View.VISIBLE);
			captionIcon.setImageResource(R.drawable.ic_moim_profile_me);
		} else if(!isFriend) {
			captionIcon.setVisibility(View.VISIBLE);
			captionIcon.setImageResource(R.drawable.ic_moim_profile_question);
		} else {
			captionIcon.setImageDrawable(null);
			captionIcon.setVisibility(View.GONE);
		}

		return view;
	}
}
