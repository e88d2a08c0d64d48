/*
 * Shows one chat message, found from the launching intent's room, chat and sender ids, in a
 * screen-capture-protected activity with a countdown of its remaining seconds, and closes once
 * that count reaches zero. onCreate and onConfigurationChanged both rebuild the screen through
 * initViews, which inflates the message item, binds it by type (text with inline emoticons, place,
 * contact, video or audio) and shows sticker or animated-emoticon frames. startTimer schedules
 * UpdateTimerTask every 100 ms, and refreshCountdown, also run on every resume, rereads the
 * remaining seconds and finishes the activity when they run out. Audio messages play from a cached
 * or downloaded file through one MediaPlayer whose control button follows audioState. onDestroy
 * releases the player, timer and progress work, and the destroyed flag makes late callbacks return
 * early.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.TightTextView;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.tools.TextViewUtils;
import com.melrevik.wibeetalk.webp.WebpView;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;

public class PungMessageActivity extends BaseFragmentActivity {
	/**
	 * The message being shown; stays null only when onCreate finishes early.
	 */
	public NewTalkInfo talkInfo;
	TextView timerText;
	Timer countdownTimer;
	
	MediaPlayer mediaPlayer;
	ScheduledFuture<?> audioProgressTask;
	
	private ChatManager chatManager = null;
	
	/**
	 * Set in onDestroy so refreshCountdown and updateAudioProgress do nothing if a timer, task or
	 * handler callback arrives after teardown.
	 */
	boolean destroyed = false;
	/**
	 * Current audio playback state; updateAudioControl maps it to the control button's image and
	 * click action.
	 */
	int audioState = PlaybackState.LOADING;
	/**
	 * Tracks whether the activity is in the background, so refreshCountdown can postpone finishing
	 * until the user returns.
	 */
	boolean paused = false;
	Handler handler = new MessageUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 외부 화면 캡처를 막기 위해서 설정했다.
        
		Intent intent = getIntent();
		String roomidx = intent.getStringExtra("roomidx");
		String chatid = intent.getStringExtra(MessageContract.chatKey);
		String senderidx = intent.getStringExtra(MessageContract.senderKey);
		talkInfo = ChatManager.getInstance(this).findChat(roomidx, chatid, senderidx);
		// Image messages and lookups that find nothing close the activity before any layout is
		// set, so initViews never runs for them.
		if (talkInfo == null || "image".equals(talkInfo.getType())) {
			finish();
			return;
		}
		
        setContentView(R.layout.pung_message_layout_for_activity);
        chatManager = ChatManager.getInstance(this);
        initViews();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// The old timer is cancelled before rebuilding because createItemView may call startTimer
		// again, which would otherwise leave two timers running.
		if (countdownTimer != null) {
			try {
				countdownTimer.cancel();
				countdownTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
        // The layout is inflated again so the new configuration's resources apply, and initViews
        // rebinds every view reference.
        setContentView(R.layout.pung_message_layout_for_activity);
        initViews();
	}
	
	private void initViews() {
        LinearLayout content = (LinearLayout)findViewById(R.id.ll_pung_message_content);
        timerText = (TextView)findViewById(R.id.tv_pung_message_timer);
        timerText.post(new MessageAnimationStarter(this));
		findViewById(R.id.pung_popup_close_btn).setOnClickListener(new MessageCloseClickListener(this));
		
        View view = createItemView(content);
		// The -1 values are MATCH_PARENT for both width and height.
		content.addView(view, -1, -1);
		
		// createItemView returns the inflated but unbound view when talkInfo is null, so the null
		// check can come after it is added.
		if (talkInfo == null) {
			finish();
			return;
		}
		
		findViewById(R.id.rl_pung_message_layout_for_activity_background).setBackgroundColor(Color.parseColor("#ffffff"));
		
		// The count is shown at once, before any timer tick, so the first frame already has the
		// correct number.
		int timer = ChatManager.getPungRemainingSeconds(talkInfo);

    	TextView timerView = (TextView)findViewById(R.id.tv_pung_message_timer);
    	timerView.setVisibility(View.VISIBLE);
    	timerView.setText(String.valueOf(timer));
	}
	
	final void startTimer() {
		// The click is recorded only when the stored count is zero or below, so reopening an
		// already-started message does not record it again.
		if (talkInfo.getPungclick() <= 0) {
			ChatManager.applyPungClick(this, talkInfo, -1);
		}
		countdownTimer = new Timer();
		// A zero delay runs the first tick immediately, then one every 100 ms on the Timer's own
		// thread.
		countdownTimer.scheduleAtFixedRate(new UpdateTimerTask(this), 0, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		destroyed = true;
		// cancel(true) may interrupt a running progress update; handler message 0 is removed as
		// well so nothing queued touches the released player.
		if (audioProgressTask != null) {
			audioProgressTask.cancel(true);
			audioProgressTask = null;
		}
		handler.removeMessages(0);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (countdownTimer != null) {
			try {
				countdownTimer.cancel();
				countdownTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		paused = false;
		// Rechecking on resume closes a message whose time ran out while the activity was in the
		// background.
		refreshCountdown();
	}
	
	public final void refreshCountdown() {
		if (destroyed) {
			return;
		}
		
		if (timerText != null) {
			int timer = ChatManager.getPungRemainingSeconds(talkInfo);
			timerText.setText(String.valueOf(timer));
			
			// Once time is up, the result is CANCELED if the activity is paused and OK otherwise,
			// and only the unpaused case finishes; a paused expiry is finished by the refresh in
			// onResume, which then sets OK.
			if (timer <= 0) {
				if (paused) {
					setResult(Activity.RESULT_CANCELED);
				}
				else {
					setResult(Activity.RESULT_OK);
				}
				if (paused == false) {
					finish();
				}
			}
		}
	}
	
	private View createItemView(ViewGroup viewGroup) {
		View view = inflateItem(viewGroup);
		if (this.talkInfo == null) {
			return view;
		}
		
		bindMessage(view, talkInfo);
		
		// Both emoticon frames start hidden so only the branch below that matches the message
		// shows one.
		View stickerTopLayout = view.findViewById(R.id.cell_sticon_frame);
		if (stickerTopLayout != null) {
			stickerTopLayout.setVisibility(View.GONE);
		}
		View cell_not_support_sticon_frame = view.findViewById(R.id.cell_not_support_sticon_frame);
		if (cell_not_support_sticon_frame != null) {
			cell_not_support_sticon_frame.setVisibility(View.GONE);
		}
		
		if (talkInfo.getSticon() != null && stickerTopLayout != null) {
			String stickerName = this.talkInfo.getSticon();
			
			// 이모티콘 틀을 보인다.
			ImageView imageView = (ImageView)view.findViewById(R.id.cell_sticon);
			// The emoticon is shown when the message carries an emoticon id or the sticker name is
			// known in the store's name map; the id wins when both exist.
			if (this.talkInfo.getEmoticonId() != null || EmoticonStore.getSticonNames(this).containsKey(stickerName)) {
				stickerTopLayout.setVisibility(View.VISIBLE);
				String emoticonName = this.talkInfo.getEmoticonId();
				if (emoticonName == null) {
					emoticonName = EmoticonStore.getSticonNames(this).get(stickerName);
				}
				EmoticonStore.getInstance().displayEmoticonIcon(this, imageView, emoticonName, new MessageStoreListener(this));
			}
			else {
				// idx 값의 범위를 0에서 4로 제한한다.
				if (this.talkInfo.getIdx() > 0 && cell_not_support_sticon_frame != null) {
					// The sticker image is picked from the message idx, e.g. idx 12 gives 12 % 5 =
					// 2 and uses Global.sticker[2]; with idx 0 or below neither frame is shown and
					// no timer starts.
					int randomNumber = (int)(this.talkInfo.getIdx() % 5);
					cell_not_support_sticon_frame.setVisibility(View.VISIBLE);
					((ImageView)cell_not_support_sticon_frame.findViewById(R.id.cell_not_support_sticon)).setImageDrawable(getResources().getDrawable(Global.sticker[randomNumber]));
					((TextView)cell_not_support_sticon_frame.findViewById(R.id.cell_not_support_msg)).setText(String.format(getResources().getString(R.string.not_support_format_msg), stickerName));
					
					// In this file, startTimer is called only for this fallback, the matching
					// animated-emoticon fallback and messages with neither sticon nor anicon.
					startTimer();
				}
			}
		}
		else 
		if (talkInfo.getAnicon() != null && stickerTopLayout != null) {
			String anicieconName = this.talkInfo.getAnicon();
			
			final WebpView imageView = (WebpView)view.findViewById(R.id.cell_sticon);
			if (this.talkInfo.getEmoticonId() != null) {
				// The previous drawable is cleared so a reused view does not show a stale image
				// while the animated emoticon loads.
				imageView.setImageDrawable(null);
				stickerTopLayout.setVisibility(View.VISIBLE);

				PungAniconLoadListener listener = new PungAniconLoadListener(this);
				ChatRoomActivity.loadAnicon(this, imageView, this.talkInfo.getEmoticonId(), null, listener);
				imageView.setOnClickListener(new PungEmoticonClickListener(this, imageView));
			}
			else {
				if (this.talkInfo.getIdx() > 0 && cell_not_support_sticon_frame != null) {
					int randomNumber = (int)(this.talkInfo.getIdx() % 5);
					cell_not_support_sticon_frame.setVisibility(View.VISIBLE);
					((ImageView)cell_not_support_sticon_frame.findViewById(R.id.cell_not_support_sticon)).setImageDrawable(getResources().getDrawable(Global.sticker[randomNumber]));
					((TextView)cell_not_support_sticon_frame.findViewById(R.id.cell_not_support_msg)).setText(String.format(getResources().getString(R.string.not_support_format_msg), anicieconName));
					
					startTimer();
				}
			}
		}
		else {
			startTimer();
		}
		
		return view;
	}

	private View inflateItem(ViewGroup viewGroup) {
		Context context = this;
		return LayoutInflater.from(context).inflate(R.layout.dontalk_push_message_item, viewGroup, false);
	}

	private View bindMessage(View view, NewTalkInfo info) {
		View target = null;
		
		if (info == null) {
			return null;
		}
		
    	if ("text".equals(info.getType())) {
			// For text, a leading sticker or animated-emoticon name is stripped from the message;
			// the sticker name is checked first, and the other only when no sticker is set. For
			// example, sticker "smile" and message "smile hi" leave " hi".
			target = (TightTextView)view.findViewById(R.id.msg);
			
    		String msg = info.getMessage();
    		if (info.getSticon() != null) {
    			String msgstr = info.getSticon();
    			if (msg.startsWith(msgstr)) {
    				msg = msg.substring(msgstr.length());
    			}
    		}
    		else if (info.getAnicon() != null) {
    			String msgstr = info.getAnicon();
    			if (msg.startsWith(msgstr)) {
    				msg = msg.substring(msgstr.length());
    			}
    		}

    		// Text without a slash is set as-is and skips the emoticon scan; this assumes every
    		// emoticon token contains a slash.
    		if (msg.indexOf("/") == -1) {
    			((TightTextView)target).setText(msg);
    		}
    		else {
    			((TightTextView)target).setText(applyEmoticons(this, (TextView)target, msg, false));
    		}
    		
    		((TightTextView)target).setLongClickable(false);		// 시스템 길게 누르기 팝업이 나오지 않도록 한다.
    		
    		TextViewUtils.applyTextStyle((TextView)target);
		}
		else
    	if ("place".equals(info.getType())) {
			target = (LinearLayout)view.findViewById(R.id.place);

			if (info.getAddress() != null) {
				((TextView)target.findViewById(R.id.text)).setText(info.getAddress());
			}
		}
		else
    	if ("contact".equals(info.getType())) {
			target = (LinearLayout)view.findViewById(R.id.contact);

			if (info.getContactName() != null && info.getContactPhone() != null) {
				final String contactName = info.getContactName();
				final String contactNumber = info.getContactPhone();
				
				((TextView)target.findViewById(R.id.tv_dontalk_push_message_item_contact_name)).setText(contactName);

				SpannableStringBuilder contactPhoneSpan = new SpannableStringBuilder(contactNumber);
				// The underline covers the whole number, from 0 to its length.
				contactPhoneSpan.setSpan(new UnderlineSpan(), 0, contactNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				((TextView)target.findViewById(R.id.text)).setText(contactPhoneSpan);
				target.findViewById(R.id.text).setOnClickListener(new ContactClickListener(this, info));
			}
		}
		else
    	if ("video".equals(info.getType())) {
			target = (LinearLayout)view.findViewById(R.id.video);
		}
		else
    	if ("audio".equals(info.getType())) {
			target = (LinearLayout)view.findViewById(R.id.audio);
			
			// Only audio starts extra work here: loading or downloading the file for playback.
			loadAudio(info);
		}
		
		if (target != null) {
			target.setVisibility(View.VISIBLE);
		}
		
		return target;
	}
	
    public static Spannable applyEmoticons(Context context, TextView textView, String message, boolean applyFont) {
    	int FONT_SIZE = 15;
    	// The size is 15 unless applyFont is set, when it comes from the saved chat font
    	// preference.
    	if (applyFont) {
    		FONT_SIZE = getChatFontSize(context);
    	}
    	
		SpannableStringBuilder spannable = new SpannableStringBuilder(message);
		// Sizes scale linearly with font size relative to 13, multiplying before dividing so
		// integer truncation happens once; for example, 160 px for 80 dp at size 15 gives 160 * 15
		// / 13 = 184.
		final int blockSpan = Global.getPixels(context, 80) * FONT_SIZE / 13;		// 메시지가 단독으로 올 때
		int blockMini = Global.getPixels(context, 20) * FONT_SIZE / 13;				// 메시지가 다른 메시지와 섞일 때
		final int blockLimit = Global.getPixels(context, 100);
		int blockSizeDefault = 0;
		// Each known emoticon token is searched separately, and every occurrence gets its own
		// freshly decoded and scaled bitmap span.
		for (Map.Entry<String, Integer> iter : EmoticonStore.getEmoticonResourceIds(context).entrySet()) {
			String token = iter.getKey();
			int tokenLength = token.length();

            // offset is the absolute end of the last match; the next search starts there
            int offset = 0;
            int index = message.indexOf(token);
            while (index >= 0) {
        		
            	// A found token whose length equals the message is the whole message, so it is
            	// centred and drawn large; any other match is drawn small.
            	if (tokenLength == message.length()) {
            		textView.setGravity(Gravity.CENTER_HORIZONTAL);				// 메시지가 이모티콘 하나만 있는 경우
            		blockSizeDefault = blockSpan;
            	}
            	else {
            		blockSizeDefault = blockMini;								// 이모티콘이 아닌 다른 메시지와 섞인 경우
            	}

            	// blockLimit caps both sizes, so large font settings cannot push an emoticon
            	// beyond the 100 dp equivalent.
            	if (blockLimit < blockSizeDefault) {
            		blockSizeDefault = blockLimit;
            	}

            	int id = iter.getValue();
            	
            	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            	Bitmap newBitmap = ImageUtils.scaleBitmap(bitmap, blockSizeDefault, blockSizeDefault);
            	
            	ImageSpan span = new ImageSpan(context, newBitmap);
            	int start = index + offset;
            	offset = start + tokenLength;
                spannable.setSpan(span, start, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                // Each search runs on the text after the last match and returns a relative index,
                // which start = index + offset makes absolute. For "a/x/xb" and token "/x", the
                // matches land at 1 and then 0 + 3 = 3, and the search ends with offset 5.
                index = message.substring(offset).indexOf(token);
            }
        }
		return spannable;
    }
	
	private void loadAudio(NewTalkInfo info) {
		// The state is reset to LOADING before the file is checked, so the control stays inert
		// until preparation succeeds.
		audioState = PlaybackState.LOADING;
		final String url = info.getSoundUrl();
		File audioFile = ChatFileTask.getChatFile(this, url);
		// A cached file is prepared at once; otherwise it is downloaded to the same path, with
		// completion passed to PungAudioDownloadCallback.
		if (audioFile.exists()) {
			preparePlayer(audioFile);
		}
		else {
			ChatFileTask task = new ChatFileTask(this, new PungAudioDownloadCallback(this, audioFile)); 
			task.execute(url);
		}
	}
	
	final void preparePlayer(final File url) {
		// Only one player is created per activity; later calls do nothing while one exists.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			
			try {
				mediaPlayer.setDataSource(url.getAbsolutePath());
				mediaPlayer.prepare();
				mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
			}
			catch (IOException e) {
				// On failure the player is released and cleared, so a later call can try again.
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	/**
	 * Fractional seconds are truncated and minutes are not wrapped into hours, e.g. 125.7 gives
	 * "02:05" and 3700 gives "61:40".
	 */
	static String formatTime(final float time) {
		int totalTime = (int)time;
		int min = totalTime/60;
		int sec = totalTime%60;
		return String.format("%02d:%02d", min, sec);
	}
	
	final void updateAudioProgress() {
		if (destroyed) {
			return;
		}
		
		if (mediaPlayer == null) {
			return;
		}
		// Progress is updated only while LOADING or PLAYING; paused or finished playback keeps its
		// last displayed time.
		if (audioState == PlaybackState.PAUSED || audioState == PlaybackState.READY) {
			return;
		}
		
		int currentPosition = mediaPlayer.getCurrentPosition(); // msec
		int maxPosition = mediaPlayer.getDuration();
		int remgainPosition = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
		TextView timeView = (TextView)findViewById(R.id.tv_dontalk_push_messge_item_audio_totalTime); 
		// Shows remaining time, with milliseconds divided by 1000 in integers, e.g. 65432 ms shows
		// "01:05".
		timeView.setText(formatTime(remgainPosition/1000));
		
		// Playback counts as finished only when the position has reached the duration.
		if (currentPosition < maxPosition) {
			return;
		}
		
		// 재생이 완료된 상태로 설정한다.
		if (audioProgressTask == null || audioProgressTask.isCancelled()) {
		}
		else {
			audioProgressTask.cancel(true);
			handler.removeMessages(0);
		}
		audioProgressTask = null;
		audioState = PlaybackState.READY;
		
		// After finishing, the label shows the full duration again and the player is paused and
		// rewound to 0, so the next play starts from the beginning.
		if (mediaPlayer != null) {
			timeView.setText(formatTime(mediaPlayer.getDuration()/1000));
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
		}
		
		updateAudioControl();
	}

	public static int getChatFontSize(Context context) {
		// The setting is read from the "dontalk" preferences, falling back to 15 when the key was
		// never saved.
		SharedPreferences settings = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		int FONT_SIZE = settings.getInt("def_chatFontSize", 15);
		return FONT_SIZE;
	}

	final void updateAudioControl() {
		// States that match none of these cases leave the control as it was.
		switch (audioState) {
			case PlaybackState.LOADING: {
				// 로딩 중 상태이다.
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(null);
				break;
			}
			case PlaybackState.READY: {
				// 플레이서 재생 준비 완료 상태이다.
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setBackgroundResource(R.drawable.chat_capsule_voice_play);
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(new PlayClickListener(this));
				break;
			}
			case PlaybackState.PLAYING: {
				// 재생 중 상태이다.
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setBackgroundResource(R.drawable.chat_capsule_voice_pause);
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(new PauseClickListener(this));
				break;
			}
			case PlaybackState.PAUSED: {
				// 일시 중지 상태이다.
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setBackgroundResource(R.drawable.chat_capsule_voice_play);
				findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(new ResumeClickListener(this));
				break;
			}
		}
	}
}
