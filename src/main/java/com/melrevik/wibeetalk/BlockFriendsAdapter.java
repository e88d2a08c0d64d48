/*
 * Shows one list row for each blocked friend. Each row holds a user key, which is turned into a
 * UserInfo through UserManager and drawn into a reused row. Rows are inflated once and then
 * recycled, so getView resets every view whose state depends on position: the section header and
 * top divider on the first row, and the bottom divider on the last. Each filled row shows a
 * profile thumbnail and the user name. It also shows two action labels whose click listeners,
 * DeleteFriendClickListener and BlockFriendsClickListener, are bound to that row's user.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public final class BlockFriendsAdapter extends BaseAdapter {
	final BlockFriendsActivity activity;
	/**
	 * User keys in display order. The constructor takes a raw list, so the element type is not
	 * checked when the list is stored.
	 */
	ArrayList<String> items;

	public BlockFriendsAdapter(BlockFriendsActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an item's id changes when rows above it are removed.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		Context ctx = activity;
		// Only a freshly inflated row sets up the thumbnail's corner radius, border and default
		// image. A recycled row keeps these from its earlier use.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.dontalk_friends_list_item, null);

			RoundedImageView thumb = (RoundedImageView) view.findViewById(R.id.iv_dontalk_friends_list_item_profile);
			thumb.setCornerRadius((float) Global.getPixels(ctx, 45.0f));
			thumb.setBorderWidth(Global.getPixels(ctx, 0.5f));
			thumb.setBorderColor(ctx.getResources().getColor(R.color.dontalk_divide_line));
			DrawableLoader.setImageView(ctx, thumb, "img_profile_default_s_01");
		}

		// If this lookup returns null, the header and dividers are still set. The thumbnail, name
		// and buttons then keep whatever a recycled row last showed.
		UserInfo uf = UserManager.getInstance().getUserInfo(ctx, items.get(position));
		
		View tag_layout = view.findViewById(R.id.ll_dontalk_main_item_tag);
		View tag_divide_view = view.findViewById(R.id.v_dontalk_friends_list_item_top_divider);
		// Only row 0 shows the section header. Its top divider is made invisible rather than gone,
		// so it still takes up its space.
		if (position == 0) {
			tag_layout.setVisibility(View.VISIBLE);
			TextView tag_name = (TextView) view.findViewById(R.id.tv_dontalk_main_item_tag_name);
			tag_name.setText(R.string.dontalk_block_friends_list);
			tag_divide_view.setVisibility(View.INVISIBLE);
		} else {
			tag_layout.setVisibility(View.GONE);
			tag_divide_view.setVisibility(View.VISIBLE);
		}
		
		View footerView = view.findViewById(R.id.v_dontalk_friends_list_item_bottom_divider);
		// The bottom divider appears only on the last row. For a list of 3, position 2 gives
		// position + 1 == 3 == getCount().
		if (getCount() == position + 1) { 
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.INVISIBLE);
		}
		
		if (uf != null) {
			Context context = activity;

			RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.iv_dontalk_friends_list_item_profile);

			
			if(uf.isDropOut()) {
				DrawableLoader.setImageView(context, iv, "img_profile_default_t_non");
			}
			boolean is_profile_multimedia = false;
			// Prefers the small thumbnail key and falls back to the regular one. The flag records
			// the fallback so the image is loaded at the matching size.
			String thumbKey = uf.getDefaultSmallThumbnailPhotoKey(context);
			if (thumbKey == null) {
				thumbKey = uf.getDefaultThumbnailPhotoKey(context);
				is_profile_multimedia = true;
			}
			if (thumbKey != null) {
	        	int profileWidth = UserManager.SMALL_THUMB_WIDTH;
	        	int profileHeight = UserManager.SMALL_THUMB_HEIGHT;
				// no small thumbnail, so the regular one is loaded at its own size
				if(is_profile_multimedia) {
					profileWidth = UserManager.THUMB_WIDTH;
					profileHeight = UserManager.THUMB_HEIGHT;
				}
				// The literal key "no_thumbnail" means there is no picture to load. The row
				// instead shows a background chosen from the user's index, with a fixed movie icon
				// set on top.
				if ("no_thumbnail".equals(thumbKey)) {
					int useridx = Global.Int(uf.useridx());
					String drawableKey = Global.chooseDefaultSmallThumbBackground(useridx);
					DrawableLoader.setImageView(context, iv, drawableKey);
					iv.setImageResource(R.drawable.profile_default_movie_icon);
				} else {
					// The image is loaded asynchronously. The callback receives the view and the
					// user so it can finish the row once the image arrives.
					ImageLoader.loadInto(iv, thumbKey, profileWidth, profileHeight, new ProfileImageLoadCallback(activity, iv, uf));
				}
			} else { 
				// With neither key available, the same index-based background is used, but without
				// the movie icon.
				int useridx = Global.Int(uf.useridx());
				String drawableKey = Global.chooseDefaultSmallThumbBackground(useridx);
				DrawableLoader.setImageView(context, iv, drawableKey);
			}
	
			TextView nametv = (TextView) view.findViewById(R.id.tv_dontalk_friends_list_item_name);
			nametv.setText(uf.getUserName(activity));

			
			// The message label is hidden on every filled row of this list.
			view.findViewById(R.id.tv_dontalk_friends_list_item_message).setVisibility(View.GONE);
			
			TextView deletefriend = (TextView)view.findViewById(R.id.tv_dontalk_friends_list_item_block);
			deletefriend.setVisibility(View.VISIBLE);
			deletefriend.setText(activity.getString(R.string.menu_delete));
			final View.OnClickListener deletefriendClick = new DeleteFriendClickListener(activity, uf);
			deletefriend.setOnClickListener(deletefriendClick);
			
			TextView blockfriend = (TextView)view.findViewById(R.id.tv_dontalk_friends_list_item_hide);
			blockfriend.setVisibility(View.VISIBLE);
			blockfriend.setText(activity.getString(R.string.dontalk_hidden_friends_block_cancel));
			final View.OnClickListener blockfriendClick = new BlockFriendsClickListener(activity, uf);
			blockfriend.setOnClickListener(blockfriendClick);
	        
		}

		return view;
	}

}
