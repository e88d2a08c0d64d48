package com.melrevik.wibeetalk.chatmanage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;
import com.melrevik.wibeetalk.popupfragments.LocationTermsListener;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;
import com.melrevik.wibeetalk.tools.ChatroomAnnounceView;
import com.melrevik.wibeetalk.tools.EmoticonListItemView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * The chat room screen: shows one room's talks from the room's chat store, sends text into the
 * local store and to the chat server, and holds the state that its listeners, adapters and
 * message views read. Started with the extra "roomidx".
 */
public class ChatRoomActivity extends BaseFragmentActivity {
	public static final int INVITE_SINGLE = 0;
	public static final int INVITE_GROUP = 1;
	public final int PHOTO_MODE_ALBUM = 0;
	public final int PHOTO_MODE_TEMP = 1;
	public final int PHOTO_MODE_FILE = 2;
	public static final float capsuleScrollMargin = 40.0f;
	public static final int capsuleVisibleCount = 5;
	public static final int leadingItemCount = 2;
	public static final float selectedItemScale = 1.3f;
	public static boolean enterPending = true;
	private static long lastClickTime;

	// room
	public String roomIdx;
	public RoomInfo roomInfo;
	public RoomInfo currentRoom;
	public ChatManager chatManager;
	public ChatRoomManager chatRoomManager;
	public ChatRoomManager photoSender;
	public ChatListManager chatListManager;
	public ChatListManager chatInfo;
	public ChatListManager galleryTalks;
	public ChatListManager talkStore;
	public ChatListManager talkList;
	public ChatManager talkManager;
	public final ArrayList<NewTalkInfo> talkItems = new ArrayList<NewTalkInfo>();
	public ArrayList<String> roomUserList = new ArrayList<String>();
	public ArrayList<String> roomUserIdxList;
	public ArrayList<String> memberIds;
	public ArrayList<String> memberList;
	public ArrayList<String> participantIds;
	public ArrayList<String> roomMembers;
	public ArrayList<String> roomUsers;
	public ArrayList<String> userIdx;
	public ArrayList<String> whisperTargets;
	public ArrayList<String> receiverIds = new ArrayList<String>();
	public ArrayList<String> selectedKeys = new ArrayList<String>();
	public ChatRoomBackgroundItem roomTheme;
	public String topic;
	public boolean entered;
	public boolean paused;
	public boolean destroyed;
	public boolean finished;
	public boolean viewsReleased;
	public boolean needsRefresh;
	public boolean pagingMode;
	public boolean fragmentAnimating;
	public boolean announceHidden;
	public boolean popupReady = true;
	public boolean profilePopupEnabled = true;
	public boolean pungPopupDisabled;
	public int newMessageCount;
	public int resultState;
	public int chatFontSize = 1;
	public int pendingPayIndex = -1;

	// views
	public ListView chatListView;
	public ListView listView;
	public ListView messageList;
	public ListView talkListView;
	public ListView receiverList;
	public ChatRoomAdapter chatAdapter;
	public ChatRoomAdapter talkAdapter;
	public ChatRoomAdapter talkListAdapter;
	public ChatRoomAdapter listAdapter;
	public ChatRoomNoticeAdapter headerAdapter;
	public EditText messageInput;
	public EditText inputText;
	public View loadingView;
	public View progressView;
	public View progressBar;
	public View sendButton;
	public View attachButton;
	public View emoticonButton;
	public View keyboardMenuButton;
	public View keypadButton;
	public ImageView modeButton;
	public View pungButton;
	public View pungIconView;
	public View photoToggle;
	public View selectToggle;
	public View scrollDownButton;
	public View scrollHint;
	public View previewLayout;
	public View stickerPreviewLayout;
	public View replyBar;
	public View receiverContainer;
	public View receiverPanel;
	public ChatroomAnnounceView announcePanel;
	com.melrevik.wibeetalk.popupfragments.DontalkVoiceRecordFragment popupFragment;
	public Dialog currentDialog;
	public Toast capsuleToast;
	public ChatRoomBroadcastReceiver broadcastReceiver;
	public LocationTermsListener locationTermsListener;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final Handler uiHandler = mainHandler;
	public final Handler timerHandler = mainHandler;

	// input panels and modes
	public final int keyboardPanelType = 0;
	public final int emoticonPanelType = 1;
	public final int keyboardMenuPanelType = 2;
	public final int pungPanelType = 3;
	public int currentPanel = -1;
	public final int keypadMode = 0;
	public final int pungMode = 1;
	public final int capsuleMode = 2;
	public final int popMessageMode = 3;
	public final int capsuleSendMode = 2;
	public int messageMode;
	public int currentInputMode;
	public int sendMode;
	public Integer capsuleTime;
	public final int[] capsuleTimes = { 1, 3, 6, 12, 24, 72, 168 };
	public int keyboardHeight;
	public boolean keyboardShown;
	public int minKeyboardHeight = -1;
	public int softKeyboardHeight;
	public int softKeyboardLandscapeHeight;
	public boolean softKeyboardShown;
	public int landscapePanelHeight;
	public int portraitPanelHeight;
	public int maxImageWidth;
	public int maxImageHeight;
	public float touchStartX;
	public float touchStartY;
	public int savedFirstPos;
	public int savedTopOffset;

	// emoticons
	public ArrayList<PackageInfo> emoticonPackages = new ArrayList<PackageInfo>();
	public List<PackageInfo> installedPackages;
	public List<PackageInfo> extraPackages;
	public List<PackageInfo> builtInPackages;
	public List<PackageInfo> notInstalledPackages;
	public HashMap<String, Integer> emoticonResIds = new HashMap<String, Integer>();
	public ArrayList<EmoticonListItemView> emoticonTabViews;
	public int emoticonsPerPage;
	public int emoticonPageCount;
	public RecommendEmoticonInfo recommendEmoticonInfo;

	// photos
	public int photoMode;
	public int tempIndex;
	public int pendingPhotoAction;
	public String pendingPhotoUrl;
	public String bucketName;

	// search
	public String searchKeyword;
	public ArrayList<Long> searchResultIds;
	public ArrayList<Long> searchResultIdxList = new ArrayList<Long>();
	public long searchTargetIdx = -1L;
	public long currentMsgId = -1L;
	public String selectedChatId;

	// chat server
	public SampleAsyncCallBack mqttClient;
	public SampleAsyncCallBack connection;
	public boolean mqttConnecting;
	/** Keep-alive interval (seconds) of the chat server connection. */
	public int mqttServer = 60;
	public final int subscribeQos = 1;
	public final TalkSendManager talkSendManager = new TalkSendManager();

	// pay and products
	public ArrayList<String> productList = new ArrayList<String>();
	public String errorPageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_chatroom);
		this.roomIdx = getIntent().getStringExtra("roomidx");
		this.chatRoomManager = ChatRoomManager.getInstance(this);
		this.chatManager = this.chatRoomManager;
		this.talkManager = this.chatRoomManager;
		this.photoSender = this.chatRoomManager;
		this.chatManager.chatActivity = this;
		this.chatListManager = this.chatManager.getRoomChatStore(this.roomIdx);
		this.chatInfo = this.galleryTalks = this.talkStore = this.talkList = this.chatListManager;
		this.userIdx = new ArrayList<String>();
		this.userIdx.add(UserManager.getInstance().getUserId());
		this.maxImageWidth = Global.getPixels(this, 200.0f);
		this.maxImageHeight = Global.getPixels(this, 300.0f);

		this.chatListView = (ListView) findViewById(R.id.lv_dontalk_chatting_room_talks);
		this.listView = this.messageList = this.talkListView = this.chatListView;
		this.chatAdapter = new ChatRoomAdapter(this, this.talkItems);
		this.talkAdapter = this.talkListAdapter = this.listAdapter = this.chatAdapter;
		this.headerAdapter = new ChatRoomNoticeAdapter(this, new ArrayList<ChatRoomRowHolder>());
		this.chatListView.setAdapter(this.chatAdapter);
		this.chatListView.setOnScrollListener(new ChatScrollListener(this));
		this.chatListView.setOnTouchListener(new ChatRoomTouchListener(this));
		this.messageInput = this.inputText = (EditText) findViewById(R.id.et_dontalk_chatting_room_input);
		((EditTextBackEvent) this.messageInput).imeMode = PreferenceStore.getInstance().getEnterKeyMode(this);
		this.messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));
		this.messageInput.addTextChangedListener(new MessageInputWatcher(this));
		this.sendButton = findViewById(R.id.btn_dontalk_chatting_room_send);
		this.sendButton.setOnClickListener(new SendTextClickListener(this));
		this.attachButton = findViewById(R.id.btn_dontalk_chatting_room_attach);
		this.attachButton.setOnClickListener(new AlbumClickListener(this));
		this.emoticonButton = findViewById(R.id.btn_dontalk_chatting_room_emoticon);
		this.emoticonButton.setOnClickListener(new EmoticonClickListener(this));
		this.keyboardMenuButton = this.keypadButton = findViewById(R.id.btn_dontalk_chatting_room_menu);
		this.keyboardMenuButton.setOnClickListener(new MenuClickListener(this));
		this.modeButton = (ImageView) findViewById(R.id.iv_dontalk_chatting_room_mode);
		this.pungButton = this.pungIconView = this.photoToggle = this.selectToggle = this.modeButton;
		this.scrollDownButton = this.scrollHint = findViewById(R.id.btn_dontalk_chatting_room_scroll_down);
		this.scrollDownButton.setOnClickListener(new ScrollToBottomClickListener(this));
		this.previewLayout = this.stickerPreviewLayout = findViewById(R.id.ll_dontalk_chatting_room_sticon_layout);
		this.replyBar = findViewById(R.id.ll_dontalk_chatting_room_reply);
		this.receiverContainer = this.receiverPanel = findViewById(R.id.ll_dontalk_chatting_room_receivers);
		this.loadingView = this.progressView = this.progressBar = findViewById(R.id.custom_progressbar);
		findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new TitleBarBackClickListener(this));

		this.broadcastReceiver = new ChatRoomBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("emoticonUpdated");
		filter.addAction(DontalkService.FRIENDRELOADACTION);
		filter.addAction(DontalkService.FILESENDSUCCESS);
		filter.addAction(DontalkService.ADMINMESSAGERECEIVEDACTION);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(this.broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(this.broadcastReceiver, filter);
		}
		if (this.roomIdx == null) {
			return;
		}
		setRoomInfo(this.chatManager.getRoomByIdx(this.roomIdx));
		loadRoomTalks();
		this.chatManager.requestRoomInfo(this, this.roomIdx, new RoomLoadCallback(this, this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.paused = false;
		this.chatManager.chatActivity = this;
		this.chatManager.currentRoom = this.roomInfo;
		connectMqtt();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.paused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = this.finished = this.viewsReleased = true;
		if (this.chatManager.chatActivity == this) {
			this.chatManager.chatActivity = null;
		}
		unregisterReceiver(this.broadcastReceiver);
		if (this.mqttClient != null) {
			this.mqttClient._disconnect(null);
		}
	}

	// ---- click debouncing and permissions

	public static boolean canClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 500L) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	public static boolean isClickAllowed() {
		return canClick();
	}

	public static boolean canEdit() {
		return canClick();
	}

	public static boolean canPlaySpeech() {
		return canClick();
	}

	public static boolean isPungAllowed() {
		return canClick();
	}

	public static boolean canInvite(ChatRoomActivity activity, ArrayList<String> members) {
		return activity != null && activity.roomInfo != null && !activity.roomInfo.isNotiRoom() && members != null;
	}

	public final boolean canInvite() {
		return canInvite(this, this.memberList);
	}

	// ---- room

	public final String getRoomIdx() {
		return this.roomIdx;
	}

	public final String getRoomId() {
		return this.roomIdx;
	}

	public final String getRoomKey() {
		return this.roomIdx;
	}

	public final String getCurrentRoomIdx() {
		return this.roomIdx;
	}

	/** The member with this user idx. */
	public final UserInfo getRoomInfo(String userIdx) {
		return getUserInfo(userIdx);
	}

	public final void setRoomInfo(RoomInfo room) {
		if (room == null) {
			return;
		}
		this.roomInfo = this.currentRoom = room;
		this.topic = room.getTopic();
				this.roomUserList = room.getUsersidxFromName();
		this.roomUserIdxList = this.memberIds = this.memberList = this.participantIds = this.roomMembers = this.roomUsers = this.roomUserList;
		refreshRoomTitle();
	}

	public final void updateRoom(RoomInfo room) {
		setRoomInfo(room);
	}

	public final void refreshRoomTitle() {
		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		if (title != null && this.roomInfo != null) {
			title.setText(ChatManager.getDisplayName(this, this.roomInfo));
		}
	}

	public final void refreshTitle() {
		refreshRoomTitle();
	}

	public final void refreshRoomViews() {
		refreshRoomTitle();
		refreshChatList();
	}

	public final void refreshRoom() {
		setRoomInfo(this.chatManager.getRoomByIdx(this.roomIdx));
		refreshChatList();
	}

	public final void refreshRoomState() {
		refreshRoom();
	}

	public final void updateRoomState() {
		refreshRoom();
	}

	public final void refreshRoomInfo(Boolean reload, Boolean notify) {
		refreshRoom();
	}

	public final void refreshChatRoom() {
		refreshRoom();
	}

	public final void refreshViews() {
		refreshRoomViews();
	}

	public final void refreshRoomHeader() {
		refreshRoomTitle();
	}

	public final void refreshRoomMembers() {
		refreshRoom();
	}

	public final void refreshMemberList() {
		refreshRoom();
	}

	public final void refreshMemberViews() {
		refreshRoom();
	}

	public final void reloadMembers() {
		refreshRoom();
	}

	public final void refreshProfiles() {
		refreshChatList();
	}

	public final void refreshRoomMenu() {
	}

	public final void refreshMenu() {
	}

	public final void refreshMenu(Boolean a, Boolean b) {
	}

	public final void refreshSideMenu() {
	}

	public final void refreshBottomMenu() {
	}

	public final void refreshInputBar() {
		this.sendButton.setEnabled(this.roomInfo != null);
	}

	public final void refreshNotice() {
		this.headerAdapter.notifyDataSetChanged();
	}

	public final void refreshAnnounce() {
		if (this.announcePanel != null && this.roomInfo != null && this.roomInfo.getAnnounceTalk() != null) {
			this.announcePanel.updateRoom(this.roomInfo.getAnnounceTalk(), this.roomInfo);
		}
	}

	public final void showAnnounce() {
		this.announceHidden = false;
		refreshAnnounce();
	}

	public final void expandAnnounce() {
		refreshAnnounce();
	}

	public final boolean isOpenChat() {
		return this.roomInfo != null && this.roomInfo.isGroupRoom();
	}

	public final boolean isMemoChat() {
		return this.roomInfo != null && this.roomInfo.getRoomType() == RoomInfo.ROOM_TYPE_SEND_TO_ME;
	}

	public final boolean isMarketContactRoom() {
		return this.roomInfo != null && this.roomInfo.getRoomType() == RoomInfo.ROOM_TYPE_MARKET_CONTACT;
	}

	public final boolean isNotFriend(ChatRoomActivity activity) {
		for (String idx : this.roomUserList) {
			if (!idx.equals(UserManager.getInstance().getUserId()) && !UserManager.getInstance().isFriend(idx)) {
				return true;
			}
		}
		return false;
	}

	public final UserInfo getUserInfo(String userIdx) {
		return UserManager.getInstance().getUserInfo(this, userIdx);
	}

	public final UserInfo getMemberInfo(String userIdx) {
		return getUserInfo(userIdx);
	}

	/** Enters the room once its info has come: marks it read up to its last talk and connects to its chat server. */
	public final void enterRoom() {
		this.entered = true;
		ChatManager.clearUnread(this, this.roomInfo);
		connectMqtt();
	}

	public final void closeRoom() {
		closeRoom(false);
	}

	public final void closeRoom(boolean leave) {
		finish();
	}

	public final void finishRoom() {
		finish();
	}

	public final void handleDropOutUser(Context context) {
		Toast.makeText(context, R.string.cantchat_invalid_user, Toast.LENGTH_SHORT).show();
	}

	public final void startChatWith(String userIdx) {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(userIdx);
		this.chatManager.findOrCreateRoom(this, ids, new RoomLoadCallback(this, this));
	}

	public final void openInvite(int mode) {
		showRightMenu(false);
	}

	public final void showRightMenu(boolean show) {
	}

	public final boolean isAppInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// ---- talks

	/** Loads the room's talks from the local store into the list. */
	public final void loadRoomTalks() {
		final TalkListCallback shown = new TalkListCallback(this, this.chatManager, this);
		this.chatListManager.loadChats(this, this.roomIdx, 0L, new ChatsLoadListener() {
			@Override
			public void onChatsLoaded(ArrayList<NewTalkInfo> talks, boolean firstLoad) {
				refreshChatList();
				// A store loaded before answers with no list: its talks are in memory and shown.
				if (talks != null) {
					shown.onChatsLoaded(talks, firstLoad);
				}
			}
		});
	}

	public final void reloadTalks() {
		this.chatListManager.setCached(false);
		loadRoomTalks();
	}

	public final void reloadTalks(Boolean a, Boolean b) {
		reloadTalks();
	}

	public final void reloadMessages() {
		reloadTalks();
	}

	public final void reloadChat(Boolean a, Boolean b) {
		reloadTalks();
	}

	public final void reloadChatList(Boolean a, Boolean b) {
		reloadTalks();
	}

	public final void reload(boolean force) {
		reloadTalks();
	}

	/** Shows the store's talks, then the ones still being sent. */
	public final void refreshChatList() {
		this.talkItems.clear();
		this.talkItems.addAll(this.chatListManager.getChats());
		this.talkItems.addAll(this.chatListManager.getPendingChats());
		this.chatAdapter.notifyDataSetChanged();
	}

	public final void refreshChatList(Boolean scroll) {
		refreshChatList();
	}

	public final void refreshMessageList() {
		refreshChatList();
	}

	public final void updateTalkList(boolean a, boolean b) {
		refreshChatList();
	}

	public final void updateTalks(long roomIdx, ArrayList<NewTalkInfo> talks) {
		refreshChatList();
	}

	public final void appendPagedChats(long index, ArrayList<NewTalkInfo> talks) {
		refreshChatList();
	}

	public final void finishChatLoading() {
		this.chatListManager.loading = false;
		refreshChatList();
	}

	public final void scrollToLatest() {
		this.chatListView.setSelection(this.chatAdapter.getCount() - 1);
	}

	public final void scrollToCurrent(ChatRoomActivity activity) {
		for (int i = 0; i < this.talkItems.size(); i++) {
			if (this.talkItems.get(i).getIdx() == this.currentMsgId) {
				this.chatListView.setSelection(i);
				return;
			}
		}
	}

	public final void updateScrollHint() {
		this.scrollHint.setVisibility(isListAtBottom(this.chatListView) ? View.GONE : View.VISIBLE);
	}

	public final void showChat(NewTalkInfo talk) {
		int i = this.talkItems.indexOf(talk);
		if (i >= 0) {
			this.chatListView.setSelection(i);
		}
	}

	public final void addTalk(NewTalkInfo talk, boolean scroll) {
		refreshChatList();
		if (scroll) {
			scrollToLatest();
		}
	}

	public final void addTalk(NewTalkInfo talk) {
		addTalk(talk, true);
	}

	public final void refreshTalks(Boolean reload, Boolean scroll) {
		refreshChatList();
		if (scroll) {
			scrollToLatest();
		}
	}

	/** An inactive room (closed from outside, e.g. on screen unlock) no longer receives talks from the manager. */
	public final void setActive(boolean active) {
		if (!active && this.chatManager.chatActivity == this) {
			this.chatManager.chatActivity = null;
		}
	}

	public final void setLockEnabled(boolean enabled) {
		setActive(enabled);
	}

	public final boolean isLoading() {
		return this.chatListManager.isLoading();
	}

	public final void refresh() {
		refreshChatList();
	}

	public final void setNeedRefresh(Boolean refresh) {
		this.needsRefresh = refresh;
	}

	public final void refreshRoomList() {
		this.chatManager.refreshBadge(this);
	}

	/** Turns the room's notifications on or off and shows the new state. */
	public static void setNotiEnabled(ChatRoomActivity activity, boolean enabled) {
		if (activity.roomInfo == null) {
			return;
		}
		activity.chatManager.requestRoomAlarm(activity, enabled, activity.roomIdx, null);
	}

	public final void addTalk(ChatRoomActivity activity, NewTalkInfo talk, int position) {
		addTalk(talk, false);
	}

	public final void addTalkToList(NewTalkInfo talk, boolean scroll) {
		addTalk(talk, scroll);
	}

	public final void addNewTalk(NewTalkInfo talk) {
		addTalk(talk, true);
	}

	public final void appendTalk(NewTalkInfo talk) {
		addTalk(talk, true);
	}

	public final void prepareTalk(NewTalkInfo talk) {
		talk.setRoomIdx(this.roomIdx);
		talk.setSender(UserManager.getInstance().getUserId());
		if (talk.getCkey() == null) {
			talk.setCkey(ChatManager.getCurrentTimeString());
		}
		talk.setIdx(-1L);
	}

	/** Puts a new talk into the local store as sending and shows it. */
	public final void saveTalk(NewTalkInfo talk) {
		this.chatListManager.sendChat(this, talk);
		addTalk(talk, true);
	}

	public final void removePendingTalk(NewTalkInfo talk) {
		ChatListManager.removeChat(this.chatListManager.getPendingChats(), talk.getCkey(), talk.getSender());
		refreshChatList();
	}

	public final void onTalkPublished(NewTalkInfo talk) {
		this.chatListManager.updatePublishChat(this, talk);
		refreshChatList();
	}

	/** Sends a text talk: stores it locally as sending, then hands it to the chat server. */
	public final void sendText(String text) {
		if (this.roomIdx == null) {
			return;
		}
		NewTalkInfo talk = new NewTalkInfo();
		talk.setType("text");
		talk.setMessage(text);
		prepareTalk(talk);
		saveTalk(talk);
		if (this.roomInfo != null) {
			this.talkSendManager.sendTalk(this, this.roomInfo.getConInfo(), UserManager.getInstance().getUserId(), talk);
		}
	}

	public final void sendMessage(String text) {
		if (isValidText(text)) {
			sendText(text);
			this.messageInput.setText("");
		}
	}

	public final void sendMessage() {
		sendMessage(this.messageInput.getText().toString());
	}

	public final void sendVoice(String type, String data, long duration, ArrayList<String> users) {
		NewTalkInfo talk = new NewTalkInfo();
		talk.setType(type);
		talk.setLocalPath(data);
		talk.setMessage(String.valueOf(duration));
		prepareTalk(talk);
		saveTalk(talk);
	}

	public final void sendAttachedFile(String path) {
		NewTalkInfo talk = new NewTalkInfo();
		talk.setType("file");
		talk.setLocalPath(path);
		talk.setMessage(new File(path).getName());
		prepareTalk(talk);
		saveTalk(talk);
	}

	public final void resendChat(Context context, NewTalkInfo talk) {
		this.chatManager.publishChat(context, talk);
	}

	public final void retryTalk(NewTalkInfo talk, boolean all) {
		resendChat(this, talk);
	}

	public final void deleteChat(NewTalkInfo talk) {
		this.chatManager.deleteChat(this, this.chatListManager, talk);
		refreshChatList();
	}

	public final void clearChatHistory() {
		this.chatListManager.getChats().clear();
		this.chatListManager.getPendingChats().clear();
		refreshChatList();
	}

	public final void copyChatLink(NewTalkInfo talk) {
		android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		String url = ChatManager.getTalkMediaUrl(talk);
		cm.setPrimaryClip(android.content.ClipData.newPlainText("link", url != null ? url : talk.getMessage()));
	}

	public final void replyToChat(NewTalkInfo talk, boolean whisper) {
		this.replyBar.setTag(talk);
		this.replyBar.setVisibility(View.VISIBLE);
		prepareMessageInput();
	}

	public final void handleTalkAction(NewTalkInfo talk, boolean longClick) {
		showMessageOptions(talk);
	}

	public final void showMessageOptions(NewTalkInfo talk) {
		this.currentDialog = createTalkMenuDialog(talk);
		this.currentDialog.show();
	}

	public final com.melrevik.wibeetalk.popupfragments.CustomAlertDialog createTalkMenuDialog(NewTalkInfo talk) {
		com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog = new com.melrevik.wibeetalk.popupfragments.CustomAlertDialog(this);
		dialog.setItems(
				new com.melrevik.wibeetalk.tools.AlertListItem(getString(R.string.copy), null, false, new NewTalkCopyAction(this, talk, dialog)),
				new com.melrevik.wibeetalk.tools.AlertListItem(getString(R.string.delete), null, false, new NewTalkDeleteConfirmAction(this, talk)));
		return dialog;
	}

	public final void showChatDetail(NewTalkInfo talk) {
		Intent intent = new Intent(this, ChatRoomMessageDetailActivity.class);
		intent.putExtra("roomidx", this.roomIdx);
		intent.putExtra("ckey", talk.getCkey());
		intent.putExtra("sender", talk.getSender());
		startActivity(intent);
	}

	public final void openFileTalk(NewTalkInfo talk) {
		String path = talk.getLocalPath();
		if (path == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
		}
	}

	public final void loadImageDetail(ChatRoomActivity activity, NewTalkInfo talk, int index) {
		showChatDetail(talk);
	}

	public final void showCapsuleMessage(NewTalkInfo talk) {
		Intent intent = new Intent(this, "image".equals(talk.getType()) ? CapsuleMessageActivityForImage.class : CapsuleMessageActivity.class);
		intent.putExtra("roomidx", this.roomIdx);
		intent.putExtra("ckey", talk.getCkey());
		intent.putExtra("sender", talk.getSender());
		startActivity(intent);
	}

	public final void showPungPopup(View view, NewTalkInfo talk) {
		view.performClick();
	}

	public final void observeTalk(View view, NewTalkInfo talk) {
		view.setTag(talk);
	}

	public final View createTalkView(View convertView, int position, NewTalkInfo talk) {
		View cell = getMyMessageView(convertView);
		bindMessageContent(cell, position, talk, false);
		return cell;
	}

	/** A message cell (layout dontalk_chatroom_cell) showing only the part with the given id. */
	public final View getCellView(View convertView, int id) {
		View cell = convertView;
		if (cell == null || cell.findViewById(R.id.cell_me) == null) {
			cell = getLayoutInflater().inflate(R.layout.dontalk_chatroom_cell, null);
		}
		cell.findViewById(R.id.cell_announce).setVisibility(id == R.id.cell_announce ? View.VISIBLE : View.GONE);
		cell.findViewById(R.id.cell_me).setVisibility(id == R.id.cell_me ? View.VISIBLE : View.GONE);
		return cell;
	}

	public final View getAnnounceView(View convertView) {
		return getCellView(convertView, R.id.cell_announce);
	}

	public final View getMyMessageView(View convertView) {
		return getCellView(convertView, R.id.cell_me);
	}

	/** Puts the talk's text into the cell; returns the sender name field. */
	public final View bindMessageContent(View cell, int position, NewTalkInfo talk, boolean showName) {
		((TextView) cell.findViewById(R.id.tv_chatting_message_text)).setText(getCombinationText(talk));
		TextView name = (TextView) cell.findViewById(R.id.receiver_name);
		UserInfo sender = talk.getSender() == null ? null : getUserInfo(talk.getSender());
		name.setText(showName && sender != null ? sender.getUserName(this) : "");
		return cell.findViewById(R.id.chatting_message_name_field);
	}

	public final void bindTalkDate(View view, NewTalkInfo talk, NewTalkInfo previous) {
		TextView date = (TextView) view.findViewById(R.id.tv_chatting_room_date);
		if (date != null) {
			date.setText(previous == null || !TextUtils.equals(dayOf(talk.getTime()), dayOf(previous.getTime())) ? formatMessageTime(this, talk.getTime()) : "");
		}
	}

	private static String dayOf(String time) {
		return time == null || time.length() < 6 ? "" : time.substring(0, 6);
	}

	// ---- static text helpers

	public static boolean isValidText(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isListAtBottom(ListView list) {
		return list.getAdapter() == null || list.getLastVisiblePosition() >= list.getAdapter().getCount() - 1;
	}

	public static boolean isScrolledToBottom(ListView list) {
		return isListAtBottom(list);
	}

	public static boolean isSenderTalk(NewTalkInfo talk) {
		return talk != null && UserManager.getInstance().getUserId().equals(talk.getSender());
	}

	/** "HH:mm" of a talk time written as yyMMddHHmmss. */
	public static String formatMessageTime(Context context, String time) {
		if (time == null || time.length() < 10) {
			return "";
		}
		return time.substring(6, 8) + ":" + time.substring(8, 10);
	}

	private static long parseTime(String time) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
			format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+0900"));
			return format.parse(time).getTime();
		} catch (Exception e) {
			return 0L;
		}
	}

	public static boolean isCapsuleTimeReached(NewTalkInfo talk) {
		String capsule = talk.getTimeCapsule();
		return capsule == null || "opened".equals(capsule) || "done".equals(capsule) || parseTime(capsule) <= System.currentTimeMillis();
	}

	public static String getCapsuleRemainText(Context context, String capsule) {
		long left = parseTime(capsule) - System.currentTimeMillis();
		if (left <= 0) {
			return "over";
		}
		return String.format(Locale.US, "%d:%02d", left / 3600000L, (left / 60000L) % 60);
	}

	/** For a capsule time still being chosen (hours from now). */
	public static String getCapsuleRemainText(Context context, Integer hours) {
		return hours == null || hours <= 0 ? "over" : String.format(Locale.US, "%d:00", hours);
	}

	public static String getCapsuleState(Context context, String capsule) {
		return getCapsuleRemainText(context, capsule);
	}

	public static String getCombinationText(NewTalkInfo talk) {
		return talk.getMessage() != null ? talk.getMessage() : "";
	}

	public static String getDeletedMessage(Context context, NewTalkInfo talk) {
		return context.getString(R.string.chats_list_deleted);
	}

	public static String getInviteMessage(Context context, NewTalkInfo talk) {
		return getCombinationText(talk);
	}

	public static String getOutMessage(Context context, NewTalkInfo talk) {
		return getCombinationText(talk);
	}

	// ---- chat files

	/** Copies an image into the app's chat files under the given names (original and thumbnail). */
	public static void copyImageToChatFile(Context context, String path, String fileName, String thumbName) {
		try {
			copy(new FileInputStream(path), new FileOutputStream(new File(context.getFilesDir(), fileName)));
			copy(new FileInputStream(path), new FileOutputStream(new File(context.getFilesDir(), thumbName)));
		} catch (java.io.IOException e) {
			new StringBuilder("copyImageToChatFile(), ").append(e.getMessage());
		}
	}

	public static void saveBitmapToChatFile(Context context, Bitmap bitmap, String fileName, String thumbName) {
		try {
			for (String name : new String[] { fileName, thumbName }) {
				OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			}
		} catch (java.io.IOException e) {
			new StringBuilder("saveBitmapToChatFile(), ").append(e.getMessage());
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	// ---- emoticons

	/** Shows an emoticon item in the view through the emoticon store. */
	public static void loadEmoticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		EmoticonStore.getInstance().displayEmoticonIcon(context, view, itemId, listener);
	}

	/** Like loadEmoticon, and plays the animated emoticon once it is shown. */
	public static void loadAnicon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		EmoticonStore.getInstance().displayEmoticonIcon(context, view, itemId, new AniconCallback(context, itemId, listener, view, talk));
	}

	public static void loadAnimatedEmoticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadAnicon(context, view, itemId, talk, listener);
	}

	public static void loadAnimatedSticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadAnicon(context, view, itemId, talk, listener);
	}

	public static void openAnicon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadAnicon(context, view, itemId, talk, listener);
	}

	public static void playAnimatedEmoticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadAnicon(context, view, itemId, talk, listener);
	}

	public static void displayAnicon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadAnicon(context, view, itemId, talk, listener);
	}

	public static void setWebpSrc(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadAnicon(context, view, itemId, talk, listener);
	}

	public static void openEmoticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadEmoticon(context, view, itemId, talk, listener);
	}

	public static void playEmoticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadEmoticon(context, view, itemId, talk, listener);
	}

	public static void showEmoticon(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadEmoticon(context, view, itemId, talk, listener);
	}

	public static void showWebpPreview(Context context, WebpView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		loadEmoticon(context, view, itemId, talk, listener);
	}

	public static void playAnicon(Context context, ImageView view, PackageItemInfo item, NewTalkInfo talk) {
		if (view.getDrawable() instanceof android.graphics.drawable.Animatable) {
			((android.graphics.drawable.Animatable) view.getDrawable()).start();
		}
	}

	public static void stopAnicon(ImageView view) {
		if (view.getDrawable() instanceof android.graphics.drawable.Animatable) {
			((android.graphics.drawable.Animatable) view.getDrawable()).stop();
		}
	}

	/** Shows a sticker item in the view through the emoticon store. */
	public static void loadStickerImage(Context context, ImageView view, PackageItemInfo item, NewTalkInfo talk) {
		EmoticonStore.getInstance().displayItemIcon(context, view, item);
	}

	/** Like loadStickerImage for a sticker known by its item id only. */
	public static void loadStickerById(Context context, ImageView view, String itemId, NewTalkInfo talk, IconLoadListener listener) {
		EmoticonStore.getInstance().displayEmoticonIcon(context, view, itemId, listener);
	}

	public static void resetWebpView(WebpView view) {
		view.cancelDecode();
		view.setImageDrawable(null);
		view.setTag(null);
	}

	public final void refreshEmoticonTabs() {
		updateEmoticonPage(0);
	}

	public final void refreshEmoticons() {
		refreshEmoticonTabs();
	}

	public final void updateEmoticonPage(int page) {
	}

	public final void setEmoticonPageCount(int count) {
		this.emoticonPageCount = count;
	}

	public final void loadRecommendEmoticons() {
		EmoticonStore.getInstance().fetchEmoticonList(this, new RecommendEmoticonCallback(this));
	}

	public final void showRecommendEmoticons() {
	}

	public final void showRecommendEmoticonError() {
		Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
	}

	public final void updateStickerPreviewLayout() {
		this.sendButton.setEnabled(this.stickerPreviewLayout.getVisibility() == View.VISIBLE || isValidText(this.messageInput.getText().toString()));
	}

	public final void initCharacterPager() {
	}

	// ---- input panels and keyboard

	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.messageInput.getWindowToken(), 0);
	}

	public final void prepareMessageInput() {
		this.messageInput.requestFocus();
	}

	public final void hidePanels() {
		this.currentPanel = -1;
	}

	public final void hideAllPanels() {
		hidePanels();
		hideKeyboard();
	}

	public final void hideInputPanels() {
		hidePanels();
	}

	public final void hideEmoticonPanel() {
		this.emoticonButton.setSelected(false);
		hidePanels();
	}

	public final void hideAttachPanel() {
		hidePanels();
	}

	public final void hideOverlays() {
		hidePanels();
	}

	public final void closeMenus() {
		hidePanels();
	}

	public final void hidePhotoPicker() {
		hidePanels();
	}

	public final void afterSlideOut() {
		hidePanels();
	}

	public final void showInputPanel(int mode) {
		this.currentInputMode = mode;
	}

	public final void setInputMode(int mode) {
		this.currentInputMode = mode;
	}

	public final void resetInputMode() {
		this.currentInputMode = this.keypadMode;
	}

	public final void setMode(int mode) {
		this.messageMode = mode;
	}

	public final void showSendButton() {
		this.sendButton.setVisibility(View.VISIBLE);
	}

	public final void updateChatListLayout() {
		this.chatListView.requestLayout();
	}

	public final void onChatListTap() {
		hideAllPanels();
	}

	public final void onChatListTouched() {
		hideAllPanels();
	}

	public final void onInputAreaTouched() {
		hidePanels();
	}

	public final void onTouchUp() {
	}

	public final void onUserAction() {
	}

	public final void setBackEnabled(boolean enabled) {
		findViewById(R.id.view_dontalk_title_bar_back).setEnabled(enabled);
	}

	public final void setLoading(boolean loading) {
		this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public final void setProgressVisibility(int visibility) {
		this.progressView.setVisibility(visibility);
	}

	public final void setRefreshing(boolean refreshing) {
		setLoading(refreshing);
	}

	public final void setPanelVisibility(int visibility) {
		if (this.announcePanel != null) {
			this.announcePanel.setVisibility(visibility);
		}
	}

	public final void setUnreadText(String text) {
		this.scrollHint.setContentDescription(text);
	}

	public final void handleFailure() {
		setLoading(false);
		Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
	}

	public final void setChatFontSize(int size) {
		this.chatFontSize = size;
		getSharedPreferences("dontalk", MODE_PRIVATE).edit().putInt(String.format("%s_chatFontSize", this.roomIdx), size).apply();
		refreshChatList();
	}

	public final int getChatFontSize() {
		return getSharedPreferences("dontalk", MODE_PRIVATE).getInt(String.format("%s_chatFontSize", this.roomIdx), this.chatFontSize);
	}

	public final void setResultState(int state) {
		this.resultState = state;
		setResult(state);
	}

	public final void clickBack(View v) {
		finish();
	}

	public final void clickMenu(View v) {
		showRoomOptions();
	}

	public final void clickEmoticon(View v) {
		v.setSelected(!v.isSelected());
		this.currentPanel = v.isSelected() ? this.emoticonPanelType : -1;
	}

	public final void clickPungIcon(View v) {
		setMode(this.messageMode == this.pungMode ? this.keypadMode : this.pungMode);
	}

	public final void clickRetry(View v) {
		if (v.getTag() instanceof NewTalkInfo) {
			retryTalk((NewTalkInfo) v.getTag(), false);
		}
	}

	public final void clickTrash(View v) {
		if (v.getTag() instanceof NewTalkInfo) {
			deleteChat((NewTalkInfo) v.getTag());
		}
	}

	public final void showRoomOptions() {
		Intent intent = new Intent(this, ChatRoomSettingsActivity.class);
		intent.putExtra("roomidx", this.roomIdx);
		startActivity(intent);
	}

	public final void executeAction() {
		sendMessage();
	}

	public final void runPendingAction() {
		if (this.pendingPayIndex >= 0) {
			proceedPayAction(this.pendingPayIndex);
		}
	}

	// ---- selection, receivers, whisper

	/** Returns whether select mode was already on. */
	public final boolean setSelectMode(boolean on) {
		boolean was = this.selectToggle.isSelected();
		this.selectToggle.setSelected(on);
		return was;
	}

	public final void exitSelectMode() {
		setSelectMode(false);
		clearSelections();
	}

	public final void showSelectBar() {
		setSelectMode(true);
	}

	public final void clearSelections() {
		this.selectedKeys.clear();
	}

	public final void onSelectionChanged(ArrayList<String> selected) {
		this.selectedKeys = new ArrayList<String>(selected);
	}

	public final void processSelectedKeys(ArrayList<String> items) {
		this.selectedKeys = items;
	}

	public final void onPopupItemSelected(String key) {
		this.selectedKeys.remove(key);
	}

	public final void addReceivers(ArrayList<String> ids) {
		for (String id : ids) {
			if (!this.receiverIds.contains(id)) {
				this.receiverIds.add(id);
			}
		}
		showReceivers(0);
	}

	public final void handleReceiverSelection(ArrayList<String> ids) {
		this.receiverIds = new ArrayList<String>(ids);
		showReceivers(0);
	}

	public final void showReceivers(int position) {
		this.receiverContainer.setVisibility(this.receiverIds.size() > 0 ? View.VISIBLE : View.GONE);
	}

	public final void hideReceivers() {
		this.receiverIds.clear();
		this.receiverContainer.setVisibility(View.GONE);
	}

	public final void onReceiverTagClick(String receiverId) {
		this.receiverIds.remove(receiverId);
		showReceivers(0);
	}

	public final void showWhisperRecipients(ArrayList receivers) {
		this.whisperTargets = new ArrayList<String>(receivers);
	}

	public final void prepareForPopup() {
		hideAllPanels();
	}

	public final void prepareProfilePopup() {
		hideAllPanels();
	}

	// ---- photos and capsule

	public final boolean checkPhotoLimit(int action) {
		return action >= 0;
	}

	public final void clearPhotoSelection() {
		this.tempIndex = 0;
	}

	public final String getPhotoCaption() {
		return this.messageInput.getText().toString();
	}

	public final void onPhotoLimitExceeded() {
		Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
	}

	public final void pickPungImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 5000);
	}

	public final void takePungPhoto() {
		startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), 5001);
	}

	public final void selectCapsuleTime(int hours) {
		this.capsuleTime = hours;
		this.sendMode = this.capsuleSendMode;
	}

	public final void selectPopMessageTime(int seconds) {
		this.capsuleTime = seconds;
		this.sendMode = this.popMessageMode;
	}

	public final void stopRefreshTask(View view, Timer timer) {
		timer.cancel();
		view.setTag(null);
	}

	public final void resetPlaybackState() {
	}

	public final void stopPlayback() {
	}

	public final void loadLocation() {
	}

	/** Opens the permission screen for the given permissions; its answer comes back with the request code. */
	public final void askPermissions(ArrayList<com.cyritro.pot.smart.common.permission.PermissionData> permissions, int requestCode) {
		Intent intent = new Intent(this, com.cyritro.pot.smart.common.permission.PermissionCheckActivity.class);
		intent.putExtra("intent_per_type", com.cyritro.pot.smart.common.permission.PermissionType.Choice);
		intent.putParcelableArrayListExtra("intent_required", permissions);
		startActivityForResult(intent, requestCode);
	}

	// ---- chat server (MQTT)

	/** Connects to the room's MQTT broker (its address comes from the room info) on the main handler. */
	public final void connectMqtt() {
		if (this.roomInfo == null || this.roomInfo.getUrl() == null || this.mqttConnecting || (this.mqttClient != null && this.mqttClient._isConnected())) {
			return;
		}
		this.mqttConnecting = true;
		this.mainHandler.post(new MqttConnectRunnable(this, getApplicationContext(), this.roomInfo.getUrl(), this.roomInfo.getMqttID(), this.roomInfo.getMqttPW(), this.topic));
	}

	public final void onMqttConnected(boolean connected) {
		this.connection = this.mqttClient;
		this.mqttConnecting = false;
	}

	public final void reconnectMqtt() {
		connectMqtt();
	}

	/** A talk received from the chat server: stored into the room's chat store and shown; a message without a talk is dropped. */
	public final void handleChatMessage(Context context, java.util.Map chatMap) {
		if (chatMap == null) {
			return;
		}
		NewTalkInfo talk = new NewTalkInfo((java.util.Map<String, Object>) chatMap);
		ArrayList<NewTalkInfo> talks = new ArrayList<NewTalkInfo>();
		talks.add(talk);
		this.chatListManager.updateChats(context, talks);
		refreshChatList();
	}

	// ---- pay, products and links

	public final void proceedPayAction(int index) {
		this.pendingPayIndex = -1;
	}

	/** Offers to join the pay service; the confirm button opens its information screen. */
	public final void showPayJoinDialog() {
		com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog = new com.melrevik.wibeetalk.popupfragments.CustomAlertDialog(this);
		dialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_pay_join_activity_title), null, null, null, new PayJoinNavigationCallback(this, dialog));
		dialog.show();
	}

	public final void requestRandomBombEnvelope(String roomIdx) {
	}

	/** A pay message's link: checks the pay status, then receives the money of the transaction (PayReceiveCallback). */
	public static void openPaymentLink(ChatRoomActivity activity, String transNo) {
		activity.progressView.setVisibility(View.VISIBLE);
		com.melrevik.wibeetalk.pay.PayManager.getInstance().queryStatus(activity, new PayReceiveCallback(activity, activity, transNo));
	}

	public static void openTransferLink(ChatRoomActivity activity, String transNo, String senderUserKey) {
		openPaymentLink(activity, transNo);
	}

	public static void loadProducts(ChatRoomActivity activity, ArrayList<String> products, ResultCallback callback) {
		callback.onResult(products != null);
	}

	public static void loadErrorPage(ChatRoomActivity activity, String url, ResultCallback callback) {
		callback.onResult(url != null);
	}
}
