/*
 * Binds a list of user id strings to views in one of two layouts chosen at construction. Type 0 is
 * a list with one row per user. Otherwise it is a grid, where only the view at the first position
 * of each row is visible and holds one slot per user in that row, while the views for the row's
 * other positions collapse to GONE. Each row or slot shows the user's name, a placeholder, a
 * thumbnail fetched through ImageLoader with UserListThumbnailLoadCallback, and markers for the
 * current user and for users marked for delete. Inflated views are tracked weakly so recycleViews
 * can release them later.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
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
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends ArrayAdapter
{
	private Context context;
	private int viewType = 0;
	/**
	 * Weak references so the adapter does not keep inflated views alive; entries are only ever
	 * added, and one may hold null once its view is collected.
	 */
	private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();
	/**
	 * Slots per grid row; position % columnCount decides which positions lead a row, so it must be
	 * non-zero whenever the grid layout is used.
	 */
	private int columnCount;
	/**
	 * Checked by UserListThumbnailLoadCallback so late image results are dropped once set.
	 */
	boolean destroyed = false;
	UserSelectListener listener;
	public UserListAdapter(Context context, int type, int columnCnt)
	{
		super(context, 0);
		this.context = context;
		viewType = type;
		columnCount = columnCnt;
	}

	/**
	 * A reference may already be cleared; any exception is printed and the loop goes on, so one
	 * failing view does not stop the rest from being passed to GeneralUtils.recycleView.
	 */
	public final void recycleViews()
	{
		for(WeakReference<View> v: recycledViews)
		{
			try
			{
				GeneralUtils.recycleView(v.get());
			}
			catch(Exception e)
			{
				e.printStackTrace();

			}
		}
	}

	@Override
	public final Object getItem(int position)
	{
		// Items are user id strings, so getItem returns the id; a non-String item would fail the
		// cast in getUserId.
		return getUserId(position);
	}

	@Override
	public final int getCount()
	{
		return super.getCount();
	}

	public final String getUserId(int position)
	{
		return (String)super.getItem(position);
	}

	@Override
	public final int getPosition(Object item)
	{
		return 0;
	}

	/**
	 * Any earlier request on this ImageView is cancelled before a new one starts at UserManager's
	 * thumbnail size; the callback applies the result only while the adapter is not destroyed.
	 */
	private void loadThumbnail(ImageView imageView, String thumbnailURL)
	{

		ImageLoader.cancel(imageView);
		ImageLoader.load(imageView, thumbnailURL, UserManager.thumbnailWidth, UserManager.thumbnailHeight, new UserListThumbnailLoadCallback(this, imageView));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		String userId = getUserId(position);
		if(userId == null)
		{
			return null;
		}
		// A fresh view is inflated and styled here; a reused convertView is instead reshaped for
		// the grid in the else branch.
		if(convertView == null)
		{
			if(viewType == 0)
			{
				view = LayoutInflater.from(context).inflate(R.layout.dontalk_chatroom_user_list_item, null);
				ImageView iv = (RoundedImageView)view.findViewById(R.id.iv_dontalk_chatroom_user_list_item_profile_photo);
				if(iv != null)
				{
					((RoundedImageView)iv).setCornerRadius((float)Global.getPixels(context, 22.5f));
					((RoundedImageView)iv).setBorderWidth(Global.getPixels(context, 0.5f));
					((RoundedImageView)iv).setBorderColor(context.getResources().getColor(R.color.dontalk_divide_line));
				}
			}
			else
			{
				view = LayoutInflater.from(context).inflate(R.layout.dontalk_chatroom_user_grid_item, null);
				LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll_dontalk_chatroom_user_grid_item_frame);
				if(ll != null)
				{
					// the first item of each row holds the slots for the whole row
					if(position % columnCount == 0)
					{
						ll.setPadding((Global.getPixels(context, 1.5f)), (Global.getPixels(context, 6.0f)), 0, 0);
						int itemCount = columnCount;
						// The last row gets only as many slots as users remain: with columnCount 3
						// and 7 users, positions 0 and 3 get 3 slots each and position 6 gets 7 -
						// 6 = 1.
						if(getCount() - position < columnCount)
							itemCount = getCount() - position;
						for(int i = 0; i < itemCount; i++)
						{
							View item = LayoutInflater.from(context).inflate(R.layout.dontalk_chatroom_user_grid_item_slot, null);
							ll.addView(item);
							ImageView iv = (RoundedImageView)item.findViewById(R.id.iv_dontalk_chatroom_user_grid_item_slot_profile_photo);
							((RoundedImageView)iv).setCornerRadius((float)Global.getPixels(context, 35.0f));
							((RoundedImageView)iv).setBorderWidth(Global.getPixels(context, 0.5f));
							((RoundedImageView)iv).setBorderColor(context.getResources().getColor(R.color.dontalk_divide_line));
						}
					}
					else
					{
						// Non-leading positions draw nothing themselves, because their users
						// appear in the slots of the row's first view.
						ll.setVisibility(View.GONE);
						ll.setPadding(0, 0, 0, 0);
					}
				}
			}
			recycledViews.add(new WeakReference<View>(view));
		}
		else
		{
			// Only grid views need reshaping on reuse, since a view built for one position may
			// return for a leading position with a different slot count, or for a non-leading one.
			if(viewType == 1)
			{
				LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.ll_dontalk_chatroom_user_grid_item_frame);
				if(ll != null)
				{
					if(position % columnCount == 0)
					{
						ll.setVisibility(View.VISIBLE);
						ll.setPadding((Global.getPixels(context, 1.5f)), (Global.getPixels(context, 6.0f)), 0, 0);
						int childCount = ll.getChildCount();
						int itemCount = columnCount;
						if(getCount() - position < columnCount)
							itemCount = getCount() - position;
						// Extra slots are removed from the front and missing ones appended, so the
						// frame ends with exactly itemCount slots; a 3-slot view reused for a last
						// row of 1 drops two.
						if(childCount > itemCount)
						{
							int removeCount = childCount - itemCount;
							for(int i = 0; i < removeCount; i++)
							{
								ll.removeViewAt(0);
							}
						}
						else if(itemCount > childCount)
						{
							int addCount = itemCount - childCount;
							for(int i = 0; i < addCount; i++)
							{
								View item = LayoutInflater.from(context).inflate(R.layout.dontalk_chatroom_user_grid_item_slot, null);
								ll.addView(item);
								ImageView iv = (RoundedImageView)item.findViewById(R.id.iv_dontalk_chatroom_user_grid_item_slot_profile_photo);
								((RoundedImageView)iv).setCornerRadius((float)Global.getPixels(context, 35.0f));
								((RoundedImageView)iv).setBorderWidth(Global.getPixels(context, 0.5f));
								((RoundedImageView)iv).setBorderColor(context.getResources().getColor(R.color.dontalk_divide_line));
							}
						}
					}
					else
					{
						if(ll.getChildCount() > 0)
						{
							// A non-leading position must hold no slots; its frame is set to GONE
							// during binding below.
							ll.removeAllViews();
						}
					}
				}
			}
		}
		view.setTag(position);

		if(viewType == 0)
		{
			ImageView profileImgView = (ImageView)view.findViewById(R.id.iv_dontalk_chatroom_user_list_item_profile_photo);
			TextView profileNameView = (TextView)view.findViewById(R.id.tv_dontalk_chatroom_user_list_item_profile_name);
			View meView = view.findViewById(R.id.view_dontalk_chatroom_user_list_item_profile_photo_me);
			View deleteView = view.findViewById(R.id.view_dontalk_chatroom_user_list_item_profile_photo_delete);
			String thumbnail = null;
			String name = null;
			if(profileImgView != null || profileNameView != null || meView != null || deleteView != null)
			{
				UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userId);
				thumbnail = userInfo.getDefaultSmallThumbnailPhotoKey(context);
				name = userInfo.getUserName(context);
				// The placeholder is set first: drop-out users get a fixed image, others one
				// chosen from their numeric id, and a thumbnail load below may replace it.
				if(userInfo.isDropOut()) {
					DrawableLoader.loadByName(context, profileImgView, "img_profile_default_t_non");
				}else {
					DrawableLoader.loadByName(context, profileImgView, Global.chooseDefaultSmallThumbBackground(Global.Int(userId)));
				}

				profileNameView.setText(name);
				// Cancelled before the key check, so a pending load from this view's earlier
				// position cannot overwrite the new image; a null key leaves only the placeholder.
				ImageLoader.cancel(profileImgView);
				if(thumbnail != null)
				{
					// "no_thumbnail" is a sentinel key that maps to a bundled icon instead of
					// being loaded.
					if("no_thumbnail".equals(thumbnail))
					{
						profileImgView.setImageResource(R.drawable.profile_default_movie_icon);
					}
					else
					{
						loadThumbnail(profileImgView, thumbnail);
					}
				}

				// The "me" marker shows only on the current user's own entry, matched by comparing
				// id strings.
				if(UserManager.getInstance().getMyInfo().useridx().equals(userId))
				{
					meView.setVisibility(View.VISIBLE);
				}
				else
				{
					meView.setVisibility(View.GONE);
				}

				if(UserManager.getInstance().isMarkedForDelete(userId))
				{
					deleteView.setVisibility(View.VISIBLE);
				}
				else
				{
					deleteView.setVisibility(View.GONE);
				}

				// A new listener is made on each bind so it carries this row's current position.
				view.setOnClickListener(new UserListClickListener(this, position));
			}
		}
		else
		{
			LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll_dontalk_chatroom_user_grid_item_frame);
			if(ll != null)
			{
				// Only the leading view binds users, filling slot i with the user at position + i.
				if(position % columnCount == 0)
				{
					int size = columnCount;
					if(getCount() - position < columnCount)
						size = getCount() - position;
					ll.setVisibility(View.VISIBLE);
					for(int i = 0; i < size; i++)
					{
						int itemIdx = position + i;
						View itemView = null;
						// Slots beyond the frame's child count are skipped, so a frame with too
						// few children binds fewer users instead of failing.
						if(i < ll.getChildCount())
						{
							itemView = ll.getChildAt(i);
						}
						if(itemView == null)
						{
							continue;
						}
						ImageView profileImgView = (ImageView)itemView.findViewById(R.id.iv_dontalk_chatroom_user_grid_item_slot_profile_photo);
						TextView profileNameView = (TextView)itemView.findViewById(R.id.tv_dontalk_chatroom_user_grid_item_slot_profile_name);
						View meView = itemView.findViewById(R.id.view_dontalk_chatroom_user_grid_item_slot_profile_photo_me);
						View deleteView = itemView.findViewById(R.id.view_dontalk_chatroom_user_grid_item_slot_profile_photo_delete);
						View photoFrame = itemView.findViewById(R.id.rl_dontalk_chatroom_user_grid_item_slot_profile_photo_layout);
						photoFrame.setVisibility(View.VISIBLE);
						profileNameView.setVisibility(View.VISIBLE);
						String thumbnail = null;
						String name = null;
						{
							UserInfo userInfo = UserManager.getInstance().getUserInfo(context, getUserId(itemIdx));
							// Grid slots use the default thumbnail key, while list rows use the
							// small one; the placeholder background is chosen the same way in
							// both.
							thumbnail = userInfo.getDefaultThumbnailPhotoKey(context);
							name = userInfo.getUserName(context);
							if(userInfo.isDropOut()) {
								DrawableLoader.loadByName(context, profileImgView, "img_profile_default_t_non");
							}else {
								DrawableLoader.loadByName(context, profileImgView, Global.chooseDefaultSmallThumbBackground(Global.Int(getUserId(itemIdx))));
							}

							if(UserManager.getInstance().getMyInfo().useridx().equals(getUserId(itemIdx)))
							{
								meView.setVisibility(View.VISIBLE);
							}
							else
							{
								meView.setVisibility(View.GONE);
							}

							if(UserManager.getInstance().isMarkedForDelete(getUserId(itemIdx)))
							{
								deleteView.setVisibility(View.VISIBLE);
							}
							else
							{
								deleteView.setVisibility(View.GONE);
							}

							profileNameView.setText(name);
							ImageLoader.cancel(profileImgView);

							if(thumbnail != null)
							{
								if("no_thumbnail".equals(thumbnail))
								{
									profileImgView.setImageResource(R.drawable.profile_default_movie_icon);
								}
								else
								{
									loadThumbnail(profileImgView, thumbnail);
								}
							}
						}
						// Each slot reports its own absolute item index instead of the row
						// position; slot 2 of the row at position 3 reports index 5.
						itemView.setOnClickListener(new GridSlotClickListener(this, itemIdx));
					}
				}
				else
				{
					// Hides the views at non-leading positions, including reused ones whose slots
					// were removed above.
					ll.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
}
