/*
 * Builds the "more" menu from the entries that PreferenceStore returns for the current activity.
 * Entries whose menu position is TOP go into a header with up to four slots, and the rest are
 * packed into rows of four for MoreMenuAdapter. populateMenu needs listView, so it runs from
 * onCreateView after inflation, and it ends by calling the Refreshable callback, if one is set.
 * The bottom padding state is kept in a flag so it can be reapplied on each resume, even if it was
 * requested before the list existed.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.MoreInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Header slots, rows and padding all act on the single listView inflated in onCreateView.
 */
public class MoreFragment extends Fragment {
	
	ListView listView;
	MoreMenuAdapter adapter;
	
	Refreshable callback;
	
	List<MoreInfo> moreInfos;
	
	View headerView;
	
	/**
	 * Records the last padding request so onResume can restore it on a freshly created list.
	 */
	boolean bottomPadded = false;
	
	boolean detached = false;
	
	public MoreFragment() {
		// With the instance retained, fields survive a configuration change, but onCreateView
		// still runs again and rebuilds listView and its adapter.
		setRetainInstance(true);
	}

	public final void setCallback(Refreshable cb) {
		this.callback = cb;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.dontalk_more_view, container, false);
		
		listView = (ListView) contentView.findViewById(R.id.lv_dontalk_more_listview);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		populateMenu();
		
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A padding request made while listView was null only set the flag, so the padding is
		// applied here.
		if (bottomPadded) {
			applyBottomPadding();
		} else {
			clearBottomPadding();
		}
	}
	
	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}
	
	@Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}

	View.OnClickListener itemClickListener = new MoreMenuClickListener(this);
	
	/**
	 * Returns without changes while the fragment has no activity, because both the preference
	 * lookup and the adapter need it.
	 */
	public final void populateMenu() {
		if (this.getActivity() == null) {
			return;
		}
		
        moreInfos = PreferenceStore.getInstance().getMoreInfos(this.getActivity());

        ArrayList<MoreInfo> topMenu = new ArrayList<MoreInfo>();
    	List<MoreInfo> alignMenu = new ArrayList<MoreInfo>();
    	for (MoreInfo info: moreInfos) {
    		// A null entry, or one without a position, fails this test and is placed in the grid
    		// rows instead of the header.
    		if (info != null && info.getMenuPosition() != null && info.getMenuPosition().equals(ListAlignment.TOP.name())) {
    			topMenu.add(info);
    		} else {
    			alignMenu.add(info);
    		}
    	}
    	
    	if (topMenu.size() > 0) {
    		addHeaderItems(topMenu);
    	}
    	
    	// Each element is one row of at most four entries.
    	List<ArrayList<MoreInfo>> menuList = new ArrayList<ArrayList<MoreInfo>>();
        
    	// the remaining items are grouped into rows of four
    	ArrayList<MoreInfo> menuInfos = null;
    	for (int i = 0; i < alignMenu.size(); i++) {
    		MoreInfo menuInfo = alignMenu.get(i);
    		int position = i % 4;
    		if (menuInfos == null) {
    			menuInfos = new ArrayList<MoreInfo>();
    		}
    		menuInfos.add(menuInfo);
    		
    		// For example, 10 entries give rows at i=3 and i=7 and leave two entries pending,
    		// which the check after the loop appends as a short last row: 4, 4, 2.
    		if (position == 3) {
    			menuList.add(menuInfos);
    			menuInfos = null;
    		}
    	}
    	
    	if (menuInfos != null) {
    		menuList.add(menuInfos);
    	}
        
    	// A new adapter replaces the previous one, so calling this again shows the current
    	// preference data in the rows.
    	adapter = new MoreMenuAdapter(this, this.getActivity(), menuList);
    	listView.setAdapter(adapter);
    	
    	if (callback != null) {
    		callback.refresh();
    	}
	}

	private void addHeaderItems(ArrayList<MoreInfo> topMenu) {
		if (topMenu.size() == 0) {
			return;
		}
		// If a header is already attached, it is kept as is, so repeated populateMenu calls never
		// stack a second header.
		if (listView.getHeaderViewsCount() > 0) {
			return;
		}
		
		int index = 0;
		// The slots are filled in order, and each guard tests the list size, so with two TOP items
		// only slots 1 and 2 are bound. The click listener reads the MoreInfo back from the view
		// tag.
		headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dontalk_more_platform_view_header, null);
		if (topMenu.size() > 0) {
			MoreInfo meunItem = topMenu.get(index++);
        	
			LinearLayout view = (LinearLayout) headerView.findViewById(R.id.ll_dontalk_more_platform_view_header_1);
        	bindHeaderItem(meunItem, (ImageView) headerView.findViewById(R.id.iv_dontalk_more_platform_view_header_1), (TextView) headerView.findViewById(R.id.tv_dontalk_more_platform_view_header_1));
        	view.setTag(meunItem);
        	view.setOnClickListener(itemClickListener);
		}
		
		if (topMenu.size() >= 2) {
			MoreInfo meunItem = topMenu.get(index++);
			
			LinearLayout view = (LinearLayout) headerView.findViewById(R.id.ll_dontalk_more_platform_view_header_2);
        	bindHeaderItem(meunItem, (ImageView) headerView.findViewById(R.id.iv_dontalk_more_platform_view_header_2), (TextView) headerView.findViewById(R.id.tv_dontalk_more_platform_view_header_2));
        	view.setTag(meunItem);
        	view.setOnClickListener(itemClickListener);
		}
		
		if (topMenu.size() >= 3) {
			MoreInfo meunItem = topMenu.get(index++);
			
			LinearLayout view = (LinearLayout) headerView.findViewById(R.id.ll_dontalk_more_platform_view_header_3);
        	bindHeaderItem(meunItem, (ImageView) headerView.findViewById(R.id.iv_dontalk_more_platform_view_header_3), (TextView) headerView.findViewById(R.id.tv_dontalk_more_platform_view_header_3));
        	view.setTag(meunItem);
        	view.setOnClickListener(itemClickListener);
		}
		// The fourth slot takes the fourth TOP item; any further TOP items are not shown.
		if (topMenu.size() >= 4) {
			MoreInfo meunItem = topMenu.get(index++);
			
			LinearLayout view = (LinearLayout) headerView.findViewById(R.id.ll_dontalk_more_platform_view_header_4);
        	bindHeaderItem(meunItem, (ImageView) headerView.findViewById(R.id.iv_dontalk_more_platform_view_header_4), (TextView) headerView.findViewById(R.id.tv_dontalk_more_platform_view_header_4));
        	view.setTag(meunItem);
        	view.setOnClickListener(itemClickListener);
		}
		
		listView.addHeaderView(headerView);
	}

	/**
	 * Loads the icon from the "default" entry of the icon map at a size of 60 passed through
	 * Global.getPixels, then sets the resolved name and text colour.
	 */
	private void bindHeaderItem(MoreInfo menuItem, ImageView icon, TextView textView) {
		String iconUrl = null;
        HashMap<String, String> iconUrls = menuItem.getIcon();
        if (iconUrls != null) {
        	iconUrl = iconUrls.get("default");
        }

		int iconSize = Global.getPixels(this.getActivity(), 60.0F);
        if (iconUrl != null) {
        	ImageLoader.loadImage(icon, iconUrl, iconSize, iconSize, new MoreIconLoadCallback(this, icon));
        }
        
        String name = resolveDisplayName(menuItem);
        
        textView.setText(name);

        String color = menuItem.getFontColor();
        // A stored value such as "ff0000" becomes "#ff0000". An empty or missing value falls back
        // to #5d5d5d. A string that Color.parseColor can't read makes it throw
        // IllegalArgumentException.
        if (color != null && !color.isEmpty()) {
        	textView.setTextColor(Color.parseColor("#" + color));
        } else {
        	textView.setTextColor(Color.parseColor("#5d5d5d"));
        }
	}

	/**
	 * Looks the name up by the country code first, then by the language, then by "default". For a
	 * ko_KR locale, that is "KR", then "ko". If all three miss, only the three built-in menu ids
	 * get a string resource, and any other entry returns null.
	 */
	final String resolveDisplayName(MoreInfo menuItem) {
		String name = null;
        if (menuItem.getName() != null) {
        	HashMap<String, String> names = menuItem.getName();
        	name = names.get(Locale.getDefault().getCountry());
        	if (name == null) {
        		name = names.get(Locale.getDefault().getLanguage());
        	}
        	if (name == null) {
        		name = names.get("default");
        	}
        }
        if (name == null) {
        	if ("moreMenuSetting".equals(menuItem.getMoreId())) {
        		name = getString(R.string.title_setting);
        	} else if ("moreMenuNotice".equals(menuItem.getMoreId())) {
        		name = getString(R.string.title_announce);
        	} else if ("moreMenuEmoticon".equals(menuItem.getMoreId())) {
        		name = getString(R.string.dontalk_emoticon);
        	}
        }
		return name;
	}
	
	/**
	 * Posting queues the runnable on the list's message queue, so it runs after pending layout.
	 * Before onCreateView has run, nothing happens.
	 */
	public final void refresh() {
        if (listView != null) {
        	listView.post(new MoreScrollToTopRunnable(this));
        }
	}
	
	/**
	 * The flag is set even when listView is null, so the next onResume applies the padding.
	 */
	public final void applyBottomPadding() {
		bottomPadded = true;
		if (listView != null) {
			listView.setPadding(0, 0, 0, Global.getPixels(MoreFragment.this.getActivity(), 75.0F));
			listView.invalidate();
		}
	}

	public final void clearBottomPadding() {
		bottomPadded = false;
		if (listView != null) {
			listView.setPadding(0, 0, 0, 0);
			listView.invalidate();
		}
	}
}
