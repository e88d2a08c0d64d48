/*
 * Previews a chat-room background before the user confirms it. The caller sets a bitmap, color
 * string or drawable, plus an optional key or item, before the view exists. onViewCreated applies
 * the first of these that is non-null and colors a sample talk layout. If none is set, it calls
 * the listener's onCancel and pops the back stack. The cancel and confirm buttons get listener
 * objects that hold this fragment. onDetach also calls onCancel whenever a listener is set.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;
import com.melrevik.wibeetalk.tools.ChatroomBackgroundTalkLayout;
import com.melrevik.wibeetalk.tools.ImageUtils;

public class ChatroomBackgroundConfirmFragment extends Fragment {

	SelectionListener listener;
	Bitmap bitmap;
	String color;
	BitmapDrawable drawable;
	private String backgroundKey;
	private ChatRoomBackgroundItem backgroundItem;

	ChatroomBackgroundTalkLayout talkLayout;
	boolean detached = false;


	public final void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.dontalk_chatroom_background_image_confirm, container, false);

		TextView title = (TextView)layout.findViewById(R.id.tv_dontalk_title_bar_text);
		title.setText(getString(R.string.dontalk_chatroom_background_image_preview));

		// Setting even a null click listener makes the root clickable, so taps on empty areas stop
		// here and do not reach views underneath.
		layout.setOnClickListener(null);

		LinearLayout talkFrame = (LinearLayout)layout.findViewById(R.id.ll_dontalk_chatroom_background_color_select_talk_frame);

		// talkLayout is always created here, before onViewCreated runs, which is why the item
		// branch below can use it without a null check.
		talkLayout = new ChatroomBackgroundTalkLayout(getActivity());
		talkFrame.addView(talkLayout);

		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without any background source there is nothing to preview, so the fragment cancels and
		// removes itself.
		if(bitmap == null && color == null && drawable == null) {
			if(listener != null) {
				listener.onCancel();
			}
			this.getFragmentManager().popBackStack();
			return;
		}
		final ImageView background = getView().findViewById(R.id.iv_dontalk_chatroom_background_image);
		background.setVisibility(View.VISIBLE);
		// Precedence is bitmap first, then color, then drawable; when more than one is set, only
		// the first is shown.
		if(bitmap != null) {
			background.setImageBitmap(bitmap);
		} else if(color != null) {
			// Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or named colors, and
			// throws IllegalArgumentException for anything else.
			background.setBackgroundColor(Color.parseColor(color));
		} else if(drawable != null) {
			ImageUtils.setBackgroundCompat(background, drawable);
		}

		View cancel = getView().findViewById(R.id.btn_dontalk_chatroom_background_image_cancel);
		cancel.setOnClickListener(new ChatroomBackgroundCancelListener(this));
		View confirm = getView().findViewById(R.id.btn_dontalk_chatroom_background_image_confirm);
		confirm.setOnClickListener(new BackgroundConfirmClickListener(this));

		// A background item takes priority over the background key. The key is used only when no
		// item is set.
		if(backgroundItem == null) {
			if(talkLayout != null && backgroundKey != null) {
				talkLayout.applyTextColor(backgroundKey);
			}
		} else {
			talkLayout.applyItemColors(backgroundItem);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		detached = true;
		if(listener != null) {
			listener.onCancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(talkLayout != null) {
			talkLayout.refreshDates();
		}
	}

	@Override
	public void onAttach(Context context) {
		// The flag is cleared before super so it already reads false during attachment.
		detached = false;
		super.onAttach(context);
	}

	/**
	 * These setters only store values, which are read in onViewCreated, so they must be called
	 * before the fragment's view is created.
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final void setDrawable(BitmapDrawable drawable) {
		this.drawable = drawable;
	}

	public final void setBackgroundKey(String backgroundKey) {
		this.backgroundKey = backgroundKey;
	}

	public final void setBackgroundItem(ChatRoomBackgroundItem backgroundItem) {
		this.backgroundItem = backgroundItem;
	}
}
