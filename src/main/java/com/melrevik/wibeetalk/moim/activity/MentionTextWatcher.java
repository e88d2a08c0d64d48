/*
 * Keeps the @-mentions in the comment input consistent while the user types. beforeTextChanged
 * collects the MentionSpans that the coming change overlaps into the activity's mentionSpans list.
 * onTextChanged hides the suggestion list and starts a member search for the word at the caret.
 * afterTextChanged removes any collected mention whose text no longer matches its user name and
 * then empties the list. The ignoreChanges flag lets the watcher rewrite the text itself without
 * reacting to its own edit.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;

import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;

final class MentionTextWatcher implements TextWatcher {
    /**
     * Set just before afterTextChanged calls setText. The nested callbacks that setText fires then
     * return early, and the nested afterTextChanged resets the flag to false.
     */
    boolean ignoreChanges;
    final MoimPostDetailActivity activity;

    MentionTextWatcher(MoimPostDetailActivity activity) {
        this.activity = activity;
        ignoreChanges = false;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (ignoreChanges) {
            return;
        }
        // A deletion with no inserted text clears the candidates. Otherwise the caret is start
        // plus count, just after the inserted text. For example, start 4, before 3 and count 1
        // gives 5.
        if (count == 0) {
            activity.mentionList.clear();
        } else {
            start += count;
        }
        activity.mentionListView.setVisibility(View.GONE);
        // mentionSpans holds the spans collected by beforeTextChanged for this same edit, so an
        // edit touching 20 or more of them starts no search.
        if (activity.mentionSpans.size() >= 20) {
            return;
        }
        String query = TextSpanUtils.findMatchAt(text.toString(), "@[^\\s]+", start);
        // A null result, or one of a single character, starts no search.
        if (query == null || query.length() <= 1) {
            return;
        } else {
            MoimPostDetailActivity.searchMention(activity, query, true);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (ignoreChanges) {
            return;
        }
        int end = count + start;
        Editable editable = activity.inputEditText.getEditableText();
        MentionSpan spans[] = editable.getSpans(start, end, MentionSpan.class);
        int spanCount = spans.length;
        int index = 0;
        while (index < spanCount) {
            MentionSpan span = spans[index];
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // remember mentions touched by the change
            if (spanStart < end && spanEnd > start) {
                activity.mentionSpans.add(span);
            }
            index++;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (ignoreChanges) {
            ignoreChanges = false;
            return;
        }
        Editable editableText = activity.inputEditText.getEditableText();
        // The copy keeps the same span objects, so their positions can be read and the text edited
        // without changing the live input until setText.
        SpannableStringBuilder builder = new SpannableStringBuilder(editableText);
        int selection = 0;
        synchronized (activity.mentionSpans) {
            for (int k = -1 + activity.mentionSpans.size(); k >= 0; k--) {
                MentionSpan mentionSpan = activity.mentionSpans.get(k);
                if (mentionSpan != null) {
                    int spanStart = builder.getSpanStart(mentionSpan);
                    int spanEnd = builder.getSpanEnd(mentionSpan);
                    // A position of -1 means the span is no longer in the text, so only its user
                    // id is dropped.
                    if (spanStart == -1 || spanEnd == -1) {
                        if (activity.mentionIds.contains(mentionSpan.getUserId())) {
                            activity.mentionIds.remove(mentionSpan.getUserId());
                        }
                    } else if (!mentionSpan.getUserName().equals(builder.subSequence(spanStart, spanEnd).toString())) {
                        // an edited mention is removed as a whole
                        String userId = mentionSpan.getUserId();
                        if (activity.mentionIds.contains(userId)) {
                            activity.mentionIds.remove(userId);
                        }
                        editableText.removeSpan(mentionSpan);
                        builder.delete(spanStart, spanEnd);
                        ignoreChanges = true;
                        // The caret ends at the start of the last mention removed in this loop.
                        // For example, deleting one letter of a mention makes its text differ from
                        // getUserName, so the whole mention is deleted and the caret sits where
                        // the mention began.
                        selection = spanStart;
                    }
                }
            }
        }
        if (ignoreChanges) {
            activity.inputEditText.setText(builder);
            activity.inputEditText.setSelection(selection);
        }
        // Emptied on every path, so each edit starts with a fresh collection.
        activity.mentionSpans.clear();
        activity.updateSendButton();
    }
}
