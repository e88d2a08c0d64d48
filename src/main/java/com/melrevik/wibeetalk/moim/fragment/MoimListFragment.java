/*
 * Shows the user's joined moims in a grid that uses one column, two columns, or three in landscape
 * when the grid type is chosen; type 1 leaves out the moim set by setCurrentMoimIdx. onCreateView
 * builds the views and the adapter around visibleMoimIds, fills that list from MoimCache, and then
 * asks MoimCache for the user's moims through loadMoimList and MoimListLoadCallback. refreshViews
 * lays the grid out again through updateColumns and toggles the empty view. visibleMoimIds is
 * shared with the adapter and rebuilt in place in onResume, and allMoimIds is the list sent to the
 * sliding screen. Item clicks, swipe refresh and popup choices go to helper listener classes that
 * receive this fragment, and the package-visible open, toggle and load methods can be reached from
 * them.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.activity.MoimActivity;
import com.melrevik.wibeetalk.moim.activity.MoimCreateActivity;
import com.melrevik.wibeetalk.moim.activity.MoimIndexListener;
import com.melrevik.wibeetalk.moim.activity.MoimSlidingActivity;
import com.melrevik.wibeetalk.moim.adapter.MoimListAdapter;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.tools.CustomGridView;
import com.melrevik.wibeetalk.moim.view.MoimListItemActionListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class MoimListFragment extends Fragment
{
	/**
	 * Each value is both a stored list-type preference and the column count handed to the grid: 1
	 * column for list, 2 for grid in portrait, 3 for grid in landscape. updateColumns picks
	 * landscapeGridViewType from the orientation; it is not read from the preference.
	 */
	public static int listViewType = 1;
	public static int gridViewType = 2;
	public static int landscapeGridViewType = 3;
	/**
	 * 0 for the main moim list, 1 for the list that leaves out the current moim
	 */
	int viewType = 0;
	MoimListAdapter adapter;
	/**
	 * This is the full id list sent to the sliding screen. In onResume its first entry is put
	 * ahead of the joined ids for viewType 0.
	 */
	ArrayList<Long> allMoimIds = new ArrayList<Long>();
	/**
	 * The adapter receives this same list object, so it is changed in place with clear, addAll and
	 * remove, and notifyDataSetChanged follows each change.
	 */
	ArrayList<Long> visibleMoimIds = new ArrayList<Long>();
	/**
	 * Set in onDestroy. The load, padding and activity-result methods return early once it is
	 * true.
	 */
	boolean destroyed = false;
	/**
	 * Listener for moim index
	 */
	MoimIndexListener host;
	/**
	 * the current moim idx
	 */
	long currentMoimIdx = -1;
	/**
	 * the view to add new moim
	 */
	private View addMoimButton;
	/**
	 * denotes the moim list has bottom padding or not
	 */
	boolean hasBottomPadding = false;

	/**
	 * the progress bar
	 */
	View progressBar;
	/**
	 * the swiperefresh layout
	 */
	CustomSwipeRefreshLayout swipeLayout;
	/**
	 * the grid view
	 */
	private CustomGridView gridView;

	/**
	 * Shown only for viewType 0 when no ids are visible. onCreateView sets its icon, text and
	 * button.
	 */
	private View emptyView;

	private View emptyIcon;

	private TextView emptyCommentText;

	private TextView emptyButton;
	
	/**
	 * Footer row under the grid. Its progress bar starts INVISIBLE, so the row keeps its height.
	 */
	private View footerView;

	/**
	 * Constructor
	 * 
	 */
	public MoimListFragment(int viewType, MoimIndexListener host)
	{
		super();
		// host is kept only in the field. A fragment rebuilt through the no-argument constructor
		// therefore has a null host.
		this.viewType = viewType;
		this.host = host;
		// Kept in the arguments too, so a list that the system rebuilds keeps its type.
		Bundle arguments = new Bundle();
		arguments.putInt("viewType", viewType);
		setArguments(arguments);
	}
	
	/**
	 * Constructor
	 * 
	 */
	public MoimListFragment()
	{
		// Gives type 0 with no host. onCreate then replaces viewType with the value stored in the
		// arguments.
		this(0, null);
	}

	/**
	 * Sets the current open moim idx
	 * 
	 * @param moimIdx
	 */
	public final void setCurrentMoimIdx(long moimIdx)
	{
		// The id is also written into the arguments so that onCreate restores it. For viewType 1
		// the id is dropped from the visible list at once. The long is boxed to a Long, so
		// remove(Object) removes the first matching id rather than treating the value as an index.
		this.currentMoimIdx = moimIdx;
		getArguments().putLong("currentMoimIdx", moimIdx);
		if (viewType == 1)
		{
			if (visibleMoimIds.contains(moimIdx))
				visibleMoimIds.remove(moimIdx);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		destroyed = false;
		super.onCreate(savedInstanceState);
		// The arguments win over the constructor values. currentMoimIdx falls back to -1 when
		// setCurrentMoimIdx was never called.
		viewType = getArguments().getInt("viewType");
		currentMoimIdx = getArguments().getLong("currentMoimIdx", -1);
	}

	@Override
	public void onDestroy()
	{
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.moim_list_view_layout, container, false);
		// Setting even a null listener marks the root clickable, so taps on empty space stop here
		// and don't reach the views underneath.
		rootView.setOnClickListener(null);
		addMoimButton = rootView.findViewById(R.id.view_moim_list_view_layout_add_moim_btn);
		swipeLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.srl_moim_list_view_layout_swipe_layout);
		progressBar = rootView.findViewById(R.id.custom_progressbar);
		gridView = (CustomGridView) rootView.findViewById(R.id.lv_moim_list_view_layout_list);
		emptyView = rootView.findViewById(R.id.view_moim_list_empty_view_layout);
		emptyIcon = emptyView.findViewById(R.id.view_moim_list_empty_view_layout_icon);
		emptyCommentText = (TextView) emptyView.findViewById(R.id.tv_moim_list_empty_view_layout_comment);
		emptyButton = (TextView) emptyView.findViewById(R.id.tv_moim_list_empty_view_layout_button);
		// Type 1 gets no pull to refresh and no add button. Type 0 gets pull to refresh. The add
		// button is hidden in both types, and only type 0 gets its click listener.
		if (viewType == 1)
		{
			swipeLayout.setSwipeEnabled(false);
			swipeLayout.setOnRefreshListener(null);
			addMoimButton.setVisibility(View.GONE);
			addMoimButton.setOnClickListener(null);
		}
		else
			if (viewType == 0)
			{
				swipeLayout.setSwipeEnabled(true);
				swipeLayout.setOnRefreshListener(refreshListener);
				addMoimButton.setVisibility(View.GONE);
				addMoimButton.setOnClickListener(addMoimClickListener);
				if (!destroyed && emptyButton != null)
				{
					// Sets a first visibility for the empty button: shown only when the config
					// flag is off and the user has idType 3. refreshViews, called further down,
					// sets it again.
					if (!Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE
							&& UserManager.getInstance().getCurrentUser().getIdType() == 3)
					{
						emptyButton.setVisibility(View.VISIBLE);
					}
					else
					{
						emptyButton.setVisibility(View.GONE);
					}
				}
				emptyIcon.setBackgroundResource(R.drawable.ic_moim_empty01);
				emptyCommentText.setText(getString(R.string.wibeetalk_moim_list_empty_comment));
				emptyButton.setText(getString(R.string.wibeetalk_moim_start));
				emptyButton.setOnClickListener(startMoimClickListener);
			}
		// initialize the displaying moims
		if (MoimCache.getInstance().getJoinedMoimIdxs() != null && !MoimCache.getInstance().getJoinedMoimIdxs().isEmpty())
		{
			// If the cache has no joined ids, visibleMoimIds keeps what it already held, which is
			// empty on first creation.
			visibleMoimIds.clear();
			visibleMoimIds.addAll(MoimCache.getInstance().getJoinedMoimIdxs());
			if (viewType == 1)
			{
				if (visibleMoimIds.contains(currentMoimIdx))
					visibleMoimIds.remove(currentMoimIdx);
			}
		}
		if (getActivity() != null)
		{
			// The footer is inflated only when there is an activity; without one, no footer is
			// added.
			footerView = LayoutInflater.from(getActivity()).inflate(R.layout.moim_time_line_footer_view_layout, null);
			footerView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar).setVisibility(View.INVISIBLE);
			gridView.addFooterView(footerView);
		}
		// The adapter gets the same visibleMoimIds object that this fragment later edits in place.
		adapter = new MoimListAdapter(getActivity(), visibleMoimIds, viewType);
		adapter.setItemClickListener(itemListener);
		gridView.setAdapter(adapter);
		if (getActivity() != null)
		{
			// recommend moim caching
			MoimCache.getInstance().requestRecommendMoims(getActivity());
		}
		// Runs before the server request so that cached moims, or the empty view, appear at once.
		refreshViews();
		// requests server for moim list
		if (Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE)
		{
			// With the flag on, idType 1 and 3 both load the list; with it off, only idType 1
			// does. Other users send no request here.
			if (UserManager.getInstance().getCurrentUser().getIdType() == 1
					|| UserManager.getInstance().getCurrentUser().getIdType() == 3)
			{
				loadMoimList(false);
			}
		}
		else if (UserManager.getInstance().getCurrentUser().getIdType() == 1)
		{
			loadMoimList(false);
		}
		return rootView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// A rotation can change the grid from 2 to 3 columns, so columns, padding and spacing are
		// computed again.
		refreshViews();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Updates the grid columns, paddings and item width
	 * 
	 */
	private void updateColumns()
	{
		if (getActivity() == null)
			return;
		// The column count defaults to 1. A grid preference with an orientation that is neither
		// landscape nor portrait also ends at 1.
		int column = listViewType;
		int selectedIndex = -1;
		if (PreferenceStore.getInstance().getMoimListType(getActivity()) == listViewType)
		{
			column = listViewType;
		}
		else
			if (PreferenceStore.getInstance().getMoimListType(getActivity()) == gridViewType)
			{
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					column = landscapeGridViewType;
				}
				else
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					{
						column = gridViewType;
					}
			}
		gridView.setNumColumns(column);
		// For 1 or 2 columns, spacing and padding use 10. Type 0 pads the swipe layout, with top
		// padding only when the grid has no items. Type 1 pads the grid itself, which replaces any
		// padding set by enableBottomPadding.
		if (column == listViewType || column == gridViewType)
		{
			// padding on swipe layout
			if (viewType == 0)
			{
				if (gridView.getItemCount() > 0)
				{
					swipeLayout.setPadding(Global.getPixels(getActivity(), 10), 0, Global.getPixels(getActivity(), 10), 0);
				}
				else
				{
					swipeLayout.setPadding(Global.getPixels(getActivity(), 10), Global.getPixels(getActivity(), 10), Global.getPixels(getActivity(), 10), 0);
				}
			}
			else
				if (viewType == 1)
				{
					// padding on gridview
					gridView.setPadding(Global.getPixels(getActivity(), 10), Global.getPixels(getActivity(), 10), Global.getPixels(getActivity(), 10), 0);
				}
			// spacing on gridview
			gridView.setVerticalSpacing(Global.getPixels(getActivity(), 10));
			gridView.setHorizontalSpacing(Global.getPixels(getActivity(), 10));
			if (column == gridViewType)
			{
				// Item width for 2 columns is the screen width minus 10 on each side, halved,
				// minus 20. For example, with a 1080 px screen and getPixels(…, 10) giving 30:
				// (1080 − 60) / 2 − 60 = 450. With one column, selectedIndex stays −1.
				selectedIndex = (Global.getScreenWidth(getActivity()) - Global.getPixels(getActivity(), 10) * 2) / gridViewType - Global.getPixels(getActivity(), 10) * 2;
			}
		}
		else
			if (column == landscapeGridViewType)
			{
				// padding on gridview
				if (viewType == 0)
				{
					swipeLayout.setPadding(Global.getPixels(getActivity(), 15), 0, Global.getPixels(getActivity(), 15), 0);
				}
				else
					if (viewType == 1)
					{
						gridView.setPadding(Global.getPixels(getActivity(), 15), Global.getPixels(getActivity(), 15), Global.getPixels(getActivity(), 15), 0);
					}
				gridView.setVerticalSpacing(Global.getPixels(getActivity(), 15));
				gridView.setHorizontalSpacing(Global.getPixels(getActivity(), 15));
				// Three columns divide getScreenHeight, not the width. For example, with a height
				// of 1920 and getPixels(…, 10) = 30: (1920 − 60) / 3 − 60 = 560. Spacing here uses
				// 15, but this formula still uses 10.
				selectedIndex = (Global.getScreenHeight(getActivity()) - Global.getPixels(getActivity(), 10) * 2) / landscapeGridViewType - Global.getPixels(getActivity(), 10) * 2;
			}
		if (adapter != null)
		{
			// setDisplayMode gets the column count, and setSelectedIndex gets the computed width,
			// or −1 for the list.
			adapter.setDisplayMode(column);
			adapter.setSelectedIndex(selectedIndex);
		}
	}

	/**
	 * Item action listener
	 */
	public MoimListItemActionListener itemListener = new MoimListItemListener(this);

	/**
	 * on moim add click listener
	 */
	OnClickListener addMoimClickListener = new MoimListClickListener(this);

	/**
	 * the wibeetalk start click listener
	 */
	OnClickListener startMoimClickListener = new WibeeAccountCheckClickListener(this);

	/**
	 * Swipe layout refresh listener
	 */
	OnRefreshListener refreshListener = new MoimListRefreshListener(this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Applies the remembered padding again, since enableBottomPadding or disableBottomPadding
		// may have run before the views existed.
		if (hasBottomPadding)
		{
			enableBottomPadding();
		}
		else
		{
			disableBottomPadding();
		}
		// Rebuilds the visible list from the cache on each resume. For example, with joined ids
		// [5, 7] and allMoimIds [9, 5, 7], type 0 shows [9, 5, 7], and type 1 with current moim 5
		// shows [7].
		visibleMoimIds.clear();
		visibleMoimIds.addAll(MoimCache.getInstance().getJoinedMoimIdxs());
		if (viewType == 1)
		{
			if (visibleMoimIds.contains(currentMoimIdx))
				visibleMoimIds.remove(currentMoimIdx);
		}
		else
		{
			if (allMoimIds != null && !allMoimIds.isEmpty())
			{
				visibleMoimIds.add(0, allMoimIds.get(0));
			}
		}
		refreshViews();
	}

	/**
	 * Refreshes the list
	 * 
	 */
	public final void refreshMoimList()
	{
		// Shows the swipe spinner in place of the center progress bar.
		loadMoimList(true);
	}

	/**
	 * Loads the moim list
	 * 
	 * @param swipeRefresh
	 *            denotes the request is from swipe refresh if true
	 */
	void loadMoimList(boolean swipeRefresh)
	{
		// Does nothing without an activity or after onDestroy, because the request needs the
		// activity as its context.
		if (getActivity() == null || destroyed)
			return;
		if (!swipeRefresh)
		{
			// A non-swipe load shows the center progress bar only when nothing is visible, so a
			// reload over a filled list shows no spinner.
			if (visibleMoimIds != null && !visibleMoimIds.isEmpty())
			{
				// do nothing
			}
			else
			{
				progressBar.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			swipeLayout.setRefreshing(true);
		}
		// MoimListLoadCallback is given this fragment and the swipe flag.
		MoimCache.getInstance().requestUserMoims(getActivity(), UserManager.getInstance().getUserId(), new MoimListLoadCallback(this, swipeRefresh));
	}

	/**
	 * Refresh the views
	 * 
	 */
	public final void refreshViews()
	{
		// update column
		updateColumns();
		// The empty view is hidden first. It is shown again only for type 0 with no visible ids,
		// so type 1 never shows it.
		emptyView.setVisibility(View.GONE);
		if (viewType == 0)
		{
			if (emptyView != null)
			{
				if (visibleMoimIds == null || visibleMoimIds.size() == 0)
				{
					emptyView.setVisibility(View.VISIBLE);
				}
				// Both branches keep the add button hidden. The empty view's button shows only for
				// users that onCreateView doesn't load for: any idType but 1 or 3 with the flag
				// on, and any idType but 1 with it off.
				int idType = UserManager.getInstance().getCurrentUser().getIdType();
				if (Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE)
				{
					if (idType == 1 || idType == 3)
					{
						addMoimButton.setVisibility(View.GONE);
						emptyButton.setVisibility(View.GONE);
					}
					else
					{
						addMoimButton.setVisibility(View.GONE);
						emptyButton.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (idType != 1)
					{
						addMoimButton.setVisibility(View.GONE);
						emptyButton.setVisibility(View.VISIBLE);
					}
					else
					{
						addMoimButton.setVisibility(View.GONE);
						emptyButton.setVisibility(View.GONE);
					}
				}
			}
		}
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	public final void enableBottomPadding()
	{
		if (destroyed)
			return;
		// The flag is stored before the activity and view checks, so onResume can apply it later.
		// A bottom padding of 75 replaces the grid's side and top padding, and the add button's
		// margin becomes 83.5.
		hasBottomPadding = true;
		if (getActivity() != null)
		{
			if (gridView != null)
			{
				gridView.setPadding(0, 0, 0, Global.getPixels(getActivity(), 75));
				gridView.invalidate();
				((RelativeLayout.LayoutParams) addMoimButton.getLayoutParams()).bottomMargin = Global.getPixels(getActivity(), 83.5f);
			}
		}
	}

	public final void disableBottomPadding()
	{
		if (destroyed)
			return;
		// Clears the grid padding and sets the add button's bottom margin to 8.5.
		hasBottomPadding = false;
		if (getActivity() != null)
		{
			if (gridView != null)
			{
				gridView.setPadding(0, 0, 0, 0);
				gridView.invalidate();
				((RelativeLayout.LayoutParams) addMoimButton.getLayoutParams()).bottomMargin = Global.getPixels(getActivity(), 8.5f);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (destroyed || getActivity() == null)
			return;
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10000 comes from openMoimCreateActivity, 10002 from openMoimSlidingActivity
		// and 10003 from openMoimActivity.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 10000:
				case 10002:
					// Reloads without the swipe spinner. The progress bar shows only if the list
					// is empty.
					loadMoimList(false);
					break;
				case 10001:
				case 10003:
					// the moim has changed its info; reload the moim list
					if (data != null && data.getBooleanExtra("moim_list_refresh", false))
					{
						loadMoimList(true);
					}
					// Runs even without the refresh extra, so changed cached info is redrawn
					// without a server call.
					if (adapter != null)
					{
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
		else
			if (resultCode == Activity.RESULT_CANCELED)
			{
				// A cancelled return from the sliding screen also reloads; other cancelled
				// requests do nothing.
				if (requestCode == 10002)
				{
					// try to reload
					loadMoimList(false);
				}
			}
	}

	/**
	 * Opens the sliding moim list, starting at the given moim if any
	 * 
	 * @param moimIdx
	 */
	void openMoimSlidingActivity(long moimIdx)
	{
		// Needs a non-empty allMoimIds. The whole list goes to the sliding screen, and −1 means no
		// starting moim, so that extra is left out.
		if (allMoimIds != null && !allMoimIds.isEmpty() && getActivity() != null && !destroyed)
		{
			Intent intent = new Intent(getActivity(), MoimSlidingActivity.class);
			intent.putExtra("moim_list", allMoimIds);
			if (moimIdx != -1)
			{
				intent.putExtra("current_moimIdx", moimIdx);
			}
			startActivityForResult(intent, 10002);
		}
	}

	/**
	 * Opens the moim
	 * 
	 * @param moimIdx
	 */
	void openMoimActivity(long moimIdx)
	{
		// Negative ids, including the −1 default, open nothing.
		if (moimIdx >= 0 && getActivity() != null)
		{
			Intent intent = new Intent(getActivity(), MoimActivity.class);
			intent.putExtra("moimIdx", moimIdx);
			startActivityForResult(intent, 10003);
		}
	}

	/**
	 * Shows the option popup of the moim
	 * 
	 * @param moimIdx
	 */
	void showMoimOptionPopup(long moimIdx)
	{
		if (moimIdx >= 0 && getActivity() != null)
		{
			// Only moims found in the cache get a popup.
			MoimInfo moim = MoimCache.getInstance().getMoimInfo(moimIdx);
			if (moim != null)
			{
				CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
				ArrayList<AlertListItem> items = new ArrayList<AlertListItem>();
				// The popup has three items: add or remove favorite, labelled by the current
				// state; notification settings; then view or manage.
				String favoriteText = moim.isFavorite() ? getString(R.string.wibeetalk_moim_favorite_moim_delete)
						: getString(R.string.wibeetalk_moim_favorite_moim_regist);
				items.add(new AlertListItem(favoriteText, null, false, new MoimDeleteListener(this, dialog, moimIdx)));
				items.add(new AlertListItem(getString(R.string.wibeetalk_moim_favorite_moim_noti_setting), null, false,
						new MoimAlarmSettingListener(this, dialog, moimIdx)));
				// managers get the manage item, other members the view item
				if (!MoimCache.getInstance().isManager(getContext(), moimIdx, UserManager.getInstance().getUserId())
						&& !MoimCache.getInstance().isSubManager(getContext(), moimIdx, UserManager.getInstance().getUserId()))
				{
					items.add(new AlertListItem(getString(R.string.wibeetalk_moim_information_view), null, false,
							new MoimSlidingListener(this, dialog, moimIdx)));
				}
				else
				{
					items.add(new AlertListItem(getString(R.string.wibeetalk_moim_information_manage), null, false,
							new MoimEditListener(this, dialog, moimIdx)));
				}
				dialog.addItemList(items);
				dialog.show();
			}
		}
	}

	/**
	 * Adds the moim to the favorites or removes it from them
	 * 
	 * @param moimIdx
	 */
	void toggleFavoriteMoim(long moimIdx)
	{
		// Unknown ids do nothing. Both paths show the progress bar and send one request:
		// unfavorite reports to MoimInfoLoadListener and favorite to MoimInfoRefreshListener. The
		// early return keeps the favorite request from also running.
		MoimInfo moim = MoimCache.getInstance().getMoimInfo(moimIdx);
		if (moim != null)
		{
			if (moim.isFavorite())
			{
				progressBar.setVisibility(View.VISIBLE);
				MoimCache.getInstance().requestUnfavoriteMoim(getContext(), UserManager.getInstance().getUserId(), moimIdx,
						new MoimInfoLoadListener(this));
				return;
			}
			progressBar.setVisibility(View.VISIBLE);
			MoimCache.getInstance().requestFavoriteMoim(getContext(), UserManager.getInstance().getUserId(), moimIdx,
					new MoimInfoRefreshListener(this));
		}
	}

	/**
	 * Opens the moim creation screen
	 * 
	 */
	void openMoimCreateActivity()
	{
		if (getActivity() != null)
		{
			// The result returns as 10000 in onActivityResult, which reloads on RESULT_OK.
			startActivityForResult(new Intent(getActivity(), MoimCreateActivity.class), 10000);
		}
	}

}
