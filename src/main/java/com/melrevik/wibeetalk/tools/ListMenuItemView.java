/*
 * Inflates a list row with a subtitle, a message and an arrow, and exposes setters for them. A
 * null subtitle hides its view, setMessageTruncated limits the message to 30 characters, and the
 * arrow can only be shown.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class ListMenuItemView extends LinearLayout {

	TextView subTitleView;
	TextView messageView;
	View arrowView;
	
	public ListMenuItemView(Context context) {
		super(context);

		initViews(context);
	}

	public ListMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public ListMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	private void initViews(Context context) {
		View listItem = LayoutInflater.from(context).inflate(R.layout.dontalk_list_menu_item, this, true);
		subTitleView = (TextView)listItem.findViewById(R.id.tv_dontalk_list_menu_item_sub_title);
		messageView = (TextView)listItem.findViewById(R.id.tv_dontalk_list_menu_item_message);
		arrowView = listItem.findViewById(R.id.view_dontalk_list_menu_item_arrow);
	}

	public final void setSubTitle(String subTitle) {
		subTitleView.setText(subTitle);
		// The view is removed from layout (GONE) when there is no subtitle, so it takes no space.
		if (null != subTitle) {
			subTitleView.setVisibility(View.VISIBLE);
		} else {
			subTitleView.setVisibility(View.GONE);
		}
	}

	public final void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Messages over 30 characters keep the first 30 plus "...", e.g. 45 characters become 33; a
	 * null message throws on length().
	 */
	public final void setMessageTruncated(String message) {
		String truncated = message;
		if (message.length() > 30) {
			truncated = message.substring(0, 30) + "...";
		}
		messageView.setText(truncated);
	}

	public final void showArrow() {
		arrowView.setVisibility(View.VISIBLE);
	}
	
}
