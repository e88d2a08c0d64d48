/*
 * Payment amount field. The constructors set up a Done-action keyboard that accepts only digits,
 * '.' and ','. They cap the text at 9 characters, start it at "0" and then attach an
 * AmountTextWatcher. getAmount strips the text through two decoded patterns, and the cursor is
 * always kept at the end.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrevik.wibeetalk.tools.GeneralUtils;

import app.guard.embedded.resources.module.extra.outer.utility.runtime.internal.main.variant.routine.data.extension.base.core.impl.other.hidden.option.local.handler.value.binding.util.view.StringDecoder;

public class PayAmountEditText extends EditText {
	
	public PayAmountEditText(Context context) {
		this(context, null);
	}

	public PayAmountEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PayAmountEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
		setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
		
		InputFilter[] filters = getFilters();
		// The limit counts every character, separators included, so "1,234,567" (9 characters)
		// fits but "12,345,678" (10 characters) is cut off.
		filters = GeneralUtils.appendInputFilter(filters, new InputFilter.LengthFilter(9)); // 최대 숫자 9글자까지 허용
		setFilters(filters);
		setTextColor(Color.parseColor("#333333"));
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		setSingleLine(true);
		// This is set before the watcher is added, so the initial "0" never reaches
		// AmountTextWatcher.
		setText("0");
		
		addTextChangedListener(new AmountTextWatcher(this, context));
	}

	/**
	 * 입력된 텍스트에서 패턴에 맞는 문자를 제거한 값을 반환한다.
	 */
	public final String getAmount() {
		// This default is returned when the text is empty, or when the first pattern removes every
		// character in it.
		String amount = StringDecoder.decode("\u4f24/K*");
		
		if (getText() != null && getText().toString() != null && !getText().toString().isEmpty()) {
			String amountStr = getText().toString();
			
			if (!amountStr.replaceAll(StringDecoder.decode("\u4743]0>"), "").isEmpty()) {
				amountStr = getText().toString();
				amount = amountStr.replaceAll(StringDecoder.decode("\u5403=32"), "");
			}
		}
		
		return amount;
	}
	
	@Override
	protected void onSelectionChanged(int selectionStart, int selectionEnd) {
		// 커서를 항상 맨뒤로 이동
		if (getText() != null) {
			// Any tap or drag selection collapses to a caret after the last character, so edits
			// can only happen at the end of the text.
			setSelection(getText().length());
		}
	}
}
