package com.cyritro.smart.counseling.common.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 글자가 최대 줄 수 안에 들어가도록 글자 크기를 줄이는 TextView.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shrinks the text size one pixel at a time until the text fits in the view's width within
     * getMaxLines() lines. Before layout (width 0) nothing changes.
     */
    public void refitText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || getText() == null) {
            return;
        }
        float size = getTextSize();
        while (size > MIN_TEXT_SIZE_PX) {
            getPaint().setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (layout.getLineCount() <= getMaxLines()) {
                break;
            }
            size -= 1f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
