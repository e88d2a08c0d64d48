/*
 * An EditText that stays focusable by touch, keeps the input method from opening its full-screen
 * extract editor, and can limit typed input with a regular expression. The compiled pattern and
 * the listener sit in package fields, and setFilterPattern adds a PatternInputFilter built from
 * this view to the filters already installed.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.util.regex.Pattern;

public class MoimFilterableEdittext extends EditText {
	Context context;
	Pattern pattern;
	MoimActionListener filterListener;
	
	public MoimFilterableEdittext(Context context) {
		this(context, null);
	}
	public MoimFilterableEdittext(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public MoimFilterableEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setClickable(true);
		setFocusable(true);
        setFocusableInTouchMode(true);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}

	public final void setFilterPattern(String regex)
	{
		// An invalid regex throws PatternSyntaxException here, before any filter is added.
		pattern = Pattern.compile(regex);
		setFilters(GeneralUtils.appendInputFilter(this.getFilters(), new PatternInputFilter(this)));
	}
	
	public final void setFilterListener(MoimActionListener listener) {
		filterListener = listener;
	}
}
