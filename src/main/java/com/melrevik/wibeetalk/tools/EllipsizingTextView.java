/*
 * A TextView that does its own end truncation with an ellipsis and an optional suffix. It keeps
 * the text set from outside as fullText. Changes to text, size, padding or maxLines set
 * needsEllipsize. At the next onDraw it measures with StaticLayout and, when there are too many
 * lines, cuts fullText and shortens it one character at a time until text, ellipsis and suffix
 * fit. The settingText flag stops that internal setText from being stored as the new full text.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EllipsizingTextView extends TextView {

    /**
     * Matches any trailing run of periods, commas, ellipsis characters, semicolons, colons or
     * whitespace at the end of the text.
     */
    private final static Pattern trailingPunctuationPattern = Pattern.compile("[\\.,\u2026;\\:\\s]*$", Pattern.DOTALL);
    private Pattern ellipsisPattern;

    private final List<Object> pendingSpans = new ArrayList<Object>();

    private boolean needsEllipsize;
    private boolean spansDirty;

    /**
     * The untruncated text; every truncation pass starts again from it rather than from the
     * displayed text.
     */
    private CharSequence fullText;
    private int maxLines;

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private boolean settingText;


    private SpannableStringBuilder suffix = null;
	/**
	 * When true, the suffix is appended only to truncated text, after the ellipsis. When false, it
	 * is appended on every pass, truncated or not.
	 */
	boolean alwaysAppendSuffix = true;


    public void setSuffix(SpannableStringBuilder s){
    	suffix = s;
    }

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Turning off the built-in ellipsizing leaves onDraw's truncation as the only one applied.
        super.setEllipsize(null);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.maxLines, android.R.attr.ellipsize });

        // When the attribute is absent the limit is Integer.MAX_VALUE, which isMaxLinesUnlimited
        // treats as no limit.
        setMaxLines(a.getInt(0, Integer.MAX_VALUE));

        ellipsisPattern = trailingPunctuationPattern;

    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        // The copy is what onDraw measures against, and setting it forces a refit.
        this.maxLines = maxLines;
        needsEllipsize = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    private boolean isMaxLinesUnlimited() {
        return maxLines == Integer.MAX_VALUE;
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        // Stored so that buildLayout measures with the same spacing the view draws with.
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        // Text set by the ellipsizing pass itself is not stored as the full text.
        if (!settingText) {
            fullText = text;
            needsEllipsize = true;
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width or padding changes make the fitted text stale, so it is refitted when the line
        // count is limited.
        if (!isMaxLinesUnlimited()) {
            needsEllipsize = true;
        }
    }

    @Override
    public void setPadding(final int l, final int t, final int r, final int b) {
        super.setPadding(l, t, r, b);

        if (!isMaxLinesUnlimited()) {
            needsEllipsize = true;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsEllipsize) {
            CharSequence text = fullText;

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (text != null)
            	ssb = new SpannableStringBuilder(text);
            final Layout layout = buildLayout(text);
            final int maxLines = this.maxLines;

            if (layout.getLineCount() > maxLines) {
                // getLineEnd(maxLines - 1) is the offset just past the last allowed line. For
                // example, with maxLines 2 and a second line ending at 41, the text is cut to 41
                // chars and then shortened until "text…suffix" fits in 2 lines.
                text = fullText.subSequence(0, layout.getLineEnd(maxLines - 1));
                String seq = "";
                if (suffix != null)
                	seq = suffix.toString();

                    while (buildLayout(text + "\u2026" + seq).getLineCount() > maxLines) {
                        // Each step takes one character fewer from fullText, so the loop always
                        // works on a prefix of the original.
                        text = fullText.subSequence(0, text.length() - 1);
                    }
                ssb = new SpannableStringBuilder(text);
        		ssb.append("\u2026");
                if (alwaysAppendSuffix){
                	if (suffix != null)
                	ssb.append(suffix);
                }
            }

            if (!alwaysAppendSuffix){
            	if (suffix != null)
            	ssb.append(suffix);
            }

            String oldText = null;
            if (getText() != null)
            	oldText = getText().toString();
            
            // Only the string content is compared, so setText, which triggers onTextChanged and a
            // relayout, runs only when the visible characters differ.
            if (!ssb.toString().equals(oldText)) {
            	settingText = true;
                try {
                    setText(ssb);
                } finally {
                    settingText = false;
                }
            }

            needsEllipsize = false;

            if (spansDirty) {
                spansDirty = false;

                for (final Object span : pendingSpans) {
                }
            }
        }

        super.onDraw(canvas);
    }

    private Layout buildLayout(final CharSequence text) {
        // Width is the view width minus horizontal padding, which is why padding and size changes
        // force a refit.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    /**
     * Ignoring the request keeps the platform's ellipsizing off, so it cannot work against
     * onDraw's truncation.
     */
    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
        // CONSIDER: support this
    }
}
