/*
 * Shows one chat message on its own screen. onCreate reads a room index, message ID and sender
 * from the launching Intent, looks the message up through ChatManager, and closes at once if none
 * is found or it is an image. Otherwise it inflates a push-message item layout, shows the one
 * sub-view that matches the message type, fills it, and may add a sticon or anicon frame. A long
 * press on the item or its text view opens a popup from buildPopupMenu that copies the message
 * text. The destroyed flag, set in onDestroy, lets the emoticon-load callback skip work after the
 * activity is gone.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.PungMessageActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.EmoticonLoadFinishListener;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.tools.TextViewUtils;
import com.melrevik.wibeetalk.webp.WebpView;

/**
 * 채팅방 - 긴 메시지 화면 클래스 
 */
public class ChatRoomMessageDetailActivity extends BaseFragmentActivity
{
	/**
	 * The message being shown. It is set once in onCreate and later read by the emoticon callback
	 * and the long-click menu.
	 */
	public NewTalkInfo talk;

	/**
	 * Checked by buildPopupMenu. Each long press sets it to true before the menu is built.
	 */
	boolean showMenu = true;	
	/**
	 * Set in onDestroy so a load callback that arrives after the activity ends does nothing.
	 */
	boolean destroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String roomIdx = intent.getStringExtra("roomidx");
		String msgID = intent.getStringExtra(MessageContract.chatKey);

		String sender = intent.getStringExtra(MessageContract.senderKey);

		// If the lookup returns null, or the message is an image, the activity ends before any
		// layout is set, so none of the view code below runs.
		talk = ChatManager.getInstance(this).findChat(roomIdx, msgID, sender);

		if( talk == null || "image".equals(talk.getType()))
		{
			finish();
			return;
		}

		setContentView(R.layout.dontalk_chatroom_message_detail);

		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new View.OnClickListener() 
        {
        	@Override
			public void onClick(View v)
			{
				finish();
			}
		});
        
        ((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_chatroom_message_show_all));
		
		LinearLayout contentParent = (LinearLayout) findViewById(R.id.ll_chatroom_message_detail_content);
		
		// The inflater gets a null parent, so the item's size comes from the MATCH_PARENT values
		// given to addView at the end.
		View childView = LayoutInflater.from(ChatRoomMessageDetailActivity.this).inflate(R.layout.dontalk_push_message_item, null);

		if( talk != null && talk != null )
		{
			View contentView = null;

			// The type picks which one child of the shared item layout becomes visible. An
			// unlisted type leaves contentView null, and only the sticker frames below can appear.
			if ("text".equals(talk.getType()))
			{
				contentView = childView.findViewById(R.id.msg);
				TightTextView msgView = (TightTextView) contentView;
				String text = talk.getMessage();
				
				// 스티콘 처리: 메시지 앞의 스티콘 문자열을 제거한다
				if( talk.getSticon() != null )
				{
					String sticon = talk.getSticon();
					// Only a leading sticon string is removed, so the sticon is not shown both as
					// an image and as text. For example, "(x)hello" with sticon "(x)" becomes
					// "hello". An anicon prefix is checked only when there is no sticon.
					if( text.startsWith(sticon) )
					{
						text = text.substring(sticon.length());
					}
				}
				else if( talk.getAnicon() != null )
				{
					String anicon = talk.getAnicon();
					if( text.startsWith(anicon) )
					{
						text = text.substring(anicon.length());
					}
				}
				
				// applyEmoticons runs only when the text contains '/'. Other text is set as plain
				// text.
				if (text.indexOf("/") == -1)
					msgView.setText(text);
				else
					msgView.setText(PungMessageActivity.applyEmoticons(ChatRoomMessageDetailActivity.this, msgView, text, true));				
				
				// bindLongClick later sets a long-click listener on this same view, which makes it
				// long-clickable again, so the copy menu still opens from the text.
				msgView.setLongClickable(false);

				// Uses the same chat font-size setting as the chat room, in sp units.
				msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, PungMessageActivity.getChatFontSize(ChatRoomMessageDetailActivity.this));
				TextViewUtils.applyStyle(msgView);

			}
			else if ("place".equals(talk.getType()))
			{
				contentView = (LinearLayout) childView.findViewById(R.id.place);

				if (talk.getAddress() != null)
				{
					((TextView) contentView.findViewById(R.id.text)).setText(talk.getAddress());
				}
			}
			else if ("contact".equals(talk.getType()))
			{
				contentView = (LinearLayout) childView.findViewById(R.id.contact);

				if (talk.getContactName() != null && talk.getContactPhone() != null)
				{
					// Gives two lines, name then phone. The text is set only when both values are
					// non-null, so a missing value never shows up as text.
					String format = "%s\n%s";
					String contact = String.format(format, talk.getContactName(), talk.getContactPhone());
					((TextView) contentView.findViewById(R.id.text)).setText(contact);
				}
			}
			else if ("video".equals(talk.getType()))
			{
				// Video and audio cells are only made visible; no message data is bound to them
				// here.
				contentView = (LinearLayout) childView.findViewById(R.id.video);
			}
			else if ("audio".equals(talk.getType()))
			{
				contentView = (LinearLayout) childView.findViewById(R.id.audio);
			}
			else if ("listchat".equals(talk.getType()))
			{
				contentView = childView.findViewById(R.id.msg);
				TightTextView msgView = (TightTextView) contentView;
				String text = "";
				// A listchat message takes its text from the Intent extra, not from talk.
				if( this.getIntent() != null )
				{
					text = getIntent().getStringExtra(MessageContract.textKey); 
				}
				if (text.indexOf("/") == -1)
					msgView.setText(text);
				else
					msgView.setText(PungMessageActivity.applyEmoticons(ChatRoomMessageDetailActivity.this, msgView, text, true));
			}

			if (contentView != null)
			{
				contentView.setVisibility(View.VISIBLE);
			}

			if (talk != null)
			{
				// Both sticker frames start hidden, so at most one of the branches below shows one
				// of them again.
				View frame = childView.findViewById(R.id.cell_sticon_frame);
				if( frame != null )
				{
					frame.setVisibility(View.GONE);
				}
				
				View notSupportStickerFrame = childView.findViewById(R.id.cell_not_support_sticon_frame);
				if( notSupportStickerFrame != null )
				{
					notSupportStickerFrame.setVisibility(View.GONE);
				}
				
				if (talk.getSticon() != null && frame != null )
				{
					String sticon = talk.getSticon();

					ImageView imgView = (ImageView) childView.findViewById(R.id.cell_sticon);

					// A sticon is supported when talk has an emoticon ID or the store's name table
					// contains the sticon. The ID from talk is used first, and the table value is
					// the fallback.
					if( talk.getEmoticonId() != null || EmoticonStore.getSticonNames(ChatRoomMessageDetailActivity.this).containsKey(sticon) )
					{						
						frame.setVisibility(View.VISIBLE);
						
						String temp = talk.getEmoticonId();
						if( temp == null )
						{
							temp = EmoticonStore.getSticonNames(ChatRoomMessageDetailActivity.this).get(sticon);
						}		
						
						EmoticonStore.getInstance().displayEmoticonIcon(ChatRoomMessageDetailActivity.this, imgView, temp, new EmoticonLoadFinishListener() 
						{
							
							@Override
							public void onEmoticonLoadFinished(final Bitmap map, final Throwable error) 
							{
								// Without this check, the posted work would run against an
								// activity that has already been destroyed.
								if( destroyed )
									return;
								
								// UI 쓰레드로 이동해서 처리
								getWindow().getDecorView().post(new Runnable() 
								{
									public void run() 
									{			
										// Only a successful load, with a bitmap and no error,
										// clears talk's sticon and turns off its animation.
										if( map != null && error == null )
										{			
											talk.setSticon(null);
											talk.animateSticon(false);
										}
									}
								});						
							}
						});	
					}
					else 
					{
						// 지원하지 않는 스티콘이다
						if( talk.getIdx() > 0 && notSupportStickerFrame != null )
						{
							// Picks one of the Global.sticker drawables by index. Because idx is
							// positive, the result is 0 to 4; for example, idx 12 gives 2.
							int idx = (int) (talk.getIdx() % 5);
							notSupportStickerFrame.setVisibility(View.VISIBLE);
							ImageView img = (ImageView)notSupportStickerFrame.findViewById(R.id.cell_not_support_sticon);
							img.setImageDrawable(getResources().getDrawable(Global.sticker[idx]));
							
							TextView msg = (TextView)notSupportStickerFrame.findViewById(R.id.cell_not_support_msg);
							// The "not supported" message shows the raw sticon string.
							msg.setText(String.format(getResources().getString(R.string.not_support_format_msg), sticon));
						}
					}
				}
				else if( talk.getAnicon() != null && frame != null )
				{
					String anicon = talk.getAnicon();

					// The anicon branch uses the same cell_sticon view, this time cast to
					// WebpView.
					WebpView imgView = (WebpView) childView.findViewById(R.id.cell_sticon);

					if( talk.getEmoticonId() != null )
					{
						// Clears any earlier image before the new one is loaded.
						imgView.setImageDrawable(null);
						frame.setVisibility(View.VISIBLE);
						
						EmoticonLoadFinishListener listener = new EmoticonLoadFinishListener() 
						{							
							@Override
							public void onEmoticonLoadFinished(final Bitmap map, final Throwable error)
							{
							}
						};

						// Loads the anicon by its emoticon ID. The listener passed in is empty, so
						// the result of the load is ignored.
						ChatRoomActivity.setWebpSrc(ChatRoomMessageDetailActivity.this, imgView, talk.getEmoticonId(), null, listener);						
						// Tapping the view calls resume on the WebpView.
						imgView.setOnClickListener(new View.OnClickListener() 
						{					
							@Override
							public void onClick(View v) 
							{
								((WebpView)v).resume();
							}
						});
					}
					else
					{
						// 지원하지 않는 스티콘이다
						if( talk.getIdx() > 0 && notSupportStickerFrame != null )
						{
							int idx = (int) (talk.getIdx() % 5);
							notSupportStickerFrame.setVisibility(View.VISIBLE);
							ImageView img = (ImageView)notSupportStickerFrame.findViewById(R.id.cell_not_support_sticon);
							img.setImageDrawable(getResources().getDrawable(Global.sticker[idx]));
							
							TextView msg = (TextView)notSupportStickerFrame.findViewById(R.id.cell_not_support_msg);
							// Same fallback as the sticon branch, but the message shows the anicon
							// string.
							msg.setText(String.format(getResources().getString(R.string.not_support_format_msg), anicon));
						}
					}
				}
			}
		}
				
		// Both the whole item and its msg view open the same menu. talk is known to be non-null
		// here because of the early return.
		bindLongClick(childView, talk);
		
		bindLongClick(childView.findViewById(R.id.msg), talk);
		
		contentParent.addView(childView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);	
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// The flag is set after super.onDestroy. Callbacks check it before posting work.
		this.destroyed = true;
	}

	private void bindLongClick(View view, final NewTalkInfo info)
	{
		if (view == null)
			return;
		view.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				showMenu = true;

				CustomAlertDialog popupMenu = buildPopupMenu(info);

				// If there is no menu, false is returned, so the long press is not consumed.
				if (popupMenu == null)
					return false;

				popupMenu.show();
				return true;
			}
		});
	}
	
	final CustomAlertDialog buildPopupMenu(final NewTalkInfo talk)
	{
		if (talk == null)
			return null;

		if (showMenu == false)
			return null;

		String type = talk.getType();
		boolean isStickType = false;
		boolean isAniconType = false;
		// Marks a message that is only a sticon with no other text. "(x)" with sticon "(x)"
		// matches, but "(x)hi" does not.
		if (talk.getSticon() != null && talk.getSticon().equals(talk.getMessage()))
			isStickType = true;
		if (talk.getAnicon() != null && talk.getAnicon().equals(talk.getMessage()))
			isAniconType = true;
		
		// Media and sticker-only messages get no menu. A null return makes the long press return
		// false.
		if ("image".equals(type) == true || "video".equals(type) == true || "audio".equals(type) == true
				|| "combination".equals(type) == true || "expandCombination".equals(type) == true || isStickType == true
				|| isAniconType == true)
		{
			// 스티콘으로 표시되는 메시지와 미디어 메시지는 복사 기능을 막는다
			return null;
		}
		
		CustomAlertDialog popupMenu = new CustomAlertDialog(ChatRoomMessageDetailActivity.this);

		// The menu has exactly one entry, Copy, at index 0.
		int count = 1;
		AlertListItem[] items = new AlertListItem[count];
		
		{
			// 복사 처리
			AlertListItem copyItem = new AlertListItem(getString(R.string.copy), null, false, new ItemCallback()
			{
				@Override
				public void onAction()
				{					
					// The popup is dismissed before copying, so it closes even when the message is
					// null.
					popupMenu.dismiss();

					// Copies talk's full message, which still includes any sticon prefix that was
					// removed for display. For a listchat message, this is talk's text, not the
					// Intent text shown on screen.
					String text = talk.getMessage();
					if (text != null)
					{					
						// Versions before Honeycomb use the older android.text ClipboardManager.
						// Newer versions set a plain-text ClipData as the primary clip.
						if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB )
						{
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							clipboard.setText(text);
						}
						else
						{
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  
							ClipData clip = ClipData.newPlainText("copied text", text);  
							clipboard.setPrimaryClip(clip);
						}
						
						// 복사가 완료되었습니다.
						String mText = getResources().getString(R.string.copy_complete);
						Toast.makeText(ChatRoomMessageDetailActivity.this, mText, Toast.LENGTH_SHORT).show();
					}
				}
			});
			items[0] = copyItem;
		}
		
		popupMenu.setItems(items);

		// The dismiss listener is empty, so closing the menu changes no state.
		popupMenu.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
			}
		});
		return popupMenu;
	}
}
