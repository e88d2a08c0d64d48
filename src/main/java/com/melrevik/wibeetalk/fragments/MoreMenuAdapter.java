/*
 * Lays out the more menu as a grid: each list row holds a list of MoreInfo entries shown in four
 * fixed slots of one inflated row layout. getView first blanks all slots, then fills one slot per
 * valid entry with an icon, title, colour and badge, and wires each filled slot to the fragment's
 * shared click listener. Icons come from a remote URL through ImageLoader and
 * MoreMenuIconLoadCallback, or else from a built-in drawable picked by the entry's id.
 */
package com.melrevik.wibeetalk.fragments;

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
import com.melrevik.wibeetalk.domains.MoreInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MoreMenuAdapter extends ArrayAdapter<ArrayList<MoreInfo>>
{
	final MoreFragment fragment;
	
	public MoreMenuAdapter(final MoreFragment fragment, final Context context, final List<ArrayList<MoreInfo>> items)
	{
		super(context, android.R.id.text1, items);
		this.fragment = fragment;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		final ArrayList<MoreInfo> rowItems = this.getItem(position);
		
		// initialize view
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dontalk_more_list_item, null);
			convertView.setOnClickListener(null);
		}
		
		// Every slot is hidden and unwired before filling, because a recycled convertView still
		// carries the previous row's entries and listeners; without this, a shorter row would show
		// stale items.
		final View item1View = convertView.findViewById(R.id.dontalk_more_list_item1);
		item1View.setOnClickListener(null);
		item1View.setVisibility(View.INVISIBLE);
		
		final View item2View = convertView.findViewById(R.id.dontalk_more_list_item2);
		item2View.setOnClickListener(null);
		item2View.setVisibility(View.INVISIBLE);
		
		final View item3View = convertView.findViewById(R.id.dontalk_more_list_item3);
		item3View.setOnClickListener(null);
		item3View.setVisibility(View.INVISIBLE);
		
		final View item4View = convertView.findViewById(R.id.dontalk_more_list_item4);
		item4View.setOnClickListener(null);
		item4View.setVisibility(View.INVISIBLE);
		
		// A null or empty row returns with all four slots hidden.
		if (rowItems == null || rowItems.size() <= 0) {
			return convertView;
		}
		
		// fill with data
		for (int i = 0; i < rowItems.size(); i++) {
			final MoreInfo info = rowItems.get(i);
			// A null entry or one without an id leaves its slot hidden, and the other entries keep
			// their own slots, since the slot comes from the index.
			if (info == null || info.getMoreId() == null) {
				continue;
			}
			
			View itemView = null;
			// The slot is the index modulo 4: in a row of three, indexes 0, 1 and 2 fill the first
			// three slots and slot four stays hidden.
			switch (i % 4) {
				case 0:
					itemView = item1View;
					break;
				case 1:
					itemView = item2View;
					break;
				case 2:
					itemView = item3View;
					break;
				case 3:
					itemView = item4View;
					break;
				default:
					break;
			}
			
			itemView.setVisibility(View.VISIBLE);
			
			// set image icon
			String iconUrl = null;
			final HashMap<String, String> icons = info.getIcon();
			if (icons != null) {
				iconUrl = icons.get("default");
			}
			
			final ImageView iconView = (ImageView)itemView.findViewById(R.id.iv_dontalk_more_item_icon);
			final int iconSize = Global.getPixels(fragment.getActivity(), 44.0F);
			if (iconUrl != null) {
				ImageLoader.loadImage(iconView, iconUrl, iconSize, iconSize,
					new MoreMenuIconLoadCallback(this, iconView));
			} else {
				// Without a default URL, only three ids get a built-in icon; any other id keeps
				// whatever drawable the reused ImageView last showed.
				if ("moreMenuSetting".equals(info.getMoreId())) {
					iconView.setImageResource(R.drawable.more_ic_setting);
				} else if ("moreMenuNotice".equals(info.getMoreId())) {
					iconView.setImageResource(R.drawable.more_ic_notice);
				} else if ("moreMenuEmoticon".equals(info.getMoreId())) {
					iconView.setImageResource(R.drawable.more_ic_emoticon);
				}
			}
			
			// set title
			final String title = fragment.resolveDisplayName(info);
			final TextView nameView = (TextView)itemView.findViewById(R.id.tv_dontalk_more_item_name);
			nameView.setText(title);
			
			// set color
			if (info.getFontColor() != null && !info.getFontColor().isEmpty()) {
				// The font colour is stored as hex digits without the hash, so "ff0000" becomes
				// "#ff0000". A missing or empty value falls back to #5d5d5d, and a malformed one
				// makes Color.parseColor throw.
				nameView.setTextColor(Color.parseColor("#" + info.getFontColor()));
			} else {
				nameView.setTextColor(Color.parseColor("#5d5d5d"));
			}
			
			// set new badge
			final View newBadge = itemView.findViewById(R.id.v_dontalk_more_new);
			if (info.getBadge() > 0) {
				newBadge.setVisibility(View.VISIBLE);
			} else {
				newBadge.setVisibility(View.INVISIBLE);
			}
			
			// set data
			itemView.setTag(info);
			itemView.setOnClickListener(fragment.itemClickListener);
		}
		
		return convertView;
	}
	
}
