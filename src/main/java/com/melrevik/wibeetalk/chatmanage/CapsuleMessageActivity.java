package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.PungMessageActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.TextViewUtils;
import com.melrevik.wibeetalk.webp.WebpView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;

public class CapsuleMessageActivity extends BaseFragmentActivity {

	/**
	 * Message being shown; stays null only when the lookup fails, in which case the activity
	 * finishes during onCreate.
	 */
	public NewTalkInfo talkInfo = null;

	// 声音播放控制参数
	Timer timer;
	/**
	 * Created lazily by startPlayback; released and set back to null in onDestroy or when
	 * preparing the file fails.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Playback state, one of the CapsuleAudioState values. updateControlButton reads it as
	 * playState - 1 into CapsuleAudioStateSwitchMap.switchMap, so it must never be below 1.
	 */
	int playState = CapsuleAudioState.IDLE;
	/**
	 * Becomes true once onDestroy runs and is never reset.
	 */
	boolean destroyed = false;

	/**
	 * Cleared by cancelScheduledTask, which also drops any queued handler messages with what 0
	 * while the task is still live.
	 */
	ScheduledFuture<?> scheduledTask;
	/**
	 * At most one download is kept here; an older one is cancelled before a new one starts, and
	 * onDestroy cancels the current one.
	 */
	ChatFileTask soundLoadTask = null;

	// 控制播放器状态的句柄
	Handler handler = new AudioProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String chatRoom = intent.getStringExtra("roomidx");
		String chatKey = intent.getStringExtra(MessageContract.chatKey);
		String senderKey = intent.getStringExtra(MessageContract.senderKey);

		// The lookup uses all three extras; any of them may be null if the caller left it out.
		talkInfo = ChatRoomManager.getInstance(this).findChat(chatRoom, chatKey,
				senderKey);

		// A missing message or an image message ends the screen before any layout is set, and the
		// return keeps the rest of onCreate from running.
		if (talkInfo == null || "image".equals(talkInfo.getType())) {
			finish();
			return;
		}
		setContentView(R.layout.dontalk_capsule_message_detail);

		findViewById(R.id.iv_dontalk_capsule_message_detail_close).setOnClickListener(
				new FinishActivityClickListener(this));

		LinearLayout messageContentWrapper = (LinearLayout) findViewById(R.id.ll_pung_message_content);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, so it has no layout params until addView at the end; each
		// type's sub-view is looked up inside this one tree.
		View messageContent = inflater.inflate(
				R.layout.dontalk_push_message_item, null);

		if (talkInfo != null) {
			if (talkInfo != null) {
				View messageView = null;
				if ("text".equals(talkInfo.getType())) {
					TightTextView msgText = (TightTextView) messageContent
							.findViewById(R.id.msg);

					messageView = msgText;
					String msgContent = talkInfo.getMessage();

					// A leading sticker keyword is cut from the text, e.g. sticon ":hi" on message
					// ":hiHello" leaves "Hello"; the anicon keyword is only checked when there is
					// no sticon.
					if (talkInfo.getSticon() != null) {
						String keyword = talkInfo.getSticon();
						if (msgContent.startsWith(keyword)) {
							msgContent = msgContent.substring(keyword.length());
						}
					} else if (talkInfo.getAnicon() != null) {
						String keyword = talkInfo.getAnicon();
						if (msgContent.startsWith(keyword)) {
							msgContent = msgContent.substring(keyword.length());
						}
					}
					msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							PungMessageActivity.getChatFontSize(this));

					// Only text containing a "/" goes through applyEmoticons; anything else is set
					// unchanged.
					if (msgContent.indexOf("/") == -1) {
						msgText.setText(msgContent);
					} else {
						msgText.setText(PungMessageActivity.applyEmoticons(
								this, msgText, msgContent, true));
					}
					msgText.setLongClickable(false);
					msgText.setTextColor(Color.parseColor("#b2b2b2"));
					msgText.setBackgroundColor(Color.parseColor("#ffffff"));

					TextViewUtils.applyTextStyle(msgText);

				} else if ("place".equals(talkInfo.getType())) {
					messageView = messageContent.findViewById(R.id.place);

					if (talkInfo.getAddress() != null) {
						String addr = talkInfo.getAddress();
						TextView addrText = (TextView) messageView
								.findViewById(R.id.text);
						addrText.setText(addr);
					}
				} else if ("contact".equals(talkInfo.getType())) {
					messageView = messageContent.findViewById(R.id.contact);

					if (talkInfo.getContactName() != null
							&& talkInfo.getContactPhone() != null) {
						String name = talkInfo.getContactName();
						String phone = talkInfo.getContactPhone();
						TextView nameText = (TextView) messageView
								.findViewById(R.id.tv_dontalk_push_message_item_contact_name);
						nameText.setText(name);

						// The span covers the whole number, from 0 to its length; the click
						// listener gets the whole message, not just the phone string.
						SpannableStringBuilder message = new SpannableStringBuilder(
								phone);
						UnderlineSpan underlineSpan = new UnderlineSpan();
						message.setSpan(underlineSpan, 0, phone.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						TextView phoneText = (TextView) messageView
								.findViewById(R.id.text);
						phoneText.setText(message);
						messageView.findViewById(R.id.text).setOnClickListener(
								new ContactClickListener(this, talkInfo));

					}
				} else if ("video".equals(talkInfo.getType())) {
					messageView = messageContent.findViewById(R.id.video);
				} else if ("audio".equals(talkInfo.getType())) {

					messageView = messageContent.findViewById(R.id.audio);
					
					// Reset on every audio setup, since updateControlButton reads it later.
					playState = CapsuleAudioState.IDLE;

					final String soundUrl = talkInfo.getSoundUrl();
					final long duration = talkInfo.getMediaTime();
					final File soundPath = ChatFileTask
							.getChatFile(this, soundUrl);

					// startPlayback only prepares the player and attaches listeners; it does not
					// start sound.
					if (soundPath.exists()) {
						startPlayback(soundPath, duration); // 以前已经下载过的情况，直接播放
					} else {
						// While downloading, the play control is hidden and the progress indicator
						// is shown in its place.
						if (messageView != null) {
							View img = messageView
									.findViewById(R.id.view_dontalk_push_message_item_audio_controll);
							img.setVisibility(View.GONE);
							View ccp = messageView
									.findViewById(R.id.ccp_dontalk_push_message_item_audio_progressBar);

							ccp.setVisibility(View.VISIBLE);
						}

						if (soundLoadTask != null) {
							soundLoadTask.cancel(true);
							soundLoadTask = null;
						}

						// The listener is handed the view, the target file and the duration.
						CapsuleAudioPlayListener audioPlayListener = new CapsuleAudioPlayListener(
								this, messageView, soundPath, duration);
						soundLoadTask = new ChatFileTask(this,
								audioPlayListener);
						soundLoadTask.execute(soundUrl);

					}
				}

				// Only the sub-view for this message's type is made visible; the others keep the
				// visibility set in the layout.
				if (messageView != null) {
					messageView.setVisibility(View.VISIBLE);
				}
			}

			// 先隐藏贴图框
			View cellStickerFrame = messageContent
					.findViewById(R.id.cell_sticon_frame);
			if (cellStickerFrame != null) {
				cellStickerFrame.setVisibility(View.GONE);
			}
			View cellSupportSticonFrame = messageContent
					.findViewById(R.id.cell_not_support_sticon_frame);
			if (cellSupportSticonFrame != null) {
				cellSupportSticonFrame.setVisibility(View.GONE);
			}

			//基本贴图
			if (talkInfo.getSticon() != null && cellStickerFrame != null) {
				final String sticonName = talkInfo.getSticon();
				ImageView sticonView = (ImageView) messageContent
						.findViewById(R.id.cell_sticon);

				// A sticker is shown when the message carries an emoticon id, or when its name is
				// known to EmoticonStore; the message's own id wins over the store lookup.
				if (talkInfo.getEmoticonId() != null
						|| EmoticonStore.getSticonNames(this).containsKey(
								sticonName)) {
					cellStickerFrame.setVisibility(View.VISIBLE);

					String emoticonId = talkInfo.getEmoticonId();
					if (emoticonId == null) {
						emoticonId = EmoticonStore.getSticonNames(this).get(
								sticonName);
					}

					EmoticonStore.getInstance().displayEmoticonIcon(this,
							sticonView, emoticonId,
							new CapsuleFinishListener(this));
				} else 
					if (talkInfo.getIdx() > 0 && cellSupportSticonFrame != null)
				{
					int attachedImageId = (int) (talkInfo.getIdx() % 5L);
					cellSupportSticonFrame.setVisibility(View.VISIBLE);
					ImageView tempStickerView = (ImageView) cellSupportSticonFrame
							.findViewById(R.id.cell_not_support_sticon);
					tempStickerView.setImageDrawable(getResources()
							.getDrawable(Global.sticker[attachedImageId]));

					TextView tempTextView = (TextView) cellSupportSticonFrame
							.findViewById(R.id.cell_not_support_msg);
					tempTextView
							.setText(String.format(
									getResources().getString(
											R.string.not_support_format_msg),
									sticonName));
				}
			} else if (talkInfo.getAnicon() != null && cellStickerFrame != null) {
				final String sticonName = talkInfo.getAnicon();
				WebpView sticonView = (WebpView) messageContent
						.findViewById(R.id.cell_sticon);
				// Anicons need an emoticon id; unlike sticons there is no lookup by name. The
				// image is cleared before loading so no old drawable shows.
				if (talkInfo.getEmoticonId() != null) {
					sticonView.setImageDrawable(null);
					cellStickerFrame.setVisibility(View.VISIBLE);
					CapsuleMessageCallback listener = new CapsuleMessageCallback(
							this);
					ChatRoomActivity.displayAnicon(this, sticonView,
							talkInfo.getEmoticonId(), null, listener);
					sticonView
							.setOnClickListener(new CapsuleEmoticonClickListener(
									this, sticonView));
				} else if (talkInfo.getIdx() > 0
						&& cellSupportSticonFrame != null) {
					int attachedImageId = (int) (talkInfo.getIdx() % 5L);
					cellSupportSticonFrame.setVisibility(View.VISIBLE);
					ImageView tempStickerView = (ImageView) cellSupportSticonFrame
							.findViewById(R.id.cell_not_support_sticon);
					tempStickerView.setImageDrawable(getResources()
							.getDrawable(Global.sticker[attachedImageId]));

					TextView tempTextView = (TextView) cellSupportSticonFrame
							.findViewById(R.id.cell_not_support_msg);
					tempTextView.setText(String.format(getResources()
							.getString(R.string.not_support_format_msg),
							sticonName));
				}
			}

		}
		// Added after all branches, so even an unknown type still gets the inflated layout with
		// nothing made visible.
		messageContentWrapper.addView(messageContent, LayoutParams.MATCH_PARENT,
		LayoutParams.MATCH_PARENT);
	}

	
	@Override
	protected void onDestroy() {
		// Teardown order: the timer first, then the player is stopped and released, then the
		// download and the progress task are cancelled.
		super.onDestroy();
		destroyed = true;
		if (timer != null) {
			try {
				timer.cancel();
				timer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// stop is called only while playing; release follows in every case, and the field is
		// nulled so nothing touches the released player.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (soundLoadTask != null) {
			soundLoadTask.cancel(true);
			soundLoadTask = null;
		}
		cancelScheduledTask();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Acts only while sound is playing: it rewinds to the start, marks the state STOPPED and
		// refreshes the button; an idle or paused player is left as is.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			resetPlayback();
			updateControlButton();
		}
	}

	/**
	 * Does nothing if a player already exists. prepare runs synchronously; on an IOException the
	 * player is released and left null, so a later call can try again.
	 */
	final void startPlayback(File fullPath, long duration) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			try {

				mediaPlayer.setDataSource(fullPath.getAbsolutePath());
				mediaPlayer.prepare();
				mediaPlayer.setOnPreparedListener(new CapsuleAudioPreparedListener(this, duration));
				mediaPlayer.setOnCompletionListener(new CapsuleAudioCompletionListener(this));

			} catch (IOException e) {
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Drops the fraction and prints minutes and seconds, e.g. 125.7 gives "02:05"; minutes are not
	 * capped, so 3725 gives "62:05".
	 */
	static String formatTime(float duration) {
		int sec = (int) duration;
		return String.format("%02d:%02d", sec / 60, sec % 60);
	}
	
	/**
	 * The field is cleared in every case, even when the task had already been cancelled.
	 */
	private void cancelScheduledTask() {
		if (scheduledTask != null && !scheduledTask.isCancelled()) {
			scheduledTask.cancel(true);
			handler.removeMessages(0);
		}
		scheduledTask = null;
	}

	/**
	 * The state becomes STOPPED even without a player; with one, the label shows the whole length,
	 * e.g. 65400 ms becomes 65 s and "01:05", then the player pauses and seeks to 0.
	 */
	final void resetPlayback() {
		cancelScheduledTask();
		playState = CapsuleAudioState.STOPPED;
		if (mediaPlayer == null) {
			return;
		}

		int durationSecond = mediaPlayer.getDuration() / 1000;
		TextView totalTime = (TextView) findViewById(R.id.tv_dontalk_push_messge_item_audio_totalTime);
		totalTime.setText(formatTime(durationSecond));
		mediaPlayer.pause();
		mediaPlayer.seekTo(0);
	}
	
	/**
	 * Cases 2 and 4 show the play icon with a start listener and case 3 the pause icon with a
	 * restart listener; case 1 only removes the click handler and keeps the current icon.
	 */
	final void updateControlButton() {
		// 按播放状态切换按钮图标和点击处理
		switch (CapsuleAudioStateSwitchMap.switchMap[playState - 1]) {
		case 1:
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(null);
			break;

		case 2:
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setBackgroundResource(R.drawable.chat_capsule_voice_play);
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(
					new CapsuleAudioStartClickListener(this));
			break;

		case 3:
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setBackgroundResource(R.drawable.chat_capsule_voice_pause);
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(
					new AudioRestartClickListener(this));
			break;

		case 4:
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setBackgroundResource(R.drawable.chat_capsule_voice_play);
			findViewById(R.id.view_dontalk_push_message_item_audio_controll).setOnClickListener(
					new CapsuleAudioStartClickListener(this));
			break;

		default:
			break;
		}
	}

}
