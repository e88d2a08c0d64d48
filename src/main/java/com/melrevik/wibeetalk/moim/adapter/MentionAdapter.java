/*
 * Binds a list of user ids to mention-picker rows, each showing a name and a round profile
 * thumbnail. Each row looks its id up in UserManager and shows the user name, or the noname text
 * when that is null or empty. A dropped-out user gets a fixed image, a user without a photo key
 * gets a default picked from the user index, and anyone else gets an async ImageLoader load. That
 * load's MentionImageCallback writes the image back and tags the view. The last row shows the end
 * divider in place of the middle one.
 */
package com.melrevik.wibeetalk.moim.adapter;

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

public final class MentionAdapter extends ArrayAdapter<String> {
	Context context;
	int itemCount;
	
	public MentionAdapter(Context context, List<String> items) {
		super(context, android.R.id.text1, items);
		this.context = context;
		itemCount = items.size();
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoundedImageView thumbImage;
		TextView nameText;
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Rounding and border are set only on freshly inflated rows; recycled rows keep the
			// styling they were built with.
			convertView = inflater.inflate(R.layout.moim_mention_list_item_view_layout, null);
			thumbImage = (RoundedImageView) convertView.findViewById(R.id.iv_moim_mention_list_item_view_layout_profile);
			nameText = (TextView) convertView.findViewById(R.id.tv_moim_mention_list_item_view_layout_profile_name);
			
			// The 32dp radius and 0.5dp border go through Global.getPixels before being applied.
			thumbImage.setCornerRadius((float) Global.getPixels(context, 32.0f));
			thumbImage.setBorderColor(Color.parseColor("#dddddd"));
			thumbImage.setBorderWidth(Global.getPixels(context, 0.5f));
		}
		else {
			thumbImage = (RoundedImageView) convertView.findViewById(R.id.iv_moim_mention_list_item_view_layout_profile);
			nameText = (TextView) convertView.findViewById(R.id.tv_moim_mention_list_item_view_layout_profile_name);
		}
		
		String userId = getItem(position);
		UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userId);

		
		// A null or empty name falls back to R.string.noname.
		if (userInfo.getUserName(context) != null && !userInfo.getUserName(context).isEmpty()) {
			nameText.setText(userInfo.getUserName(context));
		}
		else {
			nameText.setText(context.getString(R.string.noname));
		}
		
		if(userInfo.isDropOut()) {
			DrawableLoader.setDrawableByName(context, thumbImage, "img_profile_default_t_non");
		}
		else {
			String thumbPhotoKey = userInfo.getDefaultPhotoKey(context);
			
			if (thumbPhotoKey == null) {
				// With no photo key, the default background is chosen from the user's numeric
				// index via Global.chooseDefaultSmallThumbBackground.
				DrawableLoader.setDrawableByName(context, thumbImage, Global.chooseDefaultSmallThumbBackground(Global.Int(userInfo.useridx())));
			}
			else {
				// The placeholder is shown only when the view is untagged or tagged with another
				// user, as in a recycled row. A view already tagged with this user keeps its
				// current image while the load runs again.
				if(thumbImage.getTag() == null 
						|| !thumbImage.getTag().equals(userId)) {
					DrawableLoader.setDrawableByName(context, thumbImage, "img_profile_default_01");
				}
				
				ImageLoader.load(thumbImage, thumbPhotoKey, UserManager.thumbWidth, UserManager.thumbHeight, new MentionImageCallback(this, thumbImage, userId));
			}
		}
		
		// For example, with 4 items only position 3 gets the end divider, and positions 0 to 2 get
		// the middle one.
		if(position == getCount() - 1) {
			convertView.findViewById(R.id.view_moim_mention_list_item_view_layout_end_divider).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.view_moim_mention_list_item_view_layout_middel_divider).setVisibility(View.GONE);
		}
		else {
			convertView.findViewById(R.id.view_moim_mention_list_item_view_layout_middel_divider).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.view_moim_mention_list_item_view_layout_end_divider).setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
