/*
 * A checkable row for choosing a font size. It shows sample text drawn at the given size and, for
 * size 15, replaces the label with the default-size string. setChecked swaps the radio drawable
 * between on and off, and toggle flips the state through setChecked so the flag and the drawable
 * stay in step. Implementing Checkable lets a container that works with Checkable views set and
 * read its state.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class FontSizeNewSelectItem extends LinearLayout implements Checkable {
	
	boolean checked = false;
	
	int fontSize = 0;
	
	View radioView;
	TextView nameView;
	TextView sampleView;

	public FontSizeNewSelectItem(Context context, int fontSize) {
		super(context);
		this.fontSize = fontSize;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dontalk_font_size_new_select_item, this, true);
		
		radioView = this.findViewById(R.id.view_dontalk_font_size_select_item_radio);
		nameView = (TextView) this.findViewById(R.id.tv_dontalk_font_size_select_item_name);
		// Only size 15 gets the default label; other sizes keep the label text from the layout.
		if (this.fontSize == 15 ) {
			nameView.setText(context.getString(R.string.dontalk_fontsize_select_new_default));
		}
		sampleView = (TextView) this.findViewById(R.id.view_dontalk_font_size_select_item_sample);
		// TextView.setTextSize(float) reads the value in scaled pixels (sp).
		sampleView.setTextSize(this.fontSize);
    }
	
	/**
	 * Re-finds the child views, then applies the new size to the sample and, for 15, the default
	 * label.
	 */
	public final void setFontSize(int fontSize) {
		this.fontSize = fontSize;
		
		radioView = this.findViewById(R.id.view_dontalk_font_size_select_item_radio);
		nameView = (TextView) this.findViewById(R.id.tv_dontalk_font_size_select_item_name);
		if (this.fontSize == 15 ) {
			nameView.setText(getContext().getString(R.string.dontalk_fontsize_select_new_default));
		}
		sampleView = (TextView) this.findViewById(R.id.view_dontalk_font_size_select_item_sample);
		sampleView.setTextSize(this.fontSize);
    }

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		
		if(this.checked) {
			radioView.setBackgroundResource(R.drawable.popup_over_toggle_on);
		}
		else {
			radioView.setBackgroundResource(R.drawable.popup_over_toggle_off);
		}
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		if ( checked ) {
			setChecked(false);
		}
		else {
			setChecked(true);
		}
	}


	
}
