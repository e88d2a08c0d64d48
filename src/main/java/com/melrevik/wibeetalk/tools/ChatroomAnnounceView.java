/*
 * Shows a chat room's pinned announcement as a banner with three modes: a single-line bar, an
 * expanded view with details and buttons, or an icon only. The constructor inflates the layout and
 * restores the room's last mode from the "dontalk" preferences. It then calls bindContent, which
 * fills in the sender, time, profile picture and the message body (text with an optional sticon or
 * anicon, or an image), and then applyAnnounceMode, which shows the views for the current mode
 * with slide animations. updateRoom and setAnnounceMode change the shared talkInfo, roomInfo and
 * announceMode fields and save the mode under the same per-room key. The expanded mode is saved as
 * the single-line mode, so a room reopens either as a bar or as an icon.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.chatmanage.TightTextView;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

public class ChatroomAnnounceView extends LinearLayout {

	/**
	 * The announcement message being shown and its room. updateRoom replaces both together, and
	 * roomInfo's index forms the preference key.
	 */
	NewTalkInfo talkInfo;
	RoomInfo roomInfo;
	
	// 1: single-line bar, 2: expanded with details, 3: icon only
	int announceMode = 1;
	
	TextView senderMessage;
	TextView senderTime;
	RoundedImageView profileImage;
	TightTextView announceText;
	View notSupportSticonFrame;
	View sticonFrame;
	View progress;
	WebpView sticonView;
	ImageView notSupportSticonIcon;
	TextView notSupportMsg;
	View imageContainer;
	ImageView image;
	View imageGif;
	
	ImageView icon;
	View contents;
	View scrollView;
	View detail;
	View buttons;
	
	/**
	 * Shown only in the expanded mode. bindContent attaches its touch listener on every bind.
	 */
	View outsideView;
	
	public ChatroomAnnounceView(Context context, NewTalkInfo talkInfo, RoomInfo roomInfo) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dontalk_chatroom_announce_view, this, true);
        
		this.talkInfo = talkInfo;
		this.roomInfo = roomInfo;
		
		SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		// The key is the room index followed by "_last_announce_mode". For room 42 that is
		// "42_last_announce_mode". It falls back to 1 when nothing is stored.
		announceMode = pref.getInt(String.format("%s_last_announce_mode", this.roomInfo.getRoomIdx()), 1);
		
        senderMessage = (TextView)findViewById(R.id.tv_dontalk_chatroom_announce_view_sender_message);
        senderTime = (TextView)findViewById(R.id.tv_dontalk_chatroom_announce_view_sender_time);
        profileImage = (RoundedImageView)findViewById(R.id.iv_dontalk_chatroom_announce_view_profile);
        announceText = (TightTextView)findViewById(R.id.tv_dontalk_chatroom_announce_view_announce);
        
        notSupportSticonFrame = findViewById(R.id.ll_dontalk_chatroom_announce_view_not_support_sticon_frame);
        sticonFrame = findViewById(R.id.rl_dontalk_chatroom_announce_view_sticon_frame);
        progress = findViewById(R.id.progress_dontalk_chatroom_announce_view_progress);
        sticonView = (WebpView)findViewById(R.id.wpv_dontalk_chatroom_announce_view_sticon);
        notSupportSticonIcon = (ImageView)findViewById(R.id.iv_dontalk_chatroom_announce_view_not_support_sticon);
        notSupportMsg = (TextView)findViewById(R.id.tv_dontalk_chatroom_announce_view_not_support_msg);
        
        imageContainer = findViewById(R.id.rl_dontalk_chatroom_announce_view_image_container);
        imageGif = findViewById(R.id.view_dontalk_chatroom_announce_view_image_gif);
        image = (ImageView)findViewById(R.id.iv_dontalk_chatroom_announce_view_image);
        
        icon = (ImageView)findViewById(R.id.view_dontalk_chatroom_anounce_view_icon);
        contents = findViewById(R.id.ll_dontalk_chatroom_anounce_view_contents);
        scrollView = findViewById(R.id.sv_dontalk_chatroom_announce_view_scrollview);
        detail = findViewById(R.id.ll_dontalk_chatroom_announce_view_detail);
        buttons = findViewById(R.id.ll_dontalk_chatroom_announce_view_buttons);
        
        outsideView = findViewById(R.id.view_dontalk_chatroom_anounce_view_outside);
        
        // The radius is 17.5 dp converted to pixels once. At density 2 that gives 35 px.
        profileImage.setCornerRadius(Global.getPixels(context, 17.5f));
        
        // bindContent must run first because it sets animatedSticon, which the expanded branch of
        // applyAnnounceMode reads.
        bindContent();
        applyAnnounceMode();
	}

	public final void updateRoom(NewTalkInfo talkInfo, RoomInfo roomInfo)
	{
		// A null room leaves the view as it is. talkInfo is read without a check, so callers must
		// pass a non-null message.
		if (roomInfo == null)
			return;
		
		Context c = getContext();
		// A different announcement index resets the view to the single-line bar, while the same
		// message keeps its current mode. For example, an announcement collapsed to its icon stays
		// collapsed. The reset happens before the save below, so a new announcement replaces a
		// stored icon mode with 1.
		if (this.talkInfo != null && this.talkInfo.getIdx() != talkInfo.getIdx()) {
			announceMode = 1;
		}
		
		this.talkInfo = talkInfo;
		this.roomInfo = roomInfo;
		SharedPreferences pref = c.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		// Saves the mode as it stands, with the expanded mode stored as the single-line mode.
		pref.edit().putInt(String.format("%s_last_announce_mode", this.roomInfo.getRoomIdx()), announceMode == 2 ? 1 : announceMode).commit();

		bindContent();
        applyAnnounceMode();
	}
	
	/**
	 * Starts false. It is true from onDetachedFromWindow until the next onAttachedToWindow.
	 */
	boolean detached = false;
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
	}
	
	public final void setAnnounceMode(int mode)
	{
		// Asking for the current mode writes nothing and plays no animation. Any other int is
		// saved, but applyAnnounceMode changes views only for 1, 2 and 3.
		if (announceMode == mode)
			return;
		
		Context c = getContext();
		announceMode = mode;

		SharedPreferences pref = c.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		// The expanded mode is stored as the single-line mode
		if (announceMode == 2) {
			pref.edit().putInt(String.format("%s_last_announce_mode", roomInfo.getRoomIdx()), 1).commit();	
		} else {
			pref.edit().putInt(String.format("%s_last_announce_mode", roomInfo.getRoomIdx()), announceMode).commit();	
		}
		applyAnnounceMode();
	}
	
	public final int getAnnounceMode()
	{
		return announceMode;
	}

	private void bindContent()
	{
		Context c = getContext();
		UserInfo ui = UserManager.getInstance().getUserInfo(c, roomInfo.getAnnounceSender());
		senderMessage.setText(ui.getUserName(c) + " ");
		senderTime.setText(GeneralUtils.formatDateOrTime(c, String.valueOf(roomInfo.getAnnounceTime())));

		// A placeholder is set first: a background chosen from the user index for active users, or
		// a fixed image for dropped-out users. A remote thumbnail may then load over it.
		if (!ui.isDropOut()) {
			DrawableLoader.setImageView(c, profileImage, Global.chooseDefaultSmallThumbBackground(Global.Int(ui.useridx())));
		} else {
			DrawableLoader.setImageView(c, profileImage, "img_profile_default_t_non");
		}

		// The small thumbnail key is preferred and loaded at the small size. Otherwise the full
		// thumbnail key is loaded at the full size. "no_thumbnail" shows a fixed icon, and if both
		// keys are null the placeholder stays.
		String defaultThumbUrl = ui.getDefaultSmallThumbnailPhotoKey(c);
		boolean smallThumb = true;
		if (defaultThumbUrl == null) {
			defaultThumbUrl = ui.getDefaultThumbnailPhotoKey(c);
			smallThumb = false;
		}

		if (defaultThumbUrl != null) {
			if ("no_thumbnail".equals(defaultThumbUrl)) {
				profileImage.setImageResource(R.drawable.profile_default_movie_icon);
			} else {
				if (smallThumb) {
					ImageLoader.load(profileImage, defaultThumbUrl, UserManager.smallThumbWidth, UserManager.smallThumbHeight);
				} else {
					ImageLoader.load(profileImage, defaultThumbUrl, UserManager.thumbWidth, UserManager.thumbHeight);
				}
			}
		}
		
		// Every body frame is hidden first, so only the branch for this message type shows its
		// frame. Types other than "text" and "image" leave all frames hidden and the text as an
		// earlier bind left it.
		animatedSticon = false;
		String mt = talkInfo.getType();
		sticonFrame.setVisibility(View.GONE);
		imageContainer.setVisibility(View.GONE);
		notSupportSticonFrame.setVisibility(View.GONE);
		
		if ("text".equals(mt)) {
			String msg = talkInfo.getMessage();
			if (talkInfo.getSticon() != null) {
				String sticon = talkInfo.getSticon();
				// Strips a leading sticon or anicon token from the text. For example, a sticon
				// "ab" with a message "abhello" leaves "hello". A null message is left as is.
				if (msg != null && msg.startsWith(sticon))
					msg = msg.substring(sticon.length());
			} else if (talkInfo.getAnicon() != null) {
				String anicon = talkInfo.getAnicon();
				if (msg != null && msg.startsWith(anicon))
					msg = msg.substring(anicon.length());
			}
			
			if (msg != null) {
				try
				{
					// Text without a "/" is set as it is. Otherwise it goes through the emoticon
					// builder in white (0xffffffff). If an exception is thrown, the previous text
					// stays. measure(0, 0) measures the text without size limits.
					if (msg.indexOf("/") == -1) {
						announceText.setText(msg);
					} else {			
						ChatRoomManager crm = ChatRoomManager.getInstance(c);
						announceText.setText(crm.buildEmoticonText(c, msg, 0xffffffff));
					}
					announceText.measure(0, 0);
				}
				catch(Exception e){}
			}
			
			if (sticonFrame != null)
				sticonFrame.setVisibility(View.GONE);
			if (progress != null)
				progress.setVisibility(View.GONE);
			if (notSupportSticonFrame != null)
				notSupportSticonFrame.setVisibility(View.GONE);
			
			if (talkInfo.getSticon() != null && sticonFrame != null) {
				final String sticon = talkInfo.getSticon();
				// A sticon with no emoticon id and no entry in the local name table is shown as
				// not supported, but only for messages with a positive index.
				if (talkInfo.getEmoticonId() == null && !EmoticonStore.getSticonNames(c).containsKey(sticon)) {
					if (talkInfo.getIdx() > 0 && notSupportSticonFrame != null) {
						// The fallback icon is picked by the message index modulo 5. For index 12
						// that gives Global.sticker[2]. Because of the check above, the index is
						// never negative here.
						int num = (int)(talkInfo.getIdx()%5);
						notSupportSticonFrame.setVisibility(View.VISIBLE);
						notSupportSticonIcon.setImageDrawable(getResources().getDrawable(Global.sticker[num]));
						String str = String.format(getResources().getString(R.string.not_support_format_msg), sticon);
						notSupportMsg.setText(str);
					}
				} else {
					sticonView.setImageDrawable(null);
					sticonFrame.setVisibility(View.VISIBLE);
					String sticoninfoKey = talkInfo.getEmoticonId();
					// The emoticon id is used as the display key when present. Otherwise the key
					// comes from the name table.
					if (sticoninfoKey == null)
						sticoninfoKey = EmoticonStore.getSticonNames(c).get(sticon);
					
					EmoticonStore.getInstance().displayEmoticonIcon(c, sticonView, sticoninfoKey, new AnnounceVisibilityListener(this));
				}

				// Blank text is replaced with a generic emoticon label. This happens, for example,
				// when the message was exactly the sticon token, which leaves "" after the strip
				// above.
				if (msg == null || msg.trim().length() <= 0) {
					msg = c.getString(R.string.dontalk_announce_emoticon);
					announceText.setText(msg);
				}
			} else if (talkInfo.getAnicon() != null && sticonFrame != null) {
				String anicon = talkInfo.getAnicon();
				
				if (talkInfo.getEmoticonId() != null) {
					sticonView.setImageDrawable(null);
					sticonFrame.setVisibility(View.VISIBLE);
					// The frame is shown empty here. The animation itself loads only when the
					// expanded mode is applied, which checks this flag.
					animatedSticon = true;
					sticonView.setOnClickListener(new AnnounceEmoticonClickListener(this, c));
				} else {
					if (talkInfo.getIdx() > 0 && notSupportSticonFrame != null) {
						int num = (int)(talkInfo.getIdx()%5);
						notSupportSticonFrame.setVisibility(View.VISIBLE);
						notSupportSticonIcon.setImageDrawable(getResources().getDrawable(Global.sticker[num]));
						String str = String.format(getResources().getString(R.string.not_support_format_msg), anicon);
						notSupportMsg.setText(str);
					}
				}
				
				if (msg == null || msg.trim().length() <= 0) {
					msg = c.getString(R.string.dontalk_announce_emoticon);
					announceText.setText(msg);
				}
			} else {
				sticonFrame.setVisibility(View.GONE);
			}
			
			TextViewUtils.applyTextStyle(announceText);
		} else if ("image".equals(mt)) {
			imageContainer.setVisibility(View.VISIBLE);
			announceText.setAutoLinkMask(0);
			
			String thumbUrl = talkInfo.getThumbUrl();
			String imageUrl = talkInfo.getImageUrl();
			// The GIF badge appears only for URLs ending in ".gif" or ".GIF". A mixed-case ending
			// such as ".Gif" does not show it.
			if (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF"))) {
				imageGif.setVisibility(View.VISIBLE);
			} else {
				imageGif.setVisibility(View.GONE);
			}
			
			// An "expired" thumbnail shows a fixed 76 dp square icon and hides the GIF badge even
			// when the URL is a GIF.
			if ("expired".equals(thumbUrl)) {
				image.setImageResource(R.drawable.chat_ic_photo_expired);
				image.getLayoutParams().width = Global.getPixels(c, 76f);
				image.getLayoutParams().height = Global.getPixels(c, 76f);
				imageGif.setVisibility(View.GONE);
			} else {
				// -1 is MATCH_PARENT. It undoes the fixed 76 dp size that an earlier expired bind
				// may have left, since the same views are reused across updateRoom.
				image.getLayoutParams().width = -1;
				image.getLayoutParams().height = -1;
				ImageLoader.load(image, thumbUrl, 0, 0, new AnnounceThumbnailCallback(this, c));
			}
			
			announceText.setText(c.getString(R.string.dontalk_announce_image));
			imageContainer.setOnClickListener(new AnnounceImageClickListener(this, c));
		}
		
		// The contents click listener is cleared and the outside touch listener is attached again
		// on every bind.
		contents.setOnClickListener(null);
		outsideView.setOnTouchListener(new AnnounceTouchListener(this));
	}
	
	/**
	 * Set by bindContent for an anicon that has an emoticon id. Read by the expanded branch below.
	 */
	boolean animatedSticon = false;
	private void applyAnnounceMode()
	{
		Context c = getContext();

		if (announceMode == 1) {
			outsideView.setVisibility(View.GONE);
			
			// Leaving icon mode slides the icon out from the top. If the icon was already
			// hidden, any pending icon animation is cleared instead.
			if (icon.getVisibility() == View.VISIBLE) {
				icon.setAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_out_top));
			} else {
				icon.clearAnimation();
			}
			icon.setVisibility(View.GONE);

			// The contents slide in only if they were hidden, as when leaving icon mode. Otherwise
			// any pending animation is cleared, so going from expanded to single-line plays no
			// slide.
			if (contents.getVisibility() == View.GONE) {
				contents.setAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_in_top));
			} else {
				contents.clearAnimation();
			}
			
			contents.setVisibility(View.VISIBLE);
			// In single-line mode, long announcements are cut off with an ellipsis at the end.
			announceText.setSingleLine();
			announceText.setEllipsize(TextUtils.TruncateAt.END);
			TextViewUtils.applyTextStyle(announceText);
			
			detail.setVisibility(View.GONE);
			buttons.setVisibility(View.GONE);
		} else if (announceMode == 2) {
			outsideView.setVisibility(View.VISIBLE);
			
			if (icon.getVisibility() == View.VISIBLE) {
				icon.setAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_out_top));	
			} else {
				icon.clearAnimation();
			}
			icon.setVisibility(View.GONE);
			
			if (contents.getVisibility() == View.GONE) {
				contents.setAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_in_top));
			} else {
				contents.clearAnimation();
			}
			
			contents.setVisibility(View.VISIBLE);
			
			announceText.setSingleLine(false);
			// Removes any line limit, so the expanded view shows the whole announcement inside the
			// scroll view.
			announceText.setMaxLines(Integer.MAX_VALUE);
			
			announceText.setEllipsize(null);
			TextViewUtils.applyTextStyle(announceText);
			
			detail.setVisibility(View.VISIBLE);
			buttons.setVisibility(View.VISIBLE);
			
			// The animated sticon loads again each time the expanded mode is applied, with a
			// listener given this view.
			if (animatedSticon) {
				AnnounceHideListener l = new AnnounceHideListener(this);
				ChatRoomActivity.loadAnimatedSticon(c, sticonView, talkInfo.getEmoticonId(), null, l);
			}
		} else if (announceMode == 3) {
			outsideView.setVisibility(View.GONE);
			
			// Icon mode does the reverse of mode 1: the icon slides in only if it was hidden, and
			// the contents slide out only if they were showing.
			if (icon.getVisibility() == View.GONE) {
				icon.setAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_in_top));
			} else {
				icon.clearAnimation();
			}
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.btn_notice1);
			if (contents.getVisibility() == View.VISIBLE) {
				contents.setAnimation(AnimationUtils.loadAnimation(c, R.anim.slide_out_top));
			} else {
				contents.clearAnimation();
			}
			contents.setVisibility(View.GONE);
		}
	}
}
