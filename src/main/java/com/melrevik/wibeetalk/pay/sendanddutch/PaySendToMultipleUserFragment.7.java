package com.melrevik.wibeetalk.pay.sendanddutch;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import strings.StringDecoder;

import java.util.ArrayList;

public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {
	private LinearLayout receiverListLayout;

	public int splitMode;

	View confirmButton2;

	TextView perPersonAmountView;
	LinearLayout userListLayout;

	ArrayList<String> addedContactIds;

	private ArrayList<String> selectedUserIds;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity activity = getActivity();
		// With no activity or no selected users, no rows are added, but the count text and
		// recalculation below still run.
		if (activity != null && selectedUserIds != null) {
			for (int i = 0; i < selectedUserIds.size(); i++) {
				String selectedUserIdx = selectedUserIds.get(i);
				if (getActivity() != null) {
					int index = 0;
					// Insert at position i while the layout already has at least i children, so
					// rows keep the order of selectedUserIds; otherwise the row goes to the front.
					if (receiverListLayout.getChildCount() >= i && i >= 0) {
						index = i;
					}
					receiverListLayout.setVisibility(View.VISIBLE);
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					View selectedPersonView = inflater.inflate(R.layout.dontalk_friends_list_selected_item, null);

					UserManager manager = UserManager.getInstance();
					UserInfo info = manager.getUserInfo(getActivity(), selectedUserIdx);

					RoundedImageView profileImageView = (RoundedImageView) selectedPersonView.findViewById(R.id.iv_dontalk_friends_list_selected_item_profile);
					// A 50-unit radius converted to pixels for this screen's density gives the
					// rounded profile image.
					profileImageView.setCornerRadius((float) Global.getPixels(getActivity(), 50.0F));

					final String url = info.getDefaultSmallThumbnailPhotoKey(getActivity());
					final String thumbnailUrl = (String) profileImageView.getTag(R.string.tag_friends_list_url);

					// The tag holds the URL last bound to this image view, so a matching tag plus
					// an existing drawable means the load can be skipped.
					if (url != null && thumbnailUrl != null && thumbnailUrl.equals(url) && profileImageView.getDrawable() != null) {
						// already showing this image
					} else {
						// Record the URL before loading so the check above can match on a later
						// pass.
						profileImageView.setTag(R.string.tag_friends_list_url, url);
						if (info.isDropOut()) { // when it is drop-out user
							DrawableLoader.setImageView(getActivity(), profileImageView, StringDecoder.decode("\u4f2cI[d#]F^0(@$}S&b*vdzh*W4WXsj+J+J7f"));
						}
						if (url == null) { // when it is no profile image
											// user
							int background = Global.chooseDefaultSmallThumbBackground(Global.Int(info.useridx()));
							DrawableLoader.setImageView(getActivity(), profileImageView, background);
						}
						if (StringDecoder.decode("\u3714+4kY{5/1AO~sNQ(T1J").equals(url)) {
							profileImageView.setImageResource(R.drawable.profile_default_movie_icon);
						} else {
							ProfileImageLoadCallback callback = new ProfileImageLoadCallback(this, url, profileImageView, info);
							ImageLoader.load(profileImageView, url, UserManager.defaultWidth, UserManager.defaultHeight, callback);
						}
						TextView nameTextView = (TextView) selectedPersonView.findViewById(R.id.tv_dontalk_friends_list_selected_item_name);
						nameTextView.setText(info.getUserName(getActivity()));

						selectedPersonView.setTag(selectedUserIdx);
						View cancelView = selectedPersonView.findViewById(R.id.view_dontalk_friends_list_selected_item_cancle);
						cancelView.setVisibility(View.GONE);
						receiverListLayout.addView(selectedPersonView, index);
					}
				}
				// ~add view
				UserInfo info = UserManager.getInstance().getUserInfo(getActivity(), selectedUserIds.get(i));
				// The loop index is passed as the position, so user rows follow selection order.
				addUserItem(info.getUserName(getActivity()), info.useridx(), i);
				if (info.getPhoneForDisplay(getActivity()) != null) {
					// The phone is compared with a pattern stripped out, so the same number in
					// different formats is added to addedContactIds only once.
					if (!addedContactIds.contains(info.getPhoneForDisplay(getActivity()).replaceAll(StringDecoder.decode("\u3d0bUtx"), ""))) {
						addedContactIds.add(info.getPhoneForDisplay(getActivity()).replaceAll(StringDecoder.decode("\u4703z,B"), ""));
					}
				}
			}
		}

		// The count comes from the user rows added in the loop above, so this must run after it.
		perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), userListLayout.getChildCount()));
		// Selection is refreshed before amounts are recalculated, since the amounts depend on the
		// final receiver list.
		refreshSelection();
		recalculateAmounts();
	}

}
