/*
 * Lists the user's chat rooms from the ChatManager singleton and opens a chosen room in
 * ChatRoomActivity. onCreateView copies the manager's rooms, picks the room with the greatest
 * last-chat time string as the manager's currentRoom, sorts the copy with RoomFavoriteComparator,
 * and fills the rooms field before refreshing the list. Each resume, and the start of
 * onCreateView, launches a RoomLoadTask through reloadRooms, cancelling any earlier one. Row views
 * carry their position as an Integer tag, which onClick and showRoomPopupMenu use to index rooms.
 * The static open helpers first call closeRoomSession, so an already open chat activity is
 * finished before a new one starts.
 */
package com.melrevik.wibeetalk.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.popupfragments.ChattingPopupMenuFragment;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.LockableListView;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChattingFragment extends Fragment implements View.OnClickListener {
	
	private ChattingAdapter roomAdapter;
	public ArrayList<RoomInfo> rooms = null;
	ChatManager roomManager = null;
	
	public ChattingFragment(){
		// Retaining the instance keeps fields such as rooms and bottomPadded across configuration
		// changes; only the views are rebuilt in onCreateView.
		setRetainInstance(true);
	}
	
	public ChattingPopupMenuFragment popupMenu = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The application context is passed so the singleton lookup is not tied to the hosting
		// activity.
		roomManager = ChatManager.getInstance(getActivity().getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the adapter's row views, then recursively recycles the root view if one was
		// created.
		if(roomAdapter != null)
			roomAdapter.recycleViews();
		if(getView() != null)
			GeneralUtils.recycleView(getView());
	}
	
	/**
	 * Remembers the last padding request even when no list exists yet, so onResume can apply it
	 * once the view is built.
	 */
	boolean bottomPadded = false;
	/**
	 * Set while the fragment has no activity; onCreateView checks it before filling rooms.
	 */
	boolean detached = false;
	@Override
	public void onDetach() {
		super.onDetach();
		detached = true;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		detached = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		reloadRooms();
		if(bottomPadded){
			addBottomPadding();
		}else{
			removeBottomPadding();
		}
	}
	
	/**
	 * Does nothing when detached. Any open popup is dismissed first because it was opened with an
	 * index into rooms, and any running load is cancelled so only the newest task runs.
	 */
	public final void reloadRooms(){
		if(getActivity() == null)
			return;
		if(popupMenu != null){
			popupMenu.dismiss((Bundle) null);
			popupMenu = null;
		}
		if(refreshTask != null){
			refreshTask.cancel(true);
			refreshTask = null;
		}
		refreshTask = new RoomLoadTask(this);
		// The thread pool executor lets this load run alongside other AsyncTasks instead of
		// waiting on the default serial queue.
		refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
	}
	
	/**
	 * Returns the last chat's time as a string, or "" when the room has no last chat or that chat
	 * has no time, so a room without messages compares lower than any room with a time string.
	 */
	public final String getRoomLastTime(RoomInfo room){
		String roomIdx = room.getRoomIdx();
		NewTalkInfo newTalk = roomManager.getLastChat(roomIdx);
		if(newTalk != null && newTalk.getTime() != null)
			return newTalk.getTime().toString();
		return "";
	}
	
	LockableListView roomListView;
	View searchBarView;
	View searchBarButton;
	
	View noResultFooter;
	TextView noResultText;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.chatting_view, container, false);
		
		searchBarView = v.findViewById(R.id.ll_dontalk_liset_search_bar);
		searchBarButton = searchBarView.findViewById(R.id.ll_dontalk_list_search);
		
		// Inflated without a parent because the view is attached as a list footer, not placed in a
		// layout.
		noResultFooter = inflater.inflate(R.layout.dontalk_friends_list_noresult, null);
		noResultText = (TextView) noResultFooter.findViewById(R.id.tv_dontalk_friends_list_noresult);
		
		ChatSearchClickListener searchClickListener = new ChatSearchClickListener(this);
		
		searchBarButton.setOnClickListener(searchClickListener);
		// The bar shows a static label instead of an editable field; taps go to
		// ChatSearchClickListener.
		searchBarView.findViewById(R.id.et_dontalk_list_search).setVisibility(View.GONE);
		searchBarView.findViewById(R.id.tv_dontalk_list_search).setVisibility(View.VISIBLE);
		
		// Starts the background load before the list exists; refreshRoomViews later reads the list
		// fields.
		reloadRooms();
		
		roomListView = (LockableListView) v.findViewById(R.id.lvRooms);
		// The footer is added before setAdapter, which older platform versions require for
		// ListView footers.
		roomListView.addFooterView(noResultFooter);
		
		roomListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		getActivity().getApplicationContext();
		roomAdapter = new ChattingAdapter(this);
		roomListView.setAdapter(roomAdapter);
		
		
		if(getActivity() == null)
			return v;
				
		ArrayList<RoomInfo> vaildRooms = new ArrayList<RoomInfo>();
		
		ArrayList<RoomInfo> chatRooms = (ArrayList<RoomInfo>) roomManager.getRooms().clone();

		if(chatRooms != null){
			// Selection of currentRoom: the first room is taken, and each later room replaces it
			// when the current room's time string compares lower. With rooms A (no chat, "") and B
			// (with a time), "" is less than B's string, so B becomes current. An exception during
			// comparison is printed and that room is passed over.
			roomManager.currentRoom = null;
			for (RoomInfo chatRoomInfo : chatRooms) {	
				vaildRooms.add(chatRoomInfo);
				// current talk room choose
				if(roomManager.currentRoom == null)
					roomManager.currentRoom = chatRoomInfo;
				else 
					try {
						if(getRoomLastTime(roomManager.currentRoom).compareTo(getRoomLastTime(chatRoomInfo)) < 0){
							roomManager.currentRoom = chatRoomInfo;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
			
			// Ordering comes entirely from RoomFavoriteComparator, which receives this fragment.
			Collections.sort(vaildRooms, new RoomFavoriteComparator(this));
		}
		
		// If the fragment was detached while building, the view is returned without filling rooms
		// or posting the notification.
		if(detached)
			return v;
			
		rooms = new ArrayList<RoomInfo>();
		for (RoomInfo roomInfo : vaildRooms) {
			// Each room is looked up again by index, so rooms holds the manager's own instances
			// and drops any index that no longer resolves.
			roomInfo = roomManager.getRoomByIdx(roomInfo.getRoomIdx());
			if(roomInfo != null)
				rooms.add(roomInfo);
		}
		
		refreshRoomViews();
		Global.postNoti(getActivity(), DontalkService.mainFragmentSetChattingAction);
		new StringBuilder("mRooms.size() ").append(rooms.size());
		return v;
	}
	
	/**
	 * Updates the list and switches the empty state. With no rooms, the footer shows the empty
	 * text and icon on a gray background; otherwise the footer is removed and the background stays
	 * white. Any exception is printed and the remaining steps are skipped.
	 */
	final void refreshRoomViews(){
		try{
			roomAdapter.notifyDataSetChanged();
			roomListView.setBackgroundResource(R.drawable.dontalk_white_background);
			roomListView.setCacheColorHint(getResources().getColor(R.color.dontalk_white));
			roomListView.invalidateViews();
			
			if (rooms.size() <= 0) {
				if(roomListView.getFooterViewsCount() == 0)
					roomListView.addFooterView(noResultFooter);
				noResultText.setText(R.string.dontalk_chatroom_empty);
				
				int topPadding = Global.getPixels(getActivity(), 75);
				int bottomPadding = topPadding;
				noResultText.setPadding(0, topPadding, 0, bottomPadding);
				
				Drawable icon = DrawableLoader.loadDrawable(getActivity(), "bg_no_contents");
				// setCompoundDrawables uses the drawable's bounds as set, so bounds must equal the
				// intrinsic size or the icon would not be drawn at its natural size.
				icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
				noResultText.setCompoundDrawablePadding(Global.getPixels(getActivity(), 20));
				noResultText.setCompoundDrawables(null, icon, null, null);
				
				roomListView.setBackgroundResource(R.drawable.dontalk_gray_background);
				roomListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
			}
			else {
				if(roomListView.getFooterViewsCount() > 0)
					roomListView.removeFooterView(noResultFooter);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}			
	}
	
	AsyncTask<Void, Void, ArrayList<RoomInfo>> refreshTask = null;
	
	/**
	 * Opens the room menu beside the row. The anchor's screen y is reduced by the top of the
	 * window's visible frame; for example, a screen y of 300 with a frame top of 50 passes 250.
	 * The list is locked before the menu is shown so it cannot scroll under the popup.
	 */
	final void showRoomPopupMenu(View anchorView){
		if(getActivity() == null)
			return;
		
		final int[] xy = new int[2];
		anchorView.getLocationOnScreen(xy);
		final Window rootWindow = getActivity().getWindow();
        Rect rect = new Rect();
        rootWindow.getDecorView().getWindowVisibleDisplayFrame(rect);
        final int maxTop = rect.top;
					
		final Integer index = (Integer) anchorView.getTag();
		// The tag must be a valid index into the current rooms list, or no menu is shown.
		if(rooms == null || index == null || rooms.size() <= index)
			return;
		
		RoomInfo roomInfo = rooms.get(index);
		boolean favorite = roomInfo.getRoomFavorite();
		boolean alarm = roomInfo.getRoomAlarm();
		setRoomListLocked(true);
		popupMenu = ((MainMenuActivity)getActivity()).showChattingPopupMenu(anchorView, xy[0], xy[1] - maxTop, index, favorite, alarm);
	}
	
	public final void setRoomListLocked(boolean locked){
		if(roomListView != null)
			roomListView.setLocked(locked);
	}
	
	public void onClick(View v) {
		// Taps are ignored whenever Global.canClick(500) returns false.
		if(!Global.canClick(500))
			return;
		
		Integer index = (Integer) v.getTag();
		if(index != null && rooms.size() > index && getActivity() != null){
			RoomInfo info = rooms.get(index);
			Global.hideSoftKeyboard(getActivity());
			openRoom(getActivity(), info);
		}
	}
	
	/**
	 * Opens the room only when its member list contains the current user; otherwise a deleted-room
	 * toast is shown. The members are registered with UserManager, with no callback, before the
	 * activity starts.
	 */
	public static void openRoom(Context context, RoomInfo info){
		closeRoomSession(context);
		
		ArrayList<String> usersidx = info.getUsersidxFromName();
		if(usersidx != null && usersidx.contains(UserManager.getInstance().getMyUserIdx())){
			UserManager.getInstance().registerUsers(context, (List<String>) usersidx, (FriendActionCallback) null);

			Intent intent = new Intent(context, ChatRoomActivity.class);
			intent.putExtra("roomidx", info.getRoomIdx());
			intent.putExtra("mayLockScreen", false);
			// SINGLE_TOP reuses a ChatRoomActivity already at the top of the stack instead of
			// stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}else{
			Toast.makeText(context, R.string.wibeetalk_search_deleted_room, Toast.LENGTH_SHORT).show();
			return;
		}
		
		
	}
	/**
	 * Unlike openRoom, this performs no membership check and sets no mayLockScreen extra; a null
	 * index does nothing.
	 */
	public static void openRoomById(Context context, String roomIdx){
		if(roomIdx == null)
			return;
		
		closeRoomSession(context);
		
		Intent intent = new Intent(context, ChatRoomActivity.class);
		intent.putExtra("roomidx", roomIdx);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * Finishes the chat activity the manager currently holds and turns off its lock.
	 */
	public static void closeRoomSession(Context context){
		if(ChatManager.getInstance(context).chatActivity != null){
			ChatManager.getInstance(context).chatActivity.finish();
			ChatManager.getInstance(context).chatActivity.setLockEnabled(false);
		}
	}
	
	int unreadScrollIndex;
	
	int savedItemCount;

	/**
	 * Scrolls to the first room with unread messages, or to position 0 when none has any. The
	 * scroll is posted so it runs after pending layout of the list.
	 */
	public final void scrollToUnread(){
		if(roomListView == null)
			return;
		int index = 0;	

		if(rooms != null)
			for(int i = 0; i < rooms.size(); i++){
				if(rooms.get(i).getUnReadCount() > 0){
					index = i;
					break;
				}
			}
		
		roomListView.post(new ChattingScrollRunnable(this, index));
	}

	public final void addBottomPadding(){
		// The flag is set before the guard so a request made before the view exists is still
		// applied in onResume.
		bottomPadded = true;
		if(getActivity() == null || roomListView == null)
			return;
		roomListView.setPadding(0, 0, 0, Global.getPixels(getActivity(), 75));
		roomListView.invalidate();
	}
	
	public final void removeBottomPadding(){
		// Same deferral rule as addBottomPadding, clearing the flag so onResume removes the
		// padding.
		bottomPadded = false;
		if(getActivity() == null || roomListView == null)
			return;
		roomListView.setPadding(0, 0, 0, 0);
		roomListView.invalidate();
	}
	
	/**
	 * Opens a room at a search result. The membership check runs only when the room index is known
	 * to ChatManager, so an unknown index still starts the activity. The current position is sent
	 * only when non-negative and the keyword only when non-null, while the result list is always
	 * attached.
	 */
	public static void openSearchResult(Context context, String roomidx, long current, ArrayList<Long> resultList, String keyword){
		closeRoomSession(context);
		
		RoomInfo info = ChatManager.getInstance(context).getRoomByIdx(roomidx);
		if(info != null){
			ArrayList<String> usersidx = info.getUsersidxFromName();
			
			if(usersidx == null || !usersidx.contains(UserManager.getInstance().getMyUserIdx())) {
				//관계가 끊기거나 삭제된방
				Toast.makeText(context, R.string.wibeetalk_search_deleted_room, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		Intent intent = new Intent(context, ChatRoomActivity.class);
		intent.putExtra("roomidx", roomidx);
		intent.putExtra("mayLockScreen", false);
		if(current >= 0)
			intent.putExtra("search_current", current);
		intent.putExtra("search_Result", resultList);
		if(keyword != null)
			intent.putExtra("search_keyword", keyword);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
		
	}


}
