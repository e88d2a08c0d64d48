/*
 * An EditText that stops the caret or a selection from ending inside a MentionSpan, so the cursor
 * treats each mention as one unit. A caret inside a mention moves to its end, and a range is
 * widened to cover any mention it cuts.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrevik.wibeetalk.moim.tools.MentionSpan;

public class MoimMentionEditText extends EditText {
	Context context;

	public MoimMentionEditText(Context context) {
		this(context, null);
	}

	public MoimMentionEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoimMentionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		boolean fixed = false;
		if (selStart == selEnd) {
			Editable editable = getText();

			if (editable == null) {
				super.onSelectionChanged(selStart, selEnd);
				return;
			}

			MentionSpan[] spans = editable.getSpans(selStart, selStart, MentionSpan.class);
			int len = spans.length;

			if (len == 0) {
				fixed = false;
			}
			else {
				// Only the first span found at the caret is checked, and the edges count as
				// outside. For a mention over 5 to 10, a caret at 7 moves to 10, while a caret at
				// 5 or 10 stays where it is.
				MentionSpan span = spans[0];
				int start = editable.getSpanStart(span);
				int end = editable.getSpanEnd(span);

				// a caret inside a mention jumps to the mention's end
				if (selStart > start && selStart < end) {
					super.setSelection(end);
					fixed = true;
				}
			}
			if(!fixed)
			{
				super.onSelectionChanged(selStart, selEnd);
			}
		}
		else
		{
			// For a mention over 5 to 10, selecting 7 to 12 becomes 5 to 12, and 2 to 8 becomes 2
			// to 10. Only the first and last spans touching the range are checked. The result goes
			// through setSelection, not super.onSelectionChanged.
			int[] selection = new int[2];
			selection[0] = selStart;
			selection[1] = selEnd;

			Editable editable = getText();

			if (editable != null)
			{
				MentionSpan[] spans = editable.getSpans(selStart, selEnd, MentionSpan.class);
				if (spans != null && spans.length != 0) {
					MentionSpan firstSpan = spans[0];
					if (firstSpan != null)
					{
						int start = editable.getSpanStart(firstSpan);
						int end = editable.getSpanEnd(firstSpan);
						if (selStart > start && selStart < end) {
							selection[0] = start;
						}
					}

					MentionSpan lastSpan = spans[spans.length - 1];
					if (lastSpan != null)
					{
						int start = editable.getSpanStart(lastSpan);
						int end = editable.getSpanEnd(lastSpan);
						if (selEnd > start && selEnd < end) {
							selection[1] = end;
						}
	
					}
				}
			}
			setSelection(selection[0], selection[1]);
		}
	}
}
