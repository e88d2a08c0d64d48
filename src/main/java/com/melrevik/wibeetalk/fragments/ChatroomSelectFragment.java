/*
 * Lets the user pick chat rooms from a searchable list, reporting the selection count and list
 * state to a FriendSelectView callback. onCreateView wires the search field, the clear button and
 * the list listeners, builds the adapter, and asks ChatRoomManager to load the rooms. loadRooms
 * runs a RoomFilterTask on the thread pool. refreshView redraws from roomList and switches the
 * footer between an empty-list state and a no-search-result state. selectedIds holds the selection
 * that isSelected and the notify methods read, and the instance is retained across configuration
 * changes.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.image.DrawableLoader;

import java.util.ArrayList;

public class ChatroomSelectFragment extends Fragment {
	ListView listView;
	RoomListAdapter adapter;
	public EditText searchInput;
	View searchDeleteButton;
	View noResultView;
	TextView noResultText;
	View searchContainer;
	View searchBar;

	FriendSelectView callback;

	/**
	 * -1 until setSelectionLimits is called.
	 */
	int selectionMax = -1;
	int selectionMin = -1;

	Toast toast = null;

	public ArrayList<RoomInfo> roomList = null;
	ArrayList<String> selectedIds = new ArrayList<String>();

	ChatRoomManager chatManager = null;

	/**
	 * Records whether the fragment is currently detached from its activity.
	 */
	boolean detached = false;

	AsyncTask<Void, Void, ArrayList<RoomInfo>> loadTask = null;

	public ChatroomSelectFragment() {
		super();
	}

	public final void setCallback(FriendSelectView listener) {
		callback = listener;
	}
	public final void setSelectionLimits(int selectionLimitMax, int selectionLimitMin) {
		selectionMax = selectionLimitMax;
		selectionMin = selectionLimitMin;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		detached = false;
		// 콜백 리스너 초기화
		if(activity != null && activity instanceof FriendSelectActivity) {
			// A hosting FriendSelectActivity's listener replaces any callback set earlier,
			// including after a retained instance is attached again.
			callback = ((FriendSelectActivity)activity).fragmentListener;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		detached = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes, so roomList and selectedIds persist while
		// views are rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_select_chatroom_fragment, container, false);


		// 검색창을 담고 있는 배경뷰
		searchBar = view.findViewById(R.id.ll_dontalk_liset_search_bar);
		// 검색창 배경 뷰
		searchContainer = searchBar.findViewById(R.id.ll_dontalk_list_search);
		// Inflated without a parent because it is attached as a list footer, not into the layout.
		noResultView = inflater.inflate(R.layout.dontalk_friends_list_noresult, null);
		noResultText = (TextView)noResultView.findViewById(R.id.tv_dontalk_friends_list_noresult);

		// 검색바 EditText
		searchInput = (EditText)searchBar.findViewById(R.id.et_dontalk_list_search);
		searchInput.setImeActionLabel("Search", EditorInfo.IME_ACTION_UNSPECIFIED);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		searchInput.setHint(R.string.wibeetalk_chatroom_search_hint2);
		// 검색바 터치 이벤트 리스너 등록
		searchInput.setOnTouchListener(new SearchFieldTouchListener(this));

		// 방정보 액세스 객체 생성

		chatManager = ChatRoomManager.getInstance(getActivity());

		// 키보드 검색버튼 핸들러 설정
		searchInput.setOnEditorActionListener(new RoomSelectSearchEditorActionListener(this));

		// 검색 text 변경 핸들러 설정
		searchInput.addTextChangedListener(new RoomSelectSearchTextWatcher(this));

		// 검색 삭제 버튼 뷰는 붙여 놓기만 한다
		searchDeleteButton = searchBar.findViewById(R.id.v_dontalk_list_search_delete);
		// - 삭제버튼 클릭 핸들러 설정
		searchDeleteButton.setOnClickListener(new ClearTextClickListener(this));

		// 방 목록 로드
		chatManager.loadRooms(getActivity(), new SearchCallback(this));

		listView = view.findViewById(R.id.lvRooms);

		// 리스트 푸터 설정
		listView.addFooterView(noResultView);
		// INVISIBLE rather than GONE keeps the footer's space until refreshView decides what to
		// show.
		noResultView.setVisibility(View.INVISIBLE);

		getActivity().getApplicationContext();

		// 화면 설정
		adapter = new RoomListAdapter(this);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		listView.setAdapter(adapter);

		// touch event listener 등록
		listView.setOnTouchListener(new RoomSelectHideKeyboardTouchListener(this));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pushes any retained selection to the callback once the new views exist.
		notifySelectionChanged();
	}

	/**
	 * 방 목록을 비동기로 읽는 Task를 시작한다.
	 */
	public final void loadRooms() {
		// acticity 참조 얻기
		if(getActivity() == null) return;
		final FragmentActivity activity = getActivity();

		// 태스크 중지
		if(loadTask != null) {
			// Cancels the previous filter task so an older, slower result cannot arrive after the
			// newest one.
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new RoomFilterTask(this, activity);
		// Runs on the shared pool instead of the default serial executor, so it does not wait
		// behind other AsyncTasks.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public final String getLastChatTime(RoomInfo room) {
		String roomIdx = room.getRoomIdx();

		NewTalkInfo talkInfo = chatManager.getLastChat(roomIdx);

		// Returns "" when the manager has no last chat for the room or that chat has no time.
		String time = "";
		if (talkInfo != null && talkInfo.getTime() != null) {
			time = talkInfo.getTime().toString();
		}

		return time;
	}

	// 리스트 화면을 새로고침한다.
	final void refreshView() {
		try {
			adapter.notifyDataSetChanged();

			listView.setBackgroundResource(R.drawable.dontalk_white_background);
			listView.setCacheColorHint(getResources().getColor(R.color.dontalk_white));
			listView.invalidateViews();
			// Any exception in this block, such as roomList still being null, ends the refresh
			// silently through the catch below.
			if (roomList.size() <= 0) {
				noResultView.setVisibility(View.VISIBLE);
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(noResultView);
				}
				// 검색한 결과가 없을 경우와 리스트 자체가 없을 경우를 나눈다
				// - 리스트 자체가 없는 경우 : 검색창 감추고 이미지와 함께 리스트가 없음을 표시
				if(searchInput.getText().length() == 0) {
					searchContainer.setVisibility(View.GONE);
					noResultText.setText(R.string.dontalk_chatroom_empty);
					final int padding = Global.getPixels(getActivity(), 75.0F);
					noResultText.setPadding(0, padding, 0, padding);
					Drawable bg_no_contents = DrawableLoader.loadDrawable( getActivity(), "bg_no_contents");
					// setCompoundDrawables draws nothing without bounds, so the bounds are set to
					// the drawable's intrinsic size first.
					bg_no_contents.setBounds(0, 0, bg_no_contents.getIntrinsicWidth(), bg_no_contents.getIntrinsicHeight());
					noResultText.setCompoundDrawablePadding(Global.getPixels(getActivity(), 20.0F));
					noResultText.setCompoundDrawables(null, bg_no_contents, null, null);

					listView.setBackgroundResource(R.drawable.dontalk_gray_background);
					listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
				}
				// - 검색결과가 없는 경우 : 검색바 노출 후 검색결과 없음을 표시
				else {
					searchContainer.setVisibility(View.VISIBLE);
					noResultText.setText(R.string.no_search_result);
					final int padding = Global.getPixels(getActivity(), 25.0F);
					noResultText.setPadding(0, padding, 0, padding);
					noResultText.setCompoundDrawables(null, null, null, null);
				}
			} else {
				// With results present the footer is removed entirely, not just hidden, and the
				// search box is shown again.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(noResultView);
				}
				searchContainer.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	final boolean isSelected(String userId) {
		int idx = selectedIds.indexOf(userId);
		// The size check always holds for a found index, so this is true exactly when userId is in
		// the list.
		return (idx >= 0 && idx < selectedIds.size());
	}

	public final void clearSelection() {
		// Does nothing when the selection is already empty, so the callback is not reset
		// needlessly.
		if(selectedIds.size() > 0) {
			selectedIds.clear();
			refreshView();
			if(callback != null) {
				callback.setCount(0);
				callback.showList();
			}
		}
	}

	public final ArrayList<String> getSelectedIds() {
		// Returns the live list, so callers' changes alter the selection directly.
		return selectedIds;
	}

	public final void updateSelectionState() {
		if(callback == null) return;
		if(roomList != null && roomList.size() > 0) {
			// Rooms loaded calls onReset; a null or empty list calls onLoadEnd.
			callback.onReset();
		} else {
			callback.onLoadEnd();
		}
	}

	// UI 반영
	public final void notifySelectionChanged() {
		if(callback != null && selectedIds != null) {
			if(selectedIds.size() > 0) {
				callback.setCount(selectedIds.size());
				// With the default selectionMax of -1, any non-empty selection reaches
				// showEmptyView. For example, 1 >= -1. With a limit of 3, two selections call
				// showList and three call showEmptyView.
				if(selectedIds.size() > 0 && selectedIds.size() >= selectionMax) {
					callback.showEmptyView();
				} else {
					callback.showList();
				}
			}
		}
	}

}
