/*
 * An item view inflated from a layout, holding a name label, an image and a focus view whose
 * background marks selection. Colors arrive as strings and go through Color.parseColor, which
 * throws IllegalArgumentException for a string it does not recognize.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class ImageFilterItemView extends LinearLayout {
	TextView nameView;
	ImageView imageView;
	View focusView;

	public ImageFilterItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root with attach set to true puts the inflated children inside this
		// layout, so the findViewById calls below search them.
		inflater.inflate(R.layout.dontalk_image_filter_item, this, true);

		this.nameView = (TextView) findViewById(R.id.tv_dontalk_image_filter_item_name);
		this.imageView = (ImageView) findViewById(R.id.iv_dontalk_image_filter_item_image);
		this.focusView = findViewById(R.id.ll_dontalk_image_filter_item_focus);
	}

	public final void setName(String name) {
		this.nameView.setText(name);
	}

	public final ImageView getImageView() {
		return this.imageView;
	}

	public final void setNameColor(String color) {
		this.nameView.setTextColor(Color.parseColor(color));
	}

	public final void setFocusColor(String color) {
		this.focusView.setBackgroundColor(Color.parseColor(color));
	}
}
