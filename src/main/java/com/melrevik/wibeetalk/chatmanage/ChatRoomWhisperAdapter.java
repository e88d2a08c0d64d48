/*
 * Lists whisper targets as rows showing each member's thumbnail and name, marking selected rows
 * with a highlighted background and white text. Member details are fetched from the activity by
 * id. The selection is resynced with the activity's whisperTargets while rows are drawn, so
 * adapter and activity share selection state.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * The adapter for the whisper list.
 */
public final class ChatRoomWhisperAdapter extends BaseAdapter {
	/**
	 * The outer activity class
	 */
	final ChatRoomActivity activity;
	/**
	 * The list of whisper targets
	 */
	ArrayList<String> items;
	/**
	 * Ids of selected members; a row whose id is in this list gets the highlighted style.
	 */
	ArrayList<String> selectedUsers;
	
	/**
	 * Creates new instance
	 */
	public ChatRoomWhisperAdapter(ChatRoomActivity activity, ArrayList<String> items) {
		this.activity = activity;
		this.items = items;
		this.selectedUsers = new ArrayList<String>();
		// A null list becomes empty so getCount and getItem need no null checks.
		if (this.items == null)
			this.items = new ArrayList<String>();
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.dontalk_chatroom_title_whisper_item,
				null);
		UserInfo info = activity.getMemberInfo(items.get(position));
		final TextView tvUserName = (TextView)convertView.findViewById(
			R.id.tv_dontalk_chatroom_title_whisper_item_text);
		if (info != null) {
			// Setup thumbnail picture
			boolean smallThumb = false;
			// The small thumbnail is preferred; smallThumb records which key was found so the
			// matching size is used when loading.
			String thumbUrl = info.getDefaultSmallThumbnailPhotoKey(activity);
			if (thumbUrl != null)
				smallThumb = true;
			else
				thumbUrl = info.getDefaultThumbnailPhotoKey(activity);
			RoundedImageView ivUserImage = (RoundedImageView)convertView.findViewById(
				R.id.iv_dontalk_chatroom_title_whisper_item_image);
			ivUserImage.setCornerRadius((float)Global.getPixels(activity.getApplicationContext(), 12.5f));
			ivUserImage.setBorderColor(Color.parseColor("#ffffff"));
			ivUserImage.setBorderWidth(Global.getPixels(activity, 1.0f));
			// A placeholder is set before any download: a default background chosen from the user
			// id, or a fixed image for dropped-out users.
			if (!info.isDropOut()) {
				String defaultBg = Global.chooseDefaultSmallThumbBackground(
					Global.Int(info.useridx()));
				DrawableLoader.setImageByName(activity, ivUserImage, defaultBg);
			} else {
				DrawableLoader.setImageByName(activity, ivUserImage,
					"img_profile_default_t_non");
			}
			if (thumbUrl != null) {
				// if user has setup custom profile picture, load it
				if ("no_thumbnail".equals(thumbUrl)) {
					ivUserImage.setImageResource(R.drawable.profile_default_movie_icon);
				} else {
					if (smallThumb) {
						ImageLoader.load(ivUserImage, thumbUrl, UserManager.SMALL_THUMB_WIDTH,
							UserManager.SMALL_THUMB_HEIGHT);
					} else {
						ImageLoader.load(ivUserImage, thumbUrl, UserManager.THUMB_WIDTH,
							UserManager.THUMB_HEIGHT);
					}
				}
			}
			tvUserName.setText(info.getUserName(activity));
		}
		if (this.selectedUsers != null) {
			// Resync the selection with the activity's whisper targets when their counts differ.
			if (activity.whisperTargets != null && this.selectedUsers.size() > 0) {
				if (this.selectedUsers.size() != activity.whisperTargets.size()) {
					this.selectedUsers.clear();
					this.selectedUsers.addAll(activity.whisperTargets);
				}
			}
			// Both branches set background and text color, since a recycled view may still carry
			// the other style.
			if (this.selectedUsers.contains(items.get(position))) {
				convertView.setBackgroundResource(R.drawable.chat_btn_whisper_s);
				tvUserName.setTextColor(Color.parseColor("#ffffff"));
			} else {
				convertView.setBackgroundResource(R.drawable.chat_btn_whisper);
				tvUserName.setTextColor(Color.parseColor("#323232"));
			}
		}
		return convertView;
	}
}
