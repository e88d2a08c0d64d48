/*
 * Lets the user pick members of a moim, either after choosing the moim from a MoimListFragment or
 * directly for the moimIdx passed in the intent. onCreate reads the intent extras, wires the title
 * bar, search box and list, and then shows one of the two views. Member pages come from
 * MoimCache.requestMoimUsers, with MemberListLoadCallback receiving each result, and the listener
 * objects get this activity so they can call back into it. The selected user ids live in
 * checkedUsers, and the strip in selectedFrame holds one child view per id in the same order; the
 * count text and the done button are refreshed from that list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimListFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MoimMemberSelectActivity extends BaseFragmentActivity {
	private TextView titleText;
	private TextView countText;
	private TextView bottomTitleText;

	View selectMoimView;
	View selectFriendView;
	EditText searchEdit;
	private View searchClearButton;
	private View searchButton;
	ListView friendListView;
	View progressBar;
	TextView noResultText;
	ImageView noResultImage;
	View noResultFrame;
	MemberListAdapter adapter;
	View footerView;
	LinearLayout selectedFrame;

	Toast toast;

	Toast selectToast;

	private View backButton;
	TextView rightButton;
	
	/**
	 * Mode 1 replaces the title with the chatting string, shows the moim name under it, and
	 * requests members with orderBy 2 instead of 1.
	 */
	int mode = 0;

	/**
	 * Filled from the extra with a default of -1 and unboxed when it is handed to the moim list
	 * fragment.
	 */
	Long excludeMoimIdx;
	
	/**
	 * Backing list of the member adapter; showFriendList empties it before a fresh load.
	 */
	List<String> memberNames = new ArrayList<String>();
	/**
	 * Selected user ids, seeded from "alreadyCheckedUserList"; index i here matches child i of
	 * selectedFrame, which removeSelectedView depends on.
	 */
	ArrayList<String> checkedUsers = new ArrayList<String>();
	ArrayList<String> pendingUsers = new ArrayList<String>();

	boolean isSelecting = false;

	/**
	 * Paging cursor; a refresh replaces it so the request starts again from its empty end cursor.
	 */
	PageInfo pageInfo = new PageInfo();
	boolean destroyed = false;

	int pageIndex = 0;

	/**
	 * -1 means no moim, and loadMembers then sends no request.
	 */
	long moimIdx = -1;
	
	boolean isRefreshing = false;
	boolean loading = false;
	boolean needChooseMoim = true;
	
	String alertMessage = null;
	int maxSelect = -1;
	boolean removeMe = false;
	boolean showBottomList = true;
	boolean hasMore = false;
	boolean showCount = false;
	boolean isSearching = false;

	// Lets the listener classes start a member page request.
	static void requestMembers(MoimMemberSelectActivity activity, boolean refresh, String query) {
		activity.loadMembers(refresh, query);
	}

	@Override
	protected void onDestroy() {
		// Set before super so that onKeyDown ignores keys that arrive after destruction.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moim_select_activity_layout);

		String title = "";
		if (getIntent() != null) {
			Intent intent = getIntent();
			needChooseMoim = intent.getBooleanExtra("isNeedChooseMoim",	true);
			alertMessage = intent.getStringExtra("alertMessage");
			maxSelect = intent.getIntExtra("maxSelect", -1);
			// The extra is optional, so it is checked before its entries are copied into
			// checkedUsers.
			if (intent.getStringArrayListExtra("alreadyCheckedUserList") != null) {
				checkedUsers.addAll(intent.getStringArrayListExtra("alreadyCheckedUserList"));
			}
			title = intent.getStringExtra("title");
			excludeMoimIdx = intent.getLongExtra("excludeMoimIdx", -1);

			removeMe = intent.getBooleanExtra("removeMe", false);
			
			mode = intent.getIntExtra("mode", 0);
			showBottomList = intent.getBooleanExtra("isShowButtomSelectUserList", true);
			showCount = intent.getBooleanExtra("isShowCountingNumber", false);
			moimIdx = intent.getLongExtra("moimIdx", -1);
		}

		// The toast is only built for a non-empty message, otherwise toast stays null.
		if (alertMessage != null && !alertMessage.isEmpty()) {
			toast = Toast.makeText(this, alertMessage, Toast.LENGTH_SHORT);
		}
		
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SelectCloseClickListener(this));

		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(title);

		countText = (TextView) findViewById(R.id.tv_dontalk_title_bar_subtext);
		
		rightButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);

		bottomTitleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_bottom_text);
		rightButton.setText(getString(R.string.ok));
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(selectClickListener);

		progressBar = findViewById(R.id.custom_progressbar);

		selectMoimView = findViewById(R.id.ll_moim_select_activity_layout_select_moim);
		selectFriendView = findViewById(R.id.ll_moim_select_activity_layout_select_friend);
		selectFriendView.setVisibility(View.GONE);

		searchClearButton = findViewById(R.id.rl_moim_select_activity_layout_select_friend_del_btn);
		searchClearButton.setOnClickListener(deleteClickListener);

		searchButton = findViewById(R.id.tv_moim_select_activity_layout_select_friend_search_btn);
		searchButton.setOnClickListener(searchClickListener);

		searchEdit = (EditText) findViewById(R.id.et_moim_select_activity_layout_select_friend_search_edit);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.addTextChangedListener(new MemberSearchTextWatcher(this));

		noResultFrame = findViewById(R.id.rl_moim_search_activity_layout_no_result_frame);

		noResultImage = (ImageView) findViewById(R.id.iv_moim_search_activity_layout_no_result_img);
		noResultText = (TextView) findViewById(R.id.tv_moim_search_activity_layout_no_result_text);

		// Inflated once and reused for every page load; it is first attached here, before
		// showFriendList sets the adapter.
		footerView = LayoutInflater.from(this).inflate(R.layout.moim_search_activity_search_footer, null, false);

		friendListView = (ListView) findViewById(R.id.lv_moim_select_activity_layout_select_friend_list);
		friendListView.setOnItemClickListener(itemClickListener);
		friendListView.addFooterView(footerView);
		friendListView.setOnScrollListener(new MemberListScrollListener(this));

		adapter = new MemberListAdapter(this, this, memberNames);

		// When removeMe is set and the cached moim has at most one member, for example a count of
		// 1, the empty image and text are shown at once without waiting for a page.
		if (moimIdx > -1) {
			MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
			if (moimInfo != null) {
				if (removeMe) {
					if (moimInfo.getMemberCount() <= 1) {
						noResultFrame.setVisibility(View.VISIBLE);
						noResultImage.setImageResource(R.drawable.ic_moim_empty01);
						noResultText.setText(getString(R.string.dontalk_friendslist_empty));
					}
				}
			}
		}

		selectedFrame = (LinearLayout) findViewById(R.id.ll_dontalk_select_friend_selected_frame);

		// Choose-moim flow: the moim list fragment is added on the back stack, and the search box
		// cannot take focus, so no keyboard appears over the list.
		if (needChooseMoim) {
			selectMoimView.setVisibility(View.VISIBLE);
			selectFriendView.setVisibility(View.GONE);
			searchEdit.setFocusable(false);
			searchEdit.setFocusableInTouchMode(false);
			MoimListFragment moimListFragment = new MoimListFragment(
					1,
					new MoimSelectListener(this));
			moimListFragment.setCurrentMoimIdx(excludeMoimIdx.longValue());

			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.ll_moim_select_activity_layout_select_moim,
							moimListFragment, "MoimListFragment")
					.addToBackStack("MoimListFragment").commit();
		} else {
			// Direct flow: the member list and the done button are shown at once for the given
			// moimIdx.
			selectMoimView.setVisibility(View.GONE);
			selectFriendView.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);

			// The strip is rebuilt in checkedUsers order, positions 0, 1, 2 and so on, so each
			// view index lines up with its id.
			if (showBottomList && !checkedUsers.isEmpty()) {
				int i = 0;
				for (String userIdx : checkedUsers) {
					addSelectedView(userIdx, i++);
				}
			}

			if (adapter != null) {
				adapter.setMoimIdx(moimIdx);
			}

			showFriendList();
		}
		
		updateCountText();
		updateDoneButton();
		
		// Mode 1 calls getName on the cached MoimInfo, so it expects moimIdx to be present in
		// MoimCache.
		if (mode==1) {
			titleText.setText(getString(R.string.my_profile_chatting));
			
			MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
			bottomTitleText.setText(moimInfo.getName());
			
			bottomTitleText.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * The clear and search buttons are shown together only while the search text is non-empty and
	 * hidden together otherwise.
	 */
	public final void updateSearchButtons() {
		if (searchEdit.getText() != null && searchEdit.getText().toString() != null
				&& !searchEdit.getText().toString().isEmpty()) {
			searchClearButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchClearButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (destroyed) {
			return false;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In the choose-moim flow, back from the member list returns to the moim list and
			// consumes the key; in every other case the activity finishes.
			if (selectFriendView.getVisibility() == View.VISIBLE && needChooseMoim) {
				selectMoimView.setVisibility(View.VISIBLE);
				selectFriendView.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);

				Global.hideSoftKeyboard(this);
				return true;
			} else {
				finish();
			}
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Done stays disabled until at least one user is selected.
	 */
	public final void updateDoneButton() {
		if (checkedUsers == null || checkedUsers.isEmpty()) {
			rightButton.setEnabled(false);
		} else {
			rightButton.setEnabled(true);
		}
	}

	/**
	 * These field initializers run when the activity is constructed, before onCreate, so the
	 * listeners exist when onCreate attaches them.
	 */
	View.OnClickListener selectClickListener = new InviteDoneClickListener(this);

	View.OnClickListener deleteClickListener = new SelectSearchClearClickListener(this);

	View.OnClickListener searchClickListener = new SelectSearchClickListener(this);

	TextView.OnEditorActionListener editorActionListener = new SelectSearchEditorActionListener(this);

	AdapterView.OnItemClickListener itemClickListener = new SelectItemClickListener(this);

	/**
	 * Re-attaches the adapter to an empty list and starts a refresh without a query.
	 */
	public final void showFriendList() {
		selectFriendView.setVisibility(View.VISIBLE);
		memberNames.clear();
		friendListView.setAdapter(adapter);
		loadMembers(true, null);
	}

	/**
	 * Requests one page of 25 members for moimIdx. A refresh resets the cursor and shows the
	 * centre progress bar. A follow-up page re-adds the footer, so the footer shows only while
	 * more rows are loading. A non-empty query marks the load as a search.
	 */
	void loadMembers(boolean refresh, String query) {
		if (moimIdx < 0) {
			return;
		}

		if (query != null && !query.isEmpty()) {
			isSearching = true;
		} else {
			isSearching = false;
		}

		// The footer is always removed first, so a refresh never shows it and a paging load never
		// adds it twice.
		if (footerView != null) {
			friendListView.removeFooterView(footerView);
		}

		if (refresh) {
			pageInfo = new PageInfo();

			progressBar.setVisibility(View.VISIBLE);

		} else {
			if (footerView != null) {
				friendListView.addFooterView(footerView);
				footerView.setVisibility(View.VISIBLE);
			}
		}

		// Set before the asynchronous request is sent, so the scroll listener can tell that a page
		// is already in flight.
		loading = true;

		int orderBy = 1;
		if (mode == 1) {
			orderBy = 2;
		}
		MoimCache.getInstance().requestMoimUsers(this, moimIdx, query,
				pageInfo.getEndCursor(), 25, pageIndex, orderBy,
				new MemberListLoadCallback(this, refresh, query));
	}

	/**
	 * Inserts a selected-user chip into the strip at pos. A pos that is negative or larger than
	 * the child count falls back to 0; for example, pos 5 with 2 children inserts at the front,
	 * and pos 2 appends.
	 */
	final void addSelectedView(final String userIdx, int pos) {
		if (selectedFrame.getChildCount() < pos || pos < 0) {
			pos = 0;
		}

		UserInfo userInfo = UserManager.getInstance().getUserInfo(this, userIdx);

		selectedFrame.setVisibility(View.VISIBLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		View item = inflater.inflate(
				R.layout.dontalk_friends_list_selected_item, null);

		RoundedImageView profileImagesItem = (RoundedImageView) item
				.findViewById(R.id.iv_dontalk_friends_list_selected_item_profile);
		profileImagesItem
				.setCornerRadius((float) Global.getPixels(MoimMemberSelectActivity.this, 45F));
		profileImagesItem.setBorderColor(Color.parseColor("#dddddd"));
		profileImagesItem.setBorderWidth(Global.getPixels(MoimMemberSelectActivity.this,
				0.5F));

		// Users who left the moim, or left entirely, get no name text and no click listener.
		if (userInfo.isDropOut(moimIdx) || userInfo.isDropOut()) {
			// Users who left are shown with the placeholder only, still taking their place in the strip.
			DrawableLoader.setImageView(this, profileImagesItem, "img_profile_default_t_non");
			item.setTag(userIdx);
			selectedFrame.addView(item, pos);
			return;
		}

		// The default picture is set unless the view is already tagged with this user, so it shows
		// until the thumbnail arrives.
		if (profileImagesItem.getTag() == null || !profileImagesItem.getTag().equals(userIdx)) {
			DrawableLoader.setImageView(this, profileImagesItem, "img_profile_default_s_01");
		}

		if (userInfo.getDefaultSmallThumbnailPhotoKey(this) != null
				&& !userInfo.getDefaultSmallThumbnailPhotoKey(this).isEmpty()) {
			// The thumbnail loads asynchronously, and the callback is given userIdx along with the
			// view.
			ImageLoader.loadImage(profileImagesItem, userInfo.getDefaultSmallThumbnailPhotoKey(this), UserManager.smallThumbnailWidth, UserManager.smallThumbnailHeight, new ProfileImageCallback(this, profileImagesItem, userIdx));
		} else {
			DrawableLoader.setImageView(this, profileImagesItem, "img_profile_default_s_01");
		}

		TextView userItemNameText = (TextView) item
				.findViewById(R.id.tv_dontalk_friends_list_selected_item_name);

		if (userInfo.getUserName(this) != null
				&& !userInfo.getUserName(this).isEmpty()) {
			userItemNameText.setText(userInfo.getUserName(this));
		} else {
			userItemNameText.setText(getString(R.string.noname));
		}

		item.setTag(userIdx);

		selectedFrame.addView(item, pos);

		// A tap on the chip is handled with the user id it belongs to.
		item.setOnClickListener(new MemberItemClickListener(this, userIdx));

	}

	/**
	 * The index is looked up before the id is removed, so it still points at the matching chip.
	 * For example, with [a, b, c], removing b removes child 1. An id that is not in the list
	 * removes no view, and the strip is hidden once the list is empty.
	 */
	final void removeSelectedView(String userIdx) {
		int index = checkedUsers.indexOf(userIdx);
		checkedUsers.remove(userIdx);
		if (index >= 0 && selectedFrame != null
				&& selectedFrame.getChildCount() > index) {
			selectedFrame.removeViewAt(index);
		}
		if (checkedUsers.size() == 0) {
			selectedFrame.setVisibility(View.GONE);
		}
	}

	/**
	 * The count appears only when showCount is set and at least one user is selected, for example
	 * "3" for three ids.
	 */
	final void updateCountText(){
		if (showCount) {
			if (checkedUsers != null && checkedUsers.size() > 0) {
				countText.setText(String.valueOf(checkedUsers.size()));
				countText.setVisibility(View.VISIBLE);
			} else {
				countText.setVisibility(View.GONE);
			}
		} else {
			countText.setVisibility(View.GONE);
		}
	}
	
	

}
