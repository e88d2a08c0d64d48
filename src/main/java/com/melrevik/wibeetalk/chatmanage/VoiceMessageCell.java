/*
 * Chat list cell for a voice message, showing a play or pause button, a download spinner and a
 * time label, all driven by a three-value play state. The owner supplies the message through
 * setTalkInfo and a shared AudioPlayer through setAudioPlayer. updatePlayback then compares the
 * player's current and pending ids with this message's idx to choose LOADING, PLAYING or IDLE, and
 * registers or unregisters the progress callback under that idx. updateViews redraws from the
 * state and swaps the root click listener between the play and stop handlers.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.AudioPlaybackCallback;
import com.melrevik.wibeetalk.tools.AudioPlayer;
import com.melrevik.wibeetalk.tools.ChatFileTask;

import java.io.File;

public class VoiceMessageCell extends RelativeLayout {
	
	Context context;

	/**
	 * Starts IDLE and is changed only by setPlayState, updatePlayback and resetState; updateViews
	 * reads it to decide what to show.
	 */
	int playState = PlayState.IDLE;
	TextView remainTimeText;
	NewTalkInfo talkInfo;
	AudioPlayer audioPlayer;
	
	private int senderType = 0; // 0 : me, 1 : other
	private View rootView;
	private ImageView playButton;
	private View downloadProgressBar;
	
	/**
	 * Copied from the talk info; getFileUri maps it to a local file path for playback.
	 */
	String soundPath = null;
	/**
	 * Duration in milliseconds; -1 or any value of 0 or less makes the idle label show the generic
	 * audio text.
	 */
	long mediaTime = -1;
	
	boolean selectionMode = false;
	
	/**
	 * Both listeners are created once per cell and reattached by updateViews according to the
	 * state.
	 */
	View.OnClickListener playClickListener = new VoicePlayClickListener(this);
	View.OnClickListener pauseClickListener = new VoiceStopClickListener(this);
	
	@SuppressWarnings("deprecation")
	AudioPlaybackCallback progressListener = new VoicePlayerCallback(this);

	public VoiceMessageCell(Context context) {
		this(context, null);
	}
	@SuppressWarnings("deprecation")
	public VoiceMessageCell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceMessageCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		// Views must be found before updateViews and updateTimeColor run, since both return early
		// while the needed views are null.
		initView();
	}
	
	 private void initView() {
		// With attachToRoot set to true, inflate returns the root, so rootView is this cell
		// itself.
		rootView = LayoutInflater.from(context).inflate(R.layout.voice_message, this, true);
		playButton = ((ImageView)rootView.findViewById(R.id.iv_voice_message_paly_btn));
		remainTimeText = ((TextView)rootView.findViewById(R.id.tv_voice_message_remain_time));
		downloadProgressBar = findViewById(R.id.pb_voice_message_download_progressBar);
		updateViews();
		updateTimeColor();
	}
	 
	/**
	 * A null chatInfo clears talkInfo but leaves the previous soundPath and mediaTime in place.
	 */
	public final void setTalkInfo(NewTalkInfo chatInfo) {
		talkInfo = chatInfo;
		if (chatInfo != null) {
			soundPath = chatInfo.getSoundUrl();
			mediaTime = chatInfo.getMediaTime();
		}
	}

	final void setPlayState(int playState) {
		this.playState = playState;
	}

	/**
	 * Must run after setAudioPlayer; with no player or no talk info, the state and views are left
	 * as they are.
	 */
	@SuppressWarnings("deprecation")
	final void updatePlayback() {
		if (talkInfo == null)
			return;
		if (audioPlayer != null) {
			long playerId = audioPlayer.getCurrentId();
			
			// The player is on this message, and a matching pending id means its audio is still
			// being fetched.
			if (playerId == talkInfo.getIdx()) {
				if (audioPlayer.getPendingId() == talkInfo.getIdx()) {
					playState = PlayState.LOADING; // 다운로드 중 상태
					updateViews();
					audioPlayer.registerCallback(talkInfo.getIdx(), progressListener);
					return;
				}
				playState = PlayState.PLAYING;
				// For example, 95,400 ms remaining becomes 95 seconds and the label 1:35.
				long millis = audioPlayer.getRemainingTime();
				long totalSeconds = millis / 1000;
				if (remainTimeText != null) {
					remainTimeText.setText(formatDuration(totalSeconds));
				}
				updateViews();
				audioPlayer.registerCallback(talkInfo.getIdx(), progressListener);
				return;
			}
			// Another message, or none, holds the player, so this cell goes idle and drops its
			// callback registration for this idx.
			playState = PlayState.IDLE;
			updateViews();
			audioPlayer.unregisterCallback(talkInfo.getIdx());
		}
	}

	public final void setSenderType(int my_sender_no) {
		senderType = my_sender_no;
		updateTimeColor();
	}
	
	/**
	 * White text is used for the sender's own bubbles (type 0) and black for all others.
	 */
	private void updateTimeColor() {
		if (remainTimeText == null)
			return;
		if(senderType == 0) { // me
			remainTimeText.setTextColor(Color.parseColor("#ffffff"));
		} else {
			remainTimeText.setTextColor(Color.parseColor("#000000"));
		}
	}

	final void setAudioPlayer(AudioPlayer player) {
		this.audioPlayer = player;
	}

	/**
	 * Each branch clears the root listener before setting a new one; LOADING sets none, so taps
	 * are ignored while downloading.
	 */
	final void updateViews() {
		if (rootView == null || playButton == null)
			return;

		switch (playState) {
			case PlayState.IDLE: // 대기 상태
				rootView.setOnClickListener(null);
				rootView.setOnClickListener(playClickListener);
				playButton.setVisibility(View.VISIBLE);
				if(senderType == 0) { // me
					playButton.setImageResource(R.drawable.chat_ic_voice_play_me);
				} else {
					playButton.setImageResource(R.drawable.chat_ic_voice_play_you);
				}
				downloadProgressBar.setVisibility(View.INVISIBLE);
				remainTimeText.setVisibility(View.VISIBLE);
				// Without a duration, the generic audio label is shown in place of a time.
				if (talkInfo == null || mediaTime <= 0) {
					remainTimeText.setText(context.getString(R.string.text_audio));
				} else {
					long totalSeconds = mediaTime / 1000;
					remainTimeText.setText(formatDuration(totalSeconds));
				}
				break;
			case PlayState.LOADING: // 로딩 중
				rootView.setOnClickListener(null);
				playButton.setVisibility(View.INVISIBLE);
				if(senderType == 0) { // me
					playButton.setImageResource(R.drawable.chat_ic_voice_play_me);
				} else {
					playButton.setImageResource(R.drawable.chat_ic_voice_play_you);
				}
				remainTimeText.setVisibility(View.INVISIBLE);
				downloadProgressBar.setVisibility(View.VISIBLE);
				break;
			case PlayState.PLAYING: // 재생 중 상태
				rootView.setOnClickListener(null);
				rootView.setOnClickListener(pauseClickListener);
				playButton.setVisibility(View.VISIBLE);
				if(senderType == 0) { // me
					playButton.setImageResource(R.drawable.chat_ic_voice_pause_me);
				} else {
					playButton.setImageResource(R.drawable.chat_ic_voice_pause_you);
				}
				remainTimeText.setVisibility(View.VISIBLE);
				downloadProgressBar.setVisibility(View.INVISIBLE);
				remainTimeText.setTypeface(null, Typeface.BOLD);
				break;
			default:
				break;
		}
	}

	/**
	 * Requires talkInfo to be set. The player receives the local file path for soundPath and the
	 * remote sound URL, keyed by the message idx so that updatePlayback can match it later.
	 */
	@SuppressWarnings("deprecation")
	final void startDownload() {
		if (audioPlayer != null) {
			audioPlayer.play(context, getFileUri(soundPath), talkInfo.getSoundUrl(), talkInfo.getIdx(), progressListener);
		}
	}
	
	/**
	 * Returns the filesystem path of the local chat file for the URL by going through a file Uri,
	 * or null when the URL is null.
	 */
	private String getFileUri(String url) {
		if (url != null) {
			File local = ChatFileTask.getChatFile(context, url);
			Uri uri = Uri.fromFile(local);
			new StringBuilder("getFileUri() / Uri.fromFile / fromFile : ").append(Uri.fromFile(local));
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Returns the cell to idle without touching the player or its callback registration.
	 */
	public final void resetState() {
		playState = PlayState.IDLE;
		updateViews();
	}

	/**
	 * Truncates to whole seconds, then splits the value into minutes and zero-padded seconds. For
	 * example, 125.9 gives 2:05, and minutes are not capped, so 3600 gives 60:00.
	 */
	static String formatDuration(float remainingSeconds) {
		int seconds = (int) remainingSeconds;
		int remainingMinutes = seconds / 60;
		remainingSeconds = seconds % 60;
		return String.format("%d:%02d", remainingMinutes, (int) remainingSeconds);
	}
	
	public final void setSelectionMode(boolean mode) {
		selectionMode = mode;
	}
}
