/*
 * Runs a chat screen for a bot counseling session: onCreate reads the category item from the
 * intent, paints the room background, wires the input bar, sends an opening notice query to the
 * gateway and creates the text-to-speech engine. Typed text and speech results pass through
 * appendCustomerMessage and sendQuery, and every reply is rendered from chatItems, the list shared
 * with AiCsTalkAdapter. Network replies arrive in callback objects built with this activity, while
 * the static helpers that take the activity as an argument, such as handleAnswer and loadHistory,
 * let other classes in the package add messages and reach its fields. The session singleton, the
 * finishRequested flag and the idle timer with its timeoutStage decide how back, end and mic
 * actions behave, and updateInputState switches the bottom bar between the four ChatState modes.
 */
package com.cyritro.smart.counseling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundCache;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.cyritro.mbank.data.VoiceSettings;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;
import com.cyritro.smart.counseling.network.ServiceClient;
import com.cyritro.smart.counseling.common.DeviceUtils;
import com.cyritro.smart.counseling.data.AiCategoryItem;
import com.cyritro.smart.counseling.data.ChatMessage;
import com.cyritro.smart.counseling.data.CounselingData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that also acts as the click listener for its back, end, send, mic, listen and
 * adviser views; its fields are package-private so the callback and listener classes built in
 * onCreate can read and change them.
 */
public class AiCsTalkActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final String logTag = "AiCsTalkActivity";

	/**
	 * Created with this activity so it can reach the list when a scroll message is handled.
	 */
	Handler handler = new ScrollMessageHandler(this);

	private View progressBar;

	private TextView headerTitle;

	private RelativeLayout micLayout;
	private ImageButton micButton;
	private ImageView listenIcon;

	ImageView adviserIcon;

	ListView chatList;

	private AnimationDrawable listenAnimation;

	AiCsTalkAdapter chatAdapter;

	ArrayList<ChatMessage> chatItems;

	ImageView sendButton;

	EditText inputField;

	/**
	 * Stays null unless the cached background list or map supplies an item in onCreate.
	 */
	private ChatRoomBackgroundItem roomBackground = null;

	private AiCategoryItem aiData;

	String channelId;
	String classification;
	String innerId;
	String userId;

	CounselingData counselingData;

	SpeechRecognizer speechRecognizer;

	/**
	 * Attached to the recognizer only when initSpeechRecognizer finds recognition available.
	 */
	RecognitionListener recognitionListener = new SpeechRecognitionListener(this);

	TextToSpeech tts;

	// 화면 상태
	ChatState inputState = ChatState.NORMAL;

	/**
	 * Only the value "END" is checked here: while it holds, showFirstGreeting and handleAnswer
	 * still add messages but skip re-enabling input and the delayed list refresh.
	 */
	String talkStatus;

	// 종료/경과시간 체크
	public boolean finishRequested = false;

	/**
	 * Null until startIdleTimer creates it, so restartIdleTimer and the cancel calls check for
	 * null first.
	 */
	CountDownTimer idleTimer = null;

	/**
	 * Takes only 1 or 2 here: startIdleTimer and restartIdleTimer set 1, advanceTimeoutStage sets
	 * 2.
	 */
	int timeoutStage = 1;

	/**
	 * Passed to speak only when speakText is asked to tag the utterance, so a completion listener
	 * can tell that utterance apart.
	 */
	String ttsUtteranceId = "TTS_FINISH";

	LinearLayout noticeLayout;

	TextView noticeText;

	// 보내기 상태
	boolean sendPending;

	/**
	 * Reset to false on every resume.
	 */
	boolean talkInterrupted;

	/**
	 * Lets other classes drop the engine reference; always returns null so the caller can assign
	 * the result in one expression.
	 */
	static TextToSpeech clearTextToSpeech(AiCsTalkActivity activity) {
		activity.tts = null;
		return null;
	}

	/**
	 * Moves the idle timeout to its second stage and returns the new stage, 2.
	 */
	static int advanceTimeoutStage(AiCsTalkActivity activity) {
		activity.timeoutStage = 2;
		return 2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A failed login check leaves onCreate before any layout is set.
		if (!ensureLoggedIn()) {
	         return;
	     }

		setContentView(R.layout.ai_cs_talk_activity);

		// 전달받은 AI 상담 데이터
		aiData = (AiCategoryItem) getIntent().getSerializableExtra("AI_DATA");
		// Without category data the layout is shown but no views are wired, no request is sent and
		// no TTS engine is created.
		if (aiData == null) {
			return;
		}

		counselingData = (CounselingData) getIntent().getSerializableExtra("DATA");

		// 채팅방 배경 설정 참조 (채팅방 리스트)
		SharedPreferences defPref = getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		// Keys use the fixed room name "def", so this screen shares the default chat-room
		// background setting rather than a per-room one.
		String bgKey = String.format("%s_room_backgroundImage", "def");
		String bgPath = String.format("%s_room_backgroundImage.jpg", "def");
		roomBackground = null;

		// A migrated custom image wins; if loading it throws, the layout's own background is kept.
		if (ChatRoomManager.getInstance(this).migrateRoomBackground(this, "def")) {
			try {
				ImageView backgroundImage = (ImageView) findViewById(R.id.counselingback);
				Bitmap bitmap = ImageUtils.loadScaledBitmap(this, ChatRoomManager.getInstance(this).getRoomBackgroundPath(this, "def"));
				backgroundImage.setImageBitmap(bitmap);
			} catch (Exception e) {
				// 실패 시 기본 배경 유지
			}
		} else {
			int bgIndex = 0;
			// The stored index is used when present; otherwise the first cached background's
			// index, or 0 if the list is empty or its first item is null.
			if (defPref.contains(bgKey)) {
				bgIndex = defPref.getInt(bgKey, 0);
			} else {
				List<ChatRoomBackgroundItem> bgList = ChatRoomBackgroundCache.getInstance(this).getBackgroundList();
				if (bgList != null && bgList.size() > 0) {
					ChatRoomBackgroundItem item = bgList.get(0);
					// get background index from background list
					if (item != null) {
						bgIndex = item.getIndex();
					}
				}
			}

			ImageView backgroundImage = (ImageView) findViewById(R.id.counselingback);
			// Cleared so that a color or tiled background set on the view below is not hidden by
			// the image.
			backgroundImage.setImageDrawable(null);

			HashMap<Integer, ChatRoomBackgroundItem> bgmap = ChatRoomBackgroundCache.getInstance(this).getBackgroundMap();
			// An index missing from the map falls back to the first item of the list, so a stale
			// stored index still shows a background.
			if (bgmap.containsKey(bgIndex)) {
				roomBackground = bgmap.get(bgIndex);
			} else {
				List<ChatRoomBackgroundItem> bgList = ChatRoomBackgroundCache.getInstance(this).getBackgroundList();
				if (bgList != null && bgList.size() > 0) {
					roomBackground = bgList.get(0);
				}
			}


			if (roomBackground != null) {
				// Type 0 is a parsed color, type 1 a tiled drawable set as the view background,
				// type 3 a bitmap placed in the ImageView; any other type leaves the view cleared.
				// A color string that Color.parseColor rejects only prints the stack trace.
				if (roomBackground.getType() == 0) {
					if (roomBackground.getColor() != null) {
						try {
							findViewById(R.id.counselingback).setBackgroundColor(Color.parseColor(roomBackground.getColor()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (roomBackground.getType() == 1) {
					if (roomBackground.getResource() != null) {
						try {
							BitmapDrawable drawable = DrawableLoader.loadTiledDrawable(this, roomBackground.getResource());
							if (drawable != null) {
								ImageUtils.setBackgroundCompat(findViewById(R.id.counselingback), drawable);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (roomBackground.getType() == 3) {
					if (roomBackground.getResource() != null) {
						try {
							Bitmap bitmap = DrawableLoader.loadBitmapDrawable(this, roomBackground.getResource()).getBitmap();
							backgroundImage.setImageBitmap(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
        
		// 헤더의 상담사 타이틀
		headerTitle = (TextView) findViewById(R.id.tv_ai_talk_header_title);

		micLayout = (RelativeLayout) findViewById(R.id.ai_ll_mic);
		micButton = (ImageButton) findViewById(R.id.ai_ib_mic);
		listenIcon = (ImageView) findViewById(R.id.ai_iv_listen);

		// The listen icon's drawable must be an AnimationDrawable, or this cast throws.
		listenAnimation = (AnimationDrawable) listenIcon.getDrawable();

		listenIcon.setOnClickListener(this);

		chatList = (ListView) findViewById(R.id.lv_ai_talk_list);
		chatList.setDivider(null);

		chatItems = new ArrayList<ChatMessage> ();
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent and added before setAdapter, so it sits below the last
		// message.
		View footer = inflater.inflate(R.layout.inc_ai_talk_list_footer, null);
		chatList.addFooterView(footer);

		chatAdapter = new AiCsTalkAdapter(this, this, chatItems);

		chatList.setAdapter(chatAdapter);

		sendButton = (ImageView) findViewById(R.id.iv_ai_talk_send);
		adviserIcon = (ImageView) findViewById(R.id.iv_ai_talk_adviser_ico);

		noticeLayout = (LinearLayout) findViewById(R.id.ll_ai_cs_notice);
		noticeText = (TextView) findViewById(R.id.txt_ai_cs_notice);

		// 진행 상태바
		progressBar = findViewById(R.id.custom_progressbar);

		// The adviser icon is hidden when there is no counseling node to hand over to.
		if (counselingData == null || counselingData.nodeId == null) {
			adviserIcon.setVisibility(View.GONE);
		}

		inputField = (EditText) findViewById(R.id.et_ai_talk_send);
		inputField.setOnTouchListener(new InputTouchListener(this));

		inputField.addTextChangedListener(new InputWatcher(this));

		// 리스너 등록
		micButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		adviserIcon.setOnClickListener(this);

		findViewById(R.id.bt_ai_talk_end).setOnClickListener(this);
		findViewById(R.id.rl_ai_back).setOnClickListener(this);

		// 레이아웃 변경 감지
		View rootLayout = getWindow().getDecorView().findViewById(android.R.id.content);
		ViewTreeObserver observer = rootLayout.getViewTreeObserver();
		// Watches the root content view's layout changes to track the soft keyboard.
		observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootLayout));

		userId = aiData.user;
		channelId = aiData.channelId;
		innerId = aiData.innerId;
		classification = aiData.categoryId;

		// 헤더 제목 설정
		headerTitle.setText("위비봇 상담(" + aiData.categoryText + ")");

		// Marks the session as speaking and finished before the opening request goes out.
		CounselingSession.getInstance().setSpeaking(true);
		CounselingSession.getInstance().markFinished();

		JSONObject node = new JSONObject();

		try {
			// The opening query carries the notice marker with empty auth key, mobile number and
			// inner id; its reply goes to AiCsResponseHandler.
			node.put("QUERY", "$WOORICOMMONNOTICE$");
			node.put("CHANNEL_ID", channelId);
			node.put("AUTH_KEY", "");
			node.put("MOBILE_NO", "");
			node.put("USER", userId);
			node.put("CLASSIFICATION", classification);
			node.put("INNER_ID", "");
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String msg = e.getMessage();
		}

		new ServiceClient(this).requestCancelable("BRGTW0014", node, false, new AiCsResponseHandler(this, this));

		// The engine starts asynchronously; until TtsInitListener runs, speak calls may not
		// produce sound.
		tts = new TextToSpeech(this, new TtsInitListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cleared on each resume so a talk interrupted while in the background is not treated as
		// interrupted after return.
		talkInterrupted = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Since inputState starts as NORMAL, the first call here returns at once and the bar stays
		// as the layout defines it.
		updateInputState(ChatState.NORMAL);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 화면 벗어날 때 TTS 중지
		stopSpeech();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 리소스 정리
		releaseSpeech();
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
		}
		if (idleTimer != null) {
			idleTimer.cancel();
		}
		// 프로필 액티비티 종료
		if (AiCsProfileActivity.instance != null) {
			// Closes the profile screen through its static instance so it does not outlive this
			// chat.
			AiCsProfileActivity.instance.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through the same exit logic as the header back and end
		// buttons.
		handleBackPress();
	}

	// 첫 인사말 : 오늘 날짜
	public final void showFirstGreeting() {

		ChatMessage message = new ChatMessage();

		// 날짜
		message.type = "DAY";

		// Stamped as yyyyMMddHHmmss, the form formatDate reads back by its first eight characters.
		message.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();

		chatItems.add(message);

		ChatMessage message2 = new ChatMessage();

			message2.type = "SYSTEM";
			message2.text = getString(R.string.ai_talk_first);
			message2.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();
			chatItems.add(message2);

		// The greeting is always added; only a non-ended talk re-enables input and refreshes the
		// list after 300 ms.
		if (!"END".equals(talkStatus)) {
			CounselingSession.getInstance().setSpeaking(true);
			setInputEnabled(true);
			refreshListDelayed(300);
		}
	}

	// 상담방 안내 멘트
	public final void appendIntroMessage() {
		ChatMessage message = new ChatMessage();
		message.type = "INTRO";
		chatItems.add(message);
	}

	/**
	 * Adds a NO_ANSWER row at once, then after 300 ms hands the apology text to ShowTextTask.
	 */
	final void appendNoAnswer(String sorry) {
		ChatMessage errorMessage = new ChatMessage();
		errorMessage.type = "NO_ANSWER";
		chatItems.add(errorMessage);
		chatAdapter.notifyDataSetChanged();

		new Handler().postDelayed(new ShowTextTask(this, sorry), 300L);
	}

	// 상담 종료 안내 메시지 삽입
	public final void appendEndMessage() {
		ChatMessage endMessage = new ChatMessage();
		endMessage.type = "END";
		chatItems.add(endMessage);
		chatAdapter.notifyDataSetChanged();
		scrollToBottom();
		// ChangeMessageTask is posted 300 ms after the END row is added and scrolled to.
		new Handler().postDelayed(new ChangeMessageTask(this), 300L);
	}

	// AI 상담 종료 안내 메시지 삽입
	public final void appendAiTalkEnd() {
		ChatMessage message = new ChatMessage();
		message.type = "AI_TALK_END";
		chatItems.add(message);
		chatAdapter.notifyDataSetChanged();
		scrollToBottom();
	}

	public final void appendAiTalkChange() {
		ChatMessage message = new ChatMessage();
		message.type = "AI_TALK_CHANGE";
		chatItems.add(message);
		chatAdapter.notifyDataSetChanged();
		scrollToBottom();
	}

	final void handleBackPress() {
		// 종료 요청 상태면 바로 종료
		if (finishRequested) {
			releaseSpeech();
			if (idleTimer != null) {
				idleTimer.cancel();
			}
			finish();
			return;
		}
		if (CounselingSession.getInstance().isFinished()) {
			confirmExit();
			return;
		}

		showExitDialog();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.rl_ai_back:
				handleBackPress();
				break;
			case R.id.bt_ai_talk_end:
				// 상담 종료 버튼 처리
				handleBackPress();
				break;
			case R.id.iv_ai_talk_adviser_ico:
				// The adviser request is skipped once finishing; otherwise it goes out with
				// progress shown and errors go to ErrorResponseCallback.
				if (finishRequested) {
					return;
				}
				JSONObject node = new JSONObject();
				try {
					node.put("service", "talk");
					node.put("command", "WORKT");
					node.put("domain_id", "CYRITRO_DOMAIN");
					node.put("channel_id", "APP_TALK");
					node.put("module_type", "CS_TALK");
				} catch (Exception e) {
					@SuppressWarnings("unused")
					String msg = e.getMessage();
				}

				new ServiceClient(this).requestCancelable("BRGTW0013", node, true, new ErrorResponseCallback(this, this));
				break;
			case R.id.iv_ai_talk_send:
				// Only non-empty text is shown and sent; the field is cleared in either case.
				if (!inputField.getText().toString().equals("") && !inputField.getText().toString().isEmpty() && inputField.getText().toString() != null) {
					appendCustomerMessage(inputField.getText().toString());
					sendQuery(inputField.getText().toString());
				}
				inputField.setText("");
				if (!sendPending) {
					updateInputState(ChatState.NORMAL);
				}
				break;
			case R.id.ai_ib_mic:
			case R.id.ai_iv_listen:
				PermissionHelper.getInstance();
				// With any microphone permission missing, the permission screen opens with request
				// code 11902 and onActivityResult continues the same flow if the user grants it.
				if (PermissionHelper.hasUngrantedPermission(this, PermissionHelper.getMicrophonePermissions(this))) {
					ArrayList<PermissionData> reqPerList = PermissionHelper.getMicrophonePermissions(this);
					Intent intent = new Intent(this, PermissionCheckActivity.class);
					intent.putExtra("intent_per_type", PermissionType.Choice);		// 선택권한
					intent.putParcelableArrayListExtra("intent_required", reqPerList);
					startActivityForResult(intent, 11902);
					return;
				} else {
					// 종료 상태에서는 음성 입력 차단
					if (finishRequested) {
						return;
					}
					// TTS is stopped before listening so the recognizer does not pick up the app's
					// own speech.
					stopSpeech();
					startVoiceRecognition();
					updateInputState(ChatState.LISTEN);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Resets the session flags, disables input (which clears the text), empties both the adapter's
	 * own message list and chatItems, and puts the bar in LOADING; finishRequested is cleared so
	 * the exit paths treat the talk as live again.
	 */
	public final void resetTalk() {
		CounselingSession.getInstance().setEnded(false);
		CounselingSession.getInstance().setSpeaking(false);
		CounselingSession.getInstance().markFinished();
		// 상태 초기화
		setInputEnabled(false);

		inputField.setText("");
		if (chatAdapter != null) {
			// The adapter keeps its own message list besides chatItems, so both are cleared along
			// with its internal state.
			chatAdapter.messages.clear();
			AiCsTalkAdapter.resetState(chatAdapter);
			chatAdapter.clear();
		}
		if (chatItems != null) {
			chatItems.clear();
		}
		finishRequested = false;
		updateInputState(ChatState.LOADING);
		if (idleTimer != null) {
			idleTimer.cancel();
		}
	}

	/**
	 * An ended session asks the plain exit question with ConfirmRefreshListener; a live one asks
	 * the bot-talk exit question with ConfirmReloadListener.
	 */
	private void showExitDialog() {
		if (CounselingSession.getInstance().isEnded()) {
			DeviceUtils.AlertPopup.showConfirmResMessage(this, R.string.talk_exit_yn, new ConfirmRefreshListener(this));
		} else {
			DeviceUtils.AlertPopup.showConfirmResMessage(this, R.string.ai_talk_exit_yn, new ConfirmReloadListener(this));
		}
	}

	// 하단 스크롤 이동
	final void scrollToBottom() {
		// Posted to the list so the scroll runs after the pending layout pass.
		chatList.post(new ScrollToEndTask(this));
	}

	// 입력/버튼 활성화 제어
	private void setInputEnabled(boolean enabled) {
		if (inputField != null) {
			if (!enabled) {
				inputField.setText("");
			}

			inputField.setClickable(enabled);
			inputField.setEnabled(enabled);
			inputField.setFocusable(enabled);
			inputField.setFocusableInTouchMode(enabled);
		}
		if (CounselingSession.getInstance().isSpeaking()) {
			if (adviserIcon != null) {
				adviserIcon.setEnabled(enabled);
			}
		}
	}

	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && inputField != null) {
			imm.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void refreshListDelayed(int delay) {
		// Zero notifies the adapter at once; any other value posts NotifyAdapterTask after that
		// many milliseconds.
		if (delay == 0) {
			chatAdapter.notifyDataSetChanged();
		} else {
			new Handler().postDelayed(new NotifyAdapterTask(this), delay);
		}
	}

	public final void refreshChatList() {
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Needs at least eight characters in yyyyMMdd order, or substring throws. Integer.valueOf
	 * drops leading zeros, so a month of "03" and a day of "05" print as 3월 and 5일, followed by
	 * the weekday name and 요일.
	 */
	public static String formatDate(String dateStr) {
		String year = dateStr.substring(0, 4);
		String month = dateStr.substring(4, 6);
		String day = dateStr.substring(6, 8);
		String dayOfWeek = DeviceUtils.DateUtil.getWeekdayName(year + month + day);

		return year + "년 " + Integer.valueOf(month) + "월 " + Integer.valueOf(day) + "일 " + dayOfWeek + "요일";
	}

	// 무응답 타이머 재시작
	private void restartIdleTimer() {
		// Back to stage 1 even when no timer exists yet; an existing timer is cancelled and
		// started again so its countdown begins anew.
		timeoutStage = 1;
		if (idleTimer != null) {
			idleTimer.cancel();
			idleTimer.start();
		}
	}

	final void sendQuery(String query) {
		// The idle timer restarts before the blank check, so even a blank query counts as
		// activity.
		restartIdleTimer();

		if (CounselingJsonUtil.isBlank(query)) {
			return;
		}

		JSONObject node = new JSONObject();

		try {
			URLEncoder.encode(query, "UTF-8");
			query.replaceAll("\n", "\\\n");
			query.replaceAll("\"", "\\\"");

			// Semicolons are sent as the full-width form; speakText strips both forms before
			// speaking.
			node.put("QUERY", query.replaceAll(";", "；"));

			node.put("CHANNEL_ID", channelId);
			node.put("INNER_ID", innerId);
			node.put("USER", userId);
			node.put("CLASSIFICATION", classification);
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String msg = e.getMessage();
		}

		// The reply to the query goes to ChatCallback without a progress indicator.
		new ServiceClient(this).requestCancelable("BRGTW0014", node, false, new ChatCallback(this, this));
	}

	public final void appendCustomerMessage(String msg) {
		ChatMessage message = new ChatMessage();

		message.sound = "";
		message.action = "";
		message.type = "CUSTOMER";
		message.image = "";
		message.url = "";
		message.text = msg;

		message.serviceName = "";
		message.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();

		chatItems.add(message);

		CounselingSession.getInstance().setSpeaking(true);
		setInputEnabled(true);
		refreshListDelayed(300);

		// A second delayed step runs ListRefreshRunnable 300 ms later, alongside the delayed
		// adapter refresh.
		new Handler().postDelayed(new ListRefreshRunnable(this), 300L);
	}

	public final void confirmExit() {
		// The idle timer is cancelled before the dialog so it cannot fire while the user decides.
		if (idleTimer != null) {
			idleTimer.cancel();
		}
		// The same question is shown either way; a speaking session answers through
		// AiCsConfirmDialogListener, a silent one through RetryDialogListener.
		if (CounselingSession.getInstance().isSpeaking()) {
			DeviceUtils.AlertPopup.showConfirmResMessage(this, R.string.ai_talk_exit_yn, new AiCsConfirmDialogListener(this));
		} else {
			DeviceUtils.AlertPopup.showConfirmResMessage(this, R.string.ai_talk_exit_yn, new RetryDialogListener(this));
		}
	}

	public final void requestEndTalk() {
		JSONObject node = new JSONObject();

		try {
			// Sends the end marker query; its reply goes to EndTalkCallback.
			node.put("QUERY", "$WOORICOMMONEND$");
			node.put("CHANNEL_ID", channelId);
			node.put("INNER_ID", innerId);
			node.put("USER", userId);
			node.put("CLASSIFICATION", classification);
		} catch (JSONException e) {
			@SuppressWarnings("unused")
			String msg = e.getMessage();
		}
		new ServiceClient(this).requestCancelable("BRGTW0014", node, false, new EndTalkCallback(this, this));
	}

	private void startVoiceRecognition() {

		// 기존 TTS 중지 후 음성인식 시작
		stopSpeech();

		// If recognition was unavailable when initSpeechRecognizer ran, nothing listens even
		// though the caller still switches the bar to LISTEN.
		if (speechRecognizer != null) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
			// Asks for Korean and partial results, so the listener gets interim text before the
			// final result.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
			intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
			speechRecognizer.startListening(intent);
		}
	}

	public final void appendAnswer(String jSpeechLogFile) {
		ChatMessage message = new ChatMessage();

		message.type = "ANSWER";
		message.text = jSpeechLogFile;

		message.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();

		chatItems.add(message);

		setInputEnabled(true);
		refreshListDelayed(300);

		new Handler().postDelayed(new ViewRefreshRunnable(this), 300L);
	}

	// 입력 UI 상태 전환
	public final void updateInputState(ChatState state) {
		new StringBuilder("updateInputStateUI, state:").append(state);

		// A request for the current state returns without touching the views, including the text
		// clearing below.
		if (state == inputState) {
			return;
		}
		inputState = state;

		// Every real state change clears the input text.
		inputField.setText("");

		switch (state) {
			case TEXT_INPUT:
				// 텍스트 입력 상태
				sendButton.setVisibility(View.VISIBLE);
				micLayout.setVisibility(View.GONE);
				// TEXT_INPUT shows the send button and hides the mic area; LISTEN hides the mic
				// button, shows the animated listen icon and locks the field; NORMAL shows the mic
				// button with the field enabled; LOADING shows a disabled mic button with the
				// field and adviser icon locked.
				listenAnimation.stop();
				inputField.setHint("");
				inputField.setCursorVisible(true);
				inputField.setEnabled(true);
				adviserIcon.setEnabled(true);
				break;

			case LISTEN:
				// 음성 인식 상태
				sendButton.setVisibility(View.GONE);
				micLayout.setVisibility(View.VISIBLE);
				micButton.setVisibility(View.GONE);
				listenIcon.setVisibility(View.VISIBLE);
				listenAnimation.start();
				inputField.setHint(R.string.mbank_listen_hint);
				inputField.setCursorVisible(false);
				inputField.setEnabled(false);
				adviserIcon.setEnabled(false);
				break;
			case NORMAL:
				sendButton.setVisibility(View.GONE);
				micLayout.setVisibility(View.VISIBLE);
				micButton.setVisibility(View.VISIBLE);
				listenIcon.setVisibility(View.GONE);
				listenAnimation.stop();
				inputField.setCursorVisible(false);
				inputField.setEnabled(true);
				inputField.setHint("");
				micButton.setEnabled(true);
				adviserIcon.setEnabled(true);
				break;
			case LOADING:
				sendButton.setVisibility(View.GONE);
				micLayout.setVisibility(View.VISIBLE);
				micButton.setVisibility(View.VISIBLE);
				listenIcon.setVisibility(View.GONE);
				listenAnimation.stop();
				micButton.setEnabled(false);
				inputField.setCursorVisible(false);
				inputField.setEnabled(false);
				adviserIcon.setEnabled(false);
				break;
			default:
				break;
		}
	}

	private void stopSpeech() {
		if (tts != null) {
			tts.stop();
		}
	}

	// TTS 정리
	private void releaseSpeech() {
		// Stops and shuts down but keeps the reference, so stopSpeech and speakText still see a
		// non-null engine after this.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}

	// 세미콜론 제거 후 TTS 재생
	@SuppressWarnings("deprecation")
	final void speakText(String text, boolean tf) {

		// Both the full-width semicolon that sendQuery sends and the ASCII one are removed before
		// speaking.
		text = text.replaceAll("；","");
		text = text.replaceAll(";","");

		// 버전별 TTS 호출 분기
		if (tts != null) {
			// Before Lollipop the utterance id goes in a parameter map; from Lollipop on it is the
			// fourth argument. Either way QUEUE_FLUSH drops anything still queued.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				if (tf) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ttsUtteranceId);
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
				} else {
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (tf) {
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, ttsUtteranceId);
				} else {
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
				}
			}
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case 11902: {
				// Only a positive choice from the permission screen starts listening, with the
				// same finish check and steps as the mic click.
				boolean isChecked = data.getBooleanExtra("intent_cho_permission", false);
				if (isChecked) {
					// 종료 상태에서는 음성 입력 차단
					if (finishRequested) {
						return;
					}
					stopSpeech();
					startVoiceRecognition();
					updateInputState(ChatState.LISTEN);
				}
			}
			break;
		}
    }

	static void cancelRecognition(AiCsTalkActivity activity) {
		if (activity.speechRecognizer != null) {
			activity.speechRecognizer.cancel();
		}
	}

	static void initSpeechRecognizer(AiCsTalkActivity activity) {
		// The recognizer is created and given the listener only when the device reports
		// recognition available; otherwise the field stays null.
		if (SpeechRecognizer.isRecognitionAvailable(activity)) {
			activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
			activity.speechRecognizer.setRecognitionListener(activity.recognitionListener);
		}
	}

	// 응답 문자열을 답변 메시지로 변환하고 필요 시 TTS 재생
	static void handleAnswer(AiCsTalkActivity activity, String response, boolean speak) {
		// A null or empty response only refreshes the list at once.
		if (response != null && response.length() > 0) {
			try {
				// Wrapping in brackets lets a single object or several comma-separated objects
				// parse as one array.
				JSONArray array = new JSONArray("[" + response + "]");
				if (array.length() > 0) {
					String firstText = null;
					ChatMessage message = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						if (item != null) {
							String utter = CounselingJsonUtil.getStringOrEmpty(item, "utter");
							// An utter with "||||" becomes one ANSWER row per part, all sharing
							// the item's code, sound, action, image, url and service name; for
							// example "A||||B" adds "A" then "B", and "A" becomes firstText.
							if (utter.contains("||||")) {
								String[] parts = utter.split("\\|\\|\\|\\|");
								for (int j = 0; j < parts.length; j++) {
									message = new ChatMessage();
									message.resultCode = CounselingJsonUtil.getStringOrEmpty(item, "result_code");
									message.sound = CounselingJsonUtil.getStringOrEmpty(item, "sound");
									message.action = CounselingJsonUtil.getStringOrEmpty(item, "action");
									message.type = "ANSWER";
									message.image = CounselingJsonUtil.getStringOrEmpty(item, "image");
									message.url = CounselingJsonUtil.getStringOrEmpty(item, "url");
									message.serviceName = CounselingJsonUtil.getStringOrEmpty(item, "serviceName");
									message.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();
									message.text = parts[j];
									if (j == 0) {
										firstText = message.text;
									}
									activity.chatItems.add(message);
									// A part carrying the sad marker triggers appendNoAnswer with
									// the text after the first ">" of the whole utter, with "||"
									// removed.
									if (message.text.contains("<$WIBEE_SAD$>")) {
										String[] tokens = utter.split(">");
										if (tokens.length > 1) {
											tokens[1] = tokens[1].replace("||", "");
											activity.appendNoAnswer(tokens[1]);
										}
									}
								}
							} else {
								message = new ChatMessage();
								message.resultCode = CounselingJsonUtil.getStringOrEmpty(item, "result_code");
								message.sound = CounselingJsonUtil.getStringOrEmpty(item, "sound");
								message.action = CounselingJsonUtil.getStringOrEmpty(item, "action");
								message.type = "ANSWER";
								message.image = CounselingJsonUtil.getStringOrEmpty(item, "image");
								message.url = CounselingJsonUtil.getStringOrEmpty(item, "url");
								message.serviceName = CounselingJsonUtil.getStringOrEmpty(item, "serviceName");
								message.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();
								message.text = CounselingJsonUtil.getStringOrEmpty(item, "utter");
								firstText = message.text;
								activity.chatItems.add(message);
								if (message.text.contains("<$WIBEE_SAD$>")) {
									String[] tokens = message.text.split(">");
									if (tokens.length > 1) {
										tokens[1] = tokens[1].replace("||", "");
										activity.appendNoAnswer(tokens[1]);
									}
								}
							}
							if (!"END".equals(activity.talkStatus)) {
								CounselingSession.getInstance().setSpeaking(true);
								activity.setInputEnabled(true);
								activity.refreshListDelayed(300);
							}
						}
					}
					// After every item is added the list is scrolled to the end once.
					activity.chatList.post(new ScrollToEndTask(activity));
					if (speak) {
						// Speech uses the text after the first ">" of firstText with "||" removed;
						// if there is no ">" nothing is spoken. The utterance id is attached only
						// when the last built message's service name contains the end marker.
						String[] tokens = firstText.split(">");
						if (tokens.length > 1) {
							tokens[1] = tokens[1].replace("||", "");
							boolean contains = message.serviceName.contains("WOORICOMMONEND");
							activity.speakText(tokens[1], contains);
						}
					}
					return;
				}
				// An array that parses but is empty only refreshes the list.
				activity.refreshListDelayed(0);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
		activity.refreshListDelayed(0);
	}

	static void startIdleTimer(AiCsTalkActivity activity) {
		activity.timeoutStage = 1;
		// A new timer replaces any previous reference without cancelling it here, and starts at
		// stage 1.
		activity.idleTimer = new TalkTimerTask(activity);
		if (activity.idleTimer != null) {
			activity.idleTimer.start();
		}
	}

	// 대화 이력으로 메시지 목록 구성
	static void loadHistory(AiCsTalkActivity activity, JSONArray array) throws JSONException {
		// Each history entry yields a customer row, or an INTRO or END row for the greeting and
		// end markers, followed by one ANSWER row per "||||" part of its utter. A missing query,
		// time or utter key throws JSONException to the caller.
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			String query = item.getString("query");
			String time = item.getString("time");
			if ("$WOORICOMMONGREETING$".equals(query)) {
				ChatMessage message = new ChatMessage();
				message.type = "INTRO";
				activity.chatItems.add(message);
			} else if ("$WOORICOMMONEND$".equals(query)) {
				ChatMessage message = new ChatMessage();
				message.type = "END";
				activity.chatItems.add(message);
			} else {
				// The end-for-talk marker adds END, AI_TALK_END and AI_TALK_CHANGE rows and skips
				// that entry's utter entirely.
				if ("$WOORICOMMONENDFORTALK$".equals(query)) {
					ChatMessage endMessage = new ChatMessage();
					endMessage.type = "END";
					activity.chatItems.add(endMessage);
					ChatMessage talkEndMessage = new ChatMessage();
					talkEndMessage.type = "AI_TALK_END";
					activity.chatItems.add(talkEndMessage);
					ChatMessage changeMessage = new ChatMessage();
					changeMessage.type = "AI_TALK_CHANGE";
					activity.chatItems.add(changeMessage);
					continue;
				}
				ChatMessage message = new ChatMessage();
				message.type = "CUSTOMER";
				message.time = time;
				message.text = query;
				activity.chatItems.add(message);
			}
			for (String utter : item.getString("utter").split("\\|\\|\\|\\|")) {
				ChatMessage message = new ChatMessage();
				message.type = "ANSWER";
				message.time = time;
				message.text = utter;
				activity.chatItems.add(message);
				// A part with the sad marker is followed by a NO_ANSWER row with no text.
				if (utter.contains("<$WIBEE_SAD$>")) {
					ChatMessage noAnswer = new ChatMessage();
					noAnswer.type = "NO_ANSWER";
					activity.chatItems.add(noAnswer);
				}
			}
		}
		activity.refreshListDelayed(0);
	}

	static void requestGreeting(AiCsTalkActivity activity) {
		JSONObject node = new JSONObject();
		try {
			node.put("QUERY", "$WOORICOMMONGREETING$");
			node.put("CHANNEL_ID", activity.channelId);
			node.put("AUTH_KEY", "");
			node.put("MOBILE_NO", "");
			node.put("USER", activity.userId);
			node.put("CLASSIFICATION", activity.classification);
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String msg = e.getMessage();
		}
		// The greeting request shows progress and hands its reply to SendMessageCallback.
		new ServiceClient(activity).requestCancelable("BRGTW0014", node, true, new SendMessageCallback(activity, activity));
	}

	static void showChangePopup(AiCsTalkActivity activity) {
		// The idle timer is stopped before the change popup so no timeout fires while it is open.
		if (activity.idleTimer != null) {
			activity.idleTimer.cancel();
		}
		DeviceUtils.AlertPopup.showConfirmResMessage(activity, R.string.ai_talk_change_pop_msg, new EndTalkDialogListener(activity));
	}

	// 저장된 음성 속도/높이 적용
	static void applySpeechSettings(AiCsTalkActivity activity) {
		if (activity.tts != null) {
			String rate = VoiceSettings.getSpeechRate(activity);
			String pitch = VoiceSettings.getPitch(activity);
			boolean empty = TextUtils.isEmpty(rate);
			float speechRate = 1.0F;
			float pitchValue;
			// Both values are parsed only when rate and pitch are both stored; if either is empty,
			// both stay 1.0. A stored value that is not a number makes parseFloat throw.
			if (!empty && !TextUtils.isEmpty(pitch)) {
				speechRate = Float.parseFloat(rate);
				pitchValue = Float.parseFloat(pitch);
			} else {
				pitchValue = 1.0F;
			}
			activity.tts.setSpeechRate(speechRate);
			activity.tts.setPitch(pitchValue);
		}
	}

	static void requestHistoryDetail(AiCsTalkActivity activity) {
		JSONObject node = new JSONObject();
		try {
			node.put("QUERY", "$DIALOGHISTORYDETAIL$");
			node.put("INNER_ID", "");
			node.put("CHANNEL_ID", activity.channelId);
			node.put("AGENT_NAME", "WOORI");
			node.put("USER", activity.userId);
			node.put("CLASSIFICATION", activity.classification);
		} catch (JSONException e) {
			@SuppressWarnings("unused")
			String msg = e.getMessage();
		}
		ServiceClient client = new ServiceClient(activity);
		DialogHistoryCallback callback = new DialogHistoryCallback(activity, activity);
		// History goes to the same gateway as the other BRGTW0014 calls, with progress shown and
		// not cancelable.
		client.requestInternal(ServerConfig.brandUrl, "BRGTW0014", node, true, false, callback);
	}

	static void scheduleDelayedTask(AiCsTalkActivity activity) {
		// Runs ViewUpdateRunnable on a new Handler after 2000 ms.
		new Handler().postDelayed(new ViewUpdateRunnable(activity), 2000L);
	}

}
