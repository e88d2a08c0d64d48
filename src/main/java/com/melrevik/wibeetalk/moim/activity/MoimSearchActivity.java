/*
 * A search screen that runs in one of three modes, picked by the launching intent: moims, posts in
 * one moim, or members of one moim. onCreate builds the list, header and footer and binds the
 * adapter for the chosen mode. Text changes and the submit and editor actions call
 * onSearchTextChanged, which starts a refresh search through MoimCache or PostCache. Each search
 * resets or reuses the shared pageInfo cursor, and updateResultView then sets the empty-state
 * frame and header for the current text length and result count. isDestroyed stops work once the
 * activity is torn down.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.moim.adapter.MoimMemberAdapter;
import com.melrevik.wibeetalk.moim.adapter.TimelinePostAdapter;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MoimSearchActivity extends BaseFragmentActivity{
	private View backButton;
	EditText searchText;
	View deleteButton;
	TextView searchButtonText;
	private View noResultFrame;
	private ImageView noResultImage;
	private TextView noResultText;
	private ListView listView;
	View headerView;
	private View footerView;
	View footerProgressBar;
	private MoimSearchAdapter recommendMoimAdapter;
	TimelinePostAdapter postAdapter;
	MoimMemberAdapter memberAdapter;
	List<Long> recommendMoims;
	List<Post> posts;
	List<String> memberList;
	PageInfo pageInfo = new PageInfo();
	View progressBar;
	long moimIdx;
	/**
	 * Set in onDestroy and checked by the search, update and invite methods, so calls that arrive
	 * after teardown do not touch views.
	 */
	boolean isDestroyed = false;
	boolean searchPending = false;
	/**
	 * Set to true by every search method when a request starts; nothing shown here resets it.
	 */
	boolean hasSearched = false;
	
	// 0: moim search, 1: post search, 2: member search
	int searchMode = 0;
	/**
	 * Read only in finish, and only in post mode, to decide whether to return a result to the
	 * caller.
	 */
	boolean needTimelineRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set first, because every findViewById below resolves against it.
		setContentView(R.layout.moim_search_activity_layout);
		isDestroyed = false;
		
		backButton = findViewById(R.id.view_moim_search_activity_layout_back_btn);
		backButton.setOnClickListener(backClickListener);
		
		searchText = (EditText)findViewById(R.id.et_moim_search_activity_layout_search_text);
		searchText.addTextChangedListener(new MoimSearchTextWatcher(this));
		searchText.setOnEditorActionListener(editorActionListener);
		deleteButton = findViewById(R.id.view_moim_search_activity_layout_del_btn);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(deleteClickListener);
		
		searchButtonText = (TextView)findViewById(R.id.tv_moim_search_activity_layout_search_btn_text);
		searchButtonText.setOnClickListener(searchClickListener);
		
		noResultFrame = findViewById(R.id.rl_moim_search_activity_layout_no_result_frame);
		noResultImage = (ImageView)findViewById(R.id.iv_moim_search_activity_layout_no_result_img);
		noResultText = (TextView)findViewById(R.id.tv_moim_search_activity_layout_no_result_text);
		
		listView = (ListView)findViewById(R.id.lv_moim_search_activity_layout_listview);
		// The header and footer are inflated without a parent, so they stay detached until
		// addHeaderView and addFooterView attach them to the list.
		headerView = LayoutInflater.from(this).inflate(R.layout.moim_search_activity_search_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.moim_search_activity_search_footer, null, false);
		footerProgressBar = footerView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
		footerProgressBar.setVisibility(View.GONE);
		progressBar = findViewById(R.id.custom_progressbar);
		
		
		// Header and footer are added before any setAdapter call below; older ListView versions
		// require this order.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		// Missing extras fall back to mode 0 and moimIdx -1. A moimIdx of -1 makes searchPosts
		// return at once.
		if(getIntent() != null){
			searchMode = getIntent().getIntExtra("search_mode", 0);
			moimIdx = getIntent().getLongExtra("moimIdx", -1L);
		}
		
		// Only the list and adapter for the chosen mode are created. The lists for the other modes
		// stay null, so each search method may only be called in its own mode. A mode value
		// outside 0 to 2 leaves the list without an adapter.
		if(searchMode == 0){
			findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			headerView.findViewById(R.id.rl_moim_search_activity_show_mode_post_search).setVisibility(View.GONE);
			
			recommendMoims = new ArrayList<Long>();
			// Moims already held in MoimCache's selected set are shown as recommendations before
			// any search. If the set is null or empty, the recommendation header is hidden.
			if(MoimCache.getInstance().getSelectedMoimIdxs() != null && MoimCache.getInstance().getSelectedMoimIdxs().size() > 0){
				recommendMoims.addAll(MoimCache.getInstance().getSelectedMoimIdxs());
				headerView.findViewById(R.id.ll_moim_search_activity_recommend_moim_list).setVisibility(View.VISIBLE);
			}else{
				headerView.findViewById(R.id.ll_moim_search_activity_recommend_moim_list).setVisibility(View.GONE);
			}
			recommendMoimAdapter = new MoimSearchAdapter(this, MoimSearchActivity.this, recommendMoims);
			recommendMoimAdapter.setOnMoimSelectedListener(new MoimSearchItemCallback(this));
			listView.setAdapter(recommendMoimAdapter);
			searchText.setHint(getString(R.string.wibeetalk_moim_search_hiht_text));
		}else if(searchMode == 1){
			posts = new ArrayList<Post>();
			postAdapter = new TimelinePostAdapter(this, posts, 1);
			postAdapter.setTextListener(new MoimSearchPostActionListener(this));
			listView.setAdapter(postAdapter);
			searchText.setHint(getString(R.string.wibeetalk_moim_search_hiht_text));
		}else if(searchMode == 2){
			findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			headerView.findViewById(R.id.rl_moim_search_activity_show_mode_post_search).setVisibility(View.GONE);
			
			memberList = new ArrayList<String>();
			memberAdapter = new MoimMemberAdapter(this, memberList, moimIdx);
			memberAdapter.setActionListener(new MoimSearchMemberActionListener(this));
			listView.setBackgroundColor(Color.parseColor("#ffffff"));
			listView.setAdapter(memberAdapter);
			searchText.setHint(getString(R.string.wibeetalk_moim_member_search));
		}
		footerView.setBackgroundColor(Color.TRANSPARENT);
		// The scroll listener is attached last, after the adapter and footer are in place.
		listView.setOnScrollListener(new MoimSearchScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once destroyed, key events are reported as unhandled and are not passed to the
		// superclass.
		if (isDestroyed) {
			return false;
		}
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The soft keyboard is hidden before the default back handling runs, so it does not
			// stay open over the previous screen.
			hideKeyboard();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void hideKeyboard(){
		// A null window token means the field is not attached to a window, so there is no keyboard
		// to hide.
		if(searchText != null && searchText.getWindowToken() != null){
			InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);	
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
	}

	/**
	 * These listeners are built during field initialisation, before onCreate. They keep a
	 * reference to the activity and are attached to views in onCreate.
	 */
	View.OnClickListener backClickListener = new MoimSearchBackClickListener(this);

	View.OnClickListener deleteClickListener = new MoimSearchClearClickListener(this);
	
	View.OnClickListener searchClickListener = new MoimSearchSubmitClickListener(this);
	
	TextView.OnEditorActionListener editorActionListener = new MoimSearchEditorActionListener(this);

	void openMoim(long moimIdx){
		Intent intent = new Intent(this, MoimActivity.class);
		intent.putExtra("moimIdx", moimIdx);
		startActivity(intent);
	}
	
	/**
	 * A refresh replaces pageInfo, so the request starts from a fresh cursor, clears the current
	 * results and shows the full-screen spinner. Otherwise the stored end cursor asks for the next
	 * page and only the footer spinner shows. isRefresh goes to the callback along with the
	 * request.
	 */
	final void searchMoim(String keyword, boolean isRefresh){
		if(isDestroyed){
			return;
		}
		
		hasSearched = true;
		if(isRefresh){
			pageInfo = new PageInfo();
			recommendMoims.clear();
			progressBar.setVisibility(View.VISIBLE);
		}else{
			footerProgressBar.setVisibility(View.VISIBLE);
		}
		// The result-count header is hidden while a request is in flight.
		headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.GONE);
		
		MoimCache.getInstance().searchMoims(this, UserManager.getInstance().getMyUserId(), keyword, pageInfo.getEndCursor(), new MoimSearchResultCallback(this, isRefresh));
	}
	
	final void searchPosts(String keyword, boolean isRefresh){
		// A negative moimIdx means no moim was given, so no request is made.
		if(isDestroyed || moimIdx < 0){
			return;
		}
		
		hasSearched = true;
		if(isRefresh){
			posts.clear();
			pageInfo = new PageInfo();
			progressBar.setVisibility(View.VISIBLE);
			// On refresh, the adapter's cache is cleared as well as the post list.
			postAdapter.clearCache();
		}else{
			footerProgressBar.setVisibility(View.VISIBLE);
			
		}
		PostCache.getInstance().searchPosts(this, moimIdx, keyword, pageInfo.getEndCursor(), new PostSearchResultCallback(this, isRefresh, keyword));
	}
	
	final void searchMember(String keyword, boolean isRefresh){
		// An empty keyword sends no request. Unlike the other two search methods, a refresh here
		// does not clear memberList.
		if(keyword.length() <= 0){
			return;
		}
		
		hasSearched = true;
		if(isRefresh){
			pageInfo = new PageInfo();
			progressBar.setVisibility(View.VISIBLE);
		}else{
			footerProgressBar.setVisibility(View.VISIBLE);
		}
		
		// Members are requested 25 per page, starting from the cursor in pageInfo.
		MoimCache.getInstance().requestMoimUsers(this, moimIdx, keyword, pageInfo.getEndCursor(), 25, -1, 1, new MemberSearchResultCallback(this, isRefresh));
	}
	
	/**
	 * Chooses the empty-state frame and header visibility from two inputs: the length of the
	 * search text and the size of the current mode's result list. The adapter is notified last, so
	 * the list redraws after the visibility changes.
	 */
	final void updateResultView(){
		if(isDestroyed){
			return;
		}
		
		if(searchMode == 0){
			noResultImage.setImageResource(R.drawable.ic_moim_empty03);
			findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			headerView.findViewById(R.id.ll_moim_search_activity_recommend_moim_list).setVisibility(View.GONE);
			// For example, the text "abc" with no moims shows the no-result frame with "abc"
			// formatted into the message. The final else covers empty text with a non-empty list,
			// and there the header stays visible.
			if(searchText.length() > 0 && recommendMoims.size() <= 0){
				noResultFrame.setVisibility(View.VISIBLE);
				noResultText.setText(String.format(getString(R.string.wibeetalk_moim_search_no_result), searchText.getText().toString()));
			}else if(searchText.length() > 0 && recommendMoims.size() > 0){
				noResultFrame.setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
			}else if(searchText.length() <= 0 && recommendMoims.size() <= 0){
				noResultFrame.setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.GONE);
			}else{
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
			}
			if(recommendMoimAdapter != null){
				recommendMoimAdapter.notifyDataSetChanged();
			}
		}else if(searchMode == 1){
			noResultImage.setImageResource(R.drawable.ic_moim_empty03);
			// Post search needs at least two characters. A single character shows a prompt for
			// more input, with a different image, instead of a no-result message.
			if(searchText.length() > 0 && searchText.length() < 2){
				noResultFrame.setVisibility(View.VISIBLE);
				noResultImage.setImageResource(R.drawable.ic_moim_empty01);
				noResultText.setText(getString(R.string.wibeetalk_moim_search_plz_input_more_charactor));
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.GONE);
				findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			}else if(searchText.length() >= 2 && posts.size() <= 0){
				noResultFrame.setVisibility(View.VISIBLE);
				noResultText.setText(String.format(getString(R.string.wibeetalk_moim_search_no_result), searchText.getText().toString()));
				findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			}else if(searchText.length() >= 2 && posts.size() > 0){
				noResultFrame.setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.VISIBLE);
			}else if(searchText.length() <= 0 && posts.size() <= 0){
				noResultFrame.setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.GONE);
				findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			}else{
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.VISIBLE);
			}
			if(postAdapter != null){
				postAdapter.notifyDataSetChanged();
			}
		}else if(searchMode == 2){
			noResultImage.setImageResource(R.drawable.ic_moim_empty03);
			findViewById(R.id.rl_moim_search_activity_layout_post_search_background).setVisibility(View.GONE);
			if(searchText.length() > 0 && memberList.size() <= 0){
				noResultFrame.setVisibility(View.VISIBLE);
				noResultText.setText(getString(R.string.no_search_result));
			}else if(searchText.length() > 0 && memberList.size() > 0){
				noResultFrame.setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
			}else if(searchText.length() <= 0 && memberList.size() <= 0){
				noResultFrame.setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.GONE);
			}else{
				headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
			}
			if(memberAdapter != null){
				memberAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public final void inviteMember(String user){
		if(isDestroyed){
			return;
		}
		
		// A user who has dropped out is skipped, and no progress bar or request is started.
		if(UserManager.getInstance().getUser(this, user).isDropOut()){
			return;
		}
		
		// The chat room is created with a one-element list holding only the selected user. The
		// progress bar shown here is left for the room callback to handle.
		final ArrayList<String> newMemberList = new ArrayList<String>();
		newMemberList.add(user);
		progressBar.setVisibility(View.VISIBLE);
		ChatManager.getInstance(this).createChatRoom(this, newMemberList, new MoimSearchRoomCallback(this));
	}
	
	@Override
	public void finish(){
		// A result is set only in post mode with the refresh flag raised. In every other case the
		// caller receives the default result.
		if(searchMode == 1 && needTimelineRefresh){
			Intent intent = new Intent();
			intent.putExtra("isNeedTimelineRefresh", needTimelineRefresh);
			setResult(Activity.RESULT_OK, intent);
		}
		
		super.finish();
	}
	
	/**
	 * Every change runs a new refresh search, not a next-page request. Empty text in moim or
	 * member mode, or fewer than two characters in post mode, clears the list and updates the view
	 * without a request. The keyboard is hidden at the end in all modes.
	 */
	public final void onSearchTextChanged(){
		if(searchMode == 0){
			headerView.findViewById(R.id.ll_moim_search_activity_recommend_moim_list).setVisibility(View.GONE);
			if(searchText.length() <= 0){
				if(recommendMoims != null){
					recommendMoims.clear();
				}
				updateResultView();
			}else if(searchText.length() > 0 && searchText.getText().toString() != null){
				searchMoim(searchText.getText().toString(), true);
			}
		}else if(searchMode == 1){
			if(searchText.length() < 2){
				posts.clear();
				updateResultView();
			}else if(searchText.length() >= 2 && searchText.getText().toString() != null){
				searchPosts(searchText.getText().toString(), true);
			}
		}else if(searchMode == 2){
			if(searchText.length() <= 0){
				if(memberList != null){
					memberList.clear();
				}
				updateResultView();
			}else if(searchText.length() > 0 && searchText.getText().toString() != null){
				searchMember(searchText.getText().toString(), true);
			}
		}
		hideKeyboard();
		
	}
	
	// Joined moims and moims of type 1 open directly; others are requested from the server first.
	final void openOrJoinMoim(long selectedMoimIdx){
		// Nothing happens if the moim is not in MoimCache or has no setting info.
		MoimInfo info = MoimCache.getInstance().getMoimInfo(selectedMoimIdx);
		if(info != null && info.getSettingInfo() != null){
			// For example, a moim whose type is not 1 and whose relation status is anything but
			// "join" goes through requestRelation instead of opening. A negative index in that
			// branch returns without any request.
			if(info.getSettingInfo().getMoimType() != 1
					&& (info.getRelationStatus() == null || !"join".equals(info.getRelationStatus()))){
				if(selectedMoimIdx >= 0){
					progressBar.setVisibility(View.VISIBLE);
					MoimCache.getInstance().requestRelation(this, UserManager.getInstance().getMyUserId(), selectedMoimIdx, new JoinMoimResultCallback(this, selectedMoimIdx));
				}
				return;
			}
			openMoim(selectedMoimIdx);
		}
	}
	
	// Shows the result count header, colouring the text after the first space.
	final void showResultCount(int count){
		headerView.findViewById(R.id.ll_moim_search_activity_search_item_header_view).setVisibility(View.VISIBLE);
		// The formatted string must contain a space. The colour span runs from the first space to
		// the end, so for a string whose first space is at index 7, characters 7 onward are
		// coloured.
		SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.wibeetalk_moim_search_result), count));
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wibee_font_color)),
				builder.toString().indexOf(" "), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)headerView.findViewById(R.id.tv_moim_serach_activity_serach_item_header_view_result)).setText(builder);
	}
}
