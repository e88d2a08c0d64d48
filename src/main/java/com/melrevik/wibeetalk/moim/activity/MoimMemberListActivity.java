/*
 * Lists the members of one moim, identified by the moimIdx intent extra, in a paged ListView with
 * a search header and a loading footer. onCreate builds the views and attaches listeners that were
 * created as fields holding this activity. It then calls loadMembers, which picks a spinner and
 * asks MoimCache for the page after pageInfo's end cursor, while pull-to-refresh restarts from a
 * fresh PageInfo. Results from other screens come back through onActivityResult, where picked
 * invitees are split into friends and non-friends. The finished flag, set in onDestroy, makes
 * onActivityResult and inviteMembers return early.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.moim.adapter.MoimMemberAdapter;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 모임 멤버들을 리스팅 하기 위한 액티비티
 */
public class MoimMemberListActivity extends BaseFragmentActivity
{
	/**
	 * Number of members asked for in each page request.
	 */
	private static int pageSize = 25;
	static int smallPageSize = 10;
	
	/**
	 * Request codes checked in onActivityResult. The invite result is matched against the literal
	 * 1313 instead.
	 */
	final int memberDetailRequestCode = 10000;
	final int reloadRequestCode = 10001;
	
	TextView titleText;
	TextView bottomText;
	
	// 타이틀바 좌측
	View backButton;
	
	// 타이틀바 우측
	View chatButton;
	View inviteButton;
	
	// 멤버 검색바
	View searchBar;
	TextView searchEdit;
	
	// 상단 버튼
	View joinRequestedButton;
	View meInvitedButton;
	TextView joinRequestedCount;
	TextView meInvitedCount;
	View divider1;
	View divider2;
	
	// 진행바
	View progressBar;
	
	// 멤버 검색 리스트
	ListView listView;
    TextView headerCount;
	
    View searchHeader;
    View searchFooter;
    
    MoimInfo moimInfo;
    long moimIdx;
    
    ArrayList<String> memberIds;
    
	MoimMemberAdapter memberAdapter;
	
	PageInfo pageInfo = new PageInfo();
	
	/**
	 * Set to true in onDestroy. onActivityResult and inviteMembers return early once it is set.
	 */
	boolean finished = false;
	
	View footerProgressBar;
	boolean loading = false;
	
	// 멤버 가입 신청 & 초대 현황 관련
	int joinRequestedUserCount = 0;
	int meInvitedUserCount = 0;
	
	// 새로 고침 처리를 위한 서브 레이아웃
	CustomSwipeRefreshLayout swipeLayout;
	
	// 현재 호출 여부
	boolean requesting = false;
	
    // 검색창 표시 여부
    boolean showSearchBar = true;	
	public MoimMemberListActivity()
	{
	}
	
	/**
	 * Android builds activities through the no-arg constructor. The value set here is overwritten
	 * in onCreate whenever getIntent() is non-null, and a missing extra gives -1.
	 */
	public MoimMemberListActivity(long moimIdx)
	{
		this.moimIdx = moimIdx;		
	}
	
	/**
	 * When true, finish sends it back under the isNeedTimelineRefresh extra.
	 */
	boolean needTimelineRefresh = false;
	
	/**
	 * These listeners are built at construction, before onCreate, and each holds this activity.
	 * onCreate attaches them to the views.
	 */
	View.OnClickListener backListener = new CloseClickListener(this);
	View.OnClickListener chatListener = new AddMemberClickListener(this);
	View.OnClickListener inviteListener = new InviteClickListener(this);
	View.OnClickListener searchListener = new SearchClickListener(this);
	View.OnClickListener joinRequestedListener = new InviteListClickListener(this);
	View.OnClickListener meInvitedListener = new UserListClickListener(this);
	SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		finished = false;
		
		if (getIntent() != null)
		{
			moimIdx = getIntent().getLongExtra("moimIdx", -1L);
            showSearchBar = getIntent().getBooleanExtra("isShowSearchBar", true);
		}
		
		setContentView(R.layout.moim_member_list_view_layout);
		
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		bottomText = (TextView)findViewById(R.id.tv_dontalk_title_bar_bottom_text);
		searchBar = findViewById(R.id.ll_moim_memeber_list_view_layout_search_bar);
		if (showSearchBar) {
			searchBar.setVisibility(View.VISIBLE);
		}
		else
		{
			searchBar.setVisibility(View.GONE);
		}
		
		chatButton = findViewById(R.id.view_dontalk_title_bar_moim_chat);
		inviteButton = findViewById(R.id.view_dontalk_title_bar_moim_invite);
		searchEdit = (TextView)findViewById(R.id.tv_moim_member_list_view_layout_search_edit);
		searchEdit.setOnClickListener(searchListener);
		
		listView = (ListView)findViewById(R.id.lv_moim_member_list_view_layout_list_view);
		joinRequestedButton = findViewById(R.id.ll_moim_member_list_view_layout_join_requested_btn);
		joinRequestedButton.setOnClickListener(joinRequestedListener);
		// Both status buttons start hidden, and updateMoimStatus shows each one only when its
		// count is positive.
		joinRequestedButton.setVisibility(View.GONE);
		
		meInvitedButton = findViewById(R.id.ll_moim_member_list_view_layout_me_invited_btn);
		meInvitedButton.setOnClickListener(meInvitedListener);
		meInvitedButton.setVisibility(View.GONE);
		
		joinRequestedCount = (TextView)findViewById(R.id.tv_moim_member_list_view_layout_join_requested_user_count);
		meInvitedCount = (TextView)findViewById(R.id.tv_moim_member_list_view_layout_me_invited_user_count);
		divider1 = findViewById(R.id.view_moim_member_list_view_layout_divider_1);
		divider2 = findViewById(R.id.view_moim_member_list_view_layout_divider_2);
		progressBar = findViewById(R.id.custom_progressbar);
		
		swipeLayout = (CustomSwipeRefreshLayout)findViewById(R.id.srl_moim_member_list_swipe_layout);
		swipeLayout.setOnRefreshListener(refreshListener);
		
		// The header and footer are inflated without a parent and added to the list before
		// setAdapter, which older ListView versions require.
		searchHeader = LayoutInflater.from(this).inflate(R.layout.moim_search_activity_search_header, null, false);
        searchHeader.findViewById(R.id.ll_moim_search_activity_search_memeber_header_view).setVisibility(View.VISIBLE);
        headerCount = (TextView)searchHeader.findViewById(R.id.moim_search_activity_search_header_count);
		
		searchFooter = LayoutInflater.from(this).inflate(R.layout.moim_search_activity_search_footer, null, false);
		footerProgressBar = searchFooter.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
		footerProgressBar.setVisibility(View.GONE);
		
		// 닫기 버튼 설정
		bottomText.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		chatButton.setVisibility(View.VISIBLE);
		inviteButton.setVisibility(View.GONE);
		
		titleText.setText(getString(R.string.wibeetalk_moim_member_view));
		backButton.setOnClickListener(backListener);
		chatButton.setOnClickListener(chatListener);
		inviteButton.setOnClickListener(inviteListener);
		
		// moimInfo comes from the cache and can be null for an unknown moimIdx. It is passed to
		// the adapter as is, and updateMoimStatus does nothing while it is null.
		moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
		// memberIds starts empty, so the first loadMembers call shows the full-screen progress
		// bar.
		memberIds = new ArrayList<String>();
		memberAdapter = new MoimMemberAdapter(this, memberIds, moimInfo);
		memberAdapter.setActionListener(new MoimMemberActionCallback(this));
		
		listView.setOnScrollListener(new MemberScrollListener(this));
		listView.addHeaderView(searchHeader);
		listView.addFooterView(searchFooter);
		listView.setAdapter(memberAdapter);
		
		loadMembers(false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if (memberAdapter != null)
		{
			// Redraws the rows every time the screen resumes, without fetching any new data.
			memberAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Chooses a loading indicator case by case. A reload resets paging to a fresh PageInfo and
	 * shows the swipe spinner. An empty list shows the full-screen bar, and a non-empty list shows
	 * the footer spinner for the next page.
	 */
	final void loadMembers(boolean reload)
	{
		if (reload)
		{
			pageInfo = new PageInfo();
			swipeLayout.setRefreshing(true);
		}
		else if (memberIds == null || memberIds.isEmpty())
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			footerProgressBar.setVisibility(View.VISIBLE);
		}
		
		requesting = true;
        // Requests pageSize members after pageInfo's end cursor, and MembersLoadCallback is given
        // the reload flag.
        MoimCache.getInstance().requestMoimUsers(this, moimIdx, null, pageInfo.getEndCursor(), MoimMemberListActivity.pageSize, -1, 1, new MembersLoadCallback(this, reload));
	}
	
	@Override
	public void onDestroy()
	{
		// Set before super.onDestroy, so results and callbacks arriving afterwards see it.
		finished = true;
		
		// The window-token check skips hiding the keyboard when the view is no longer attached to
		// a window.
		if (searchEdit != null && searchEdit.getWindowToken() != null)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
		
		super.onDestroy();
	}
	
	@Override
	public void finish()
	{
		// Only a needed refresh sets a result, and it is set before super.finish. Otherwise the
		// caller gets the default result.
		if (needTimelineRefresh)
		{
			Intent intent = new Intent();
			intent.putExtra("isNeedTimelineRefresh", needTimelineRefresh);
			setResult(RESULT_OK, intent);
		}
		
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns before super.onActivityResult, so a destroyed activity handles no result at all.
		if (finished)
		{
			return;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1313)
			{
				if (data != null)
				{
					ArrayList<String> userIds = data.getStringArrayListExtra("invite_user_list");
					List<String> dontalkFriends = UserManager.getInstance().getFriendIds();
					
					if (userIds != null)
					{
						ArrayList<String> nonFriendIds = new ArrayList<String>();
						ArrayList<String> friendIds = new ArrayList<String>();
						
						// Picked ids are split against the friend list. With picks a and b and
						// friends a, friendIds holds a and nonFriendIds holds b, and a null friend
						// list sends every id to nonFriendIds.
						for (String userId : userIds)
						{
							if (dontalkFriends != null && dontalkFriends.contains(userId))
							{
								friendIds.add(userId);
							}
							else
							{
								nonFriendIds.add(userId);
							}
						}
						
						if (nonFriendIds.size() > 0)
						{
							progressBar.setVisibility(View.VISIBLE);
							
							// User data for the non-friends is requested first, and
							// UserSelectCallback carries friendIds along with it.
							UserManager.getInstance().requestUsers(this, nonFriendIds, moimIdx, new UserSelectCallback(this, friendIds));
						}
						else
						{
							// When every pick is a friend, the user's own id is appended.
							// ReloadMembersRunnable is then posted, so it runs on a later
							// message-loop pass after this method returns.
							ArrayList<String> inviteIds = new ArrayList<String>(userIds);
							inviteIds.add(UserManager.getInstance().getMyInfo().useridx());
							new Handler().post(new ReloadMembersRunnable(this, inviteIds));
						}
					}
				}
			}
			else if (requestCode == reloadRequestCode)
			{
				loadMembers(true);
			}
		}
		
		// Checked regardless of resultCode, so the list redraws even after a cancelled detail
		// screen.
		if (requestCode == memberDetailRequestCode)
		{
			if (memberAdapter != null)
			{
				memberAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 선택된 사용자들로 대화방을 찾거나 생성하는 메소드
	 */
	public final void inviteMembers(final Context context, final ArrayList<String> userIds)
	{
		// Does nothing after onDestroy or when given a null context.
		if (finished || context == null)
		{
			return;
		}
		
		ChatManager manager = ChatManager.getInstance(context);
		progressBar.setVisibility(View.VISIBLE);
		// The progress bar is shown here and not hidden by this method. RoomCreateCallback
		// receives both the activity and the context.
		manager.findOrCreateRoom(context, userIds, new RoomCreateCallback(this, context));
	}
	
	/**
	 * 모임 이름과 가입 신청 / 초대 현황을 화면에 반영한다.
	 */
	static void updateMoimStatus(MoimMemberListActivity activity)
	{
		// Nothing on screen changes while moimInfo is null.
		if (activity.moimInfo != null)
		{
			activity.bottomText.setText(activity.moimInfo.getName());
			activity.joinRequestedCount.setText(String.valueOf(activity.joinRequestedUserCount));
			
			if (activity.joinRequestedUserCount > 0)
			{
				activity.joinRequestedButton.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.joinRequestedButton.setVisibility(View.GONE);
			}
			
			activity.meInvitedCount.setText(String.valueOf(activity.meInvitedUserCount));
			
			if (activity.meInvitedUserCount > 0)
			{
				activity.meInvitedButton.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.meInvitedButton.setVisibility(View.GONE);
			}
			
			// 버튼 표시 상태에 따라 구분선 처리
			if (activity.joinRequestedButton.getVisibility() == View.VISIBLE && activity.meInvitedButton.getVisibility() == View.VISIBLE)
			{
				activity.divider1.setVisibility(View.VISIBLE);
				activity.divider2.setVisibility(View.VISIBLE);
				return;
			}
			
			if (activity.joinRequestedButton.getVisibility() != View.VISIBLE && activity.meInvitedButton.getVisibility() != View.VISIBLE)
			{
				activity.divider1.setVisibility(View.GONE);
				activity.divider2.setVisibility(View.GONE);
				return;
			}
			
			activity.divider1.setVisibility(View.GONE);
			activity.divider2.setVisibility(View.VISIBLE);
		}
	}
}
