package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;

import java.util.regex.Matcher;

/**
 * Watches the post text: marks the post modified, searches members for an "@name" being typed at
 * the cursor, and asks for a preview of the first link while none is shown.
 */
final class DescriptionTextWatcher implements TextWatcher {

	final MoimPostingActivity activity;

	DescriptionTextWatcher(MoimPostingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		if (activity.destroyed) {
			return;
		}
		activity.selectionCursor = start + count;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (activity.destroyed) {
			return;
		}
		activity.modified = true;
		activity.updateDoneButton();

		String text = editable.toString();
		// A lone "@" is too short to search for.
		String query = TextSpanUtils.findMatchAt(text, "@[^\\s]+", activity.selectionCursor - 1);
		if (query != null && query.length() > 1) {
			activity.mentionListView.setVisibility(View.VISIBLE);
			// Kept where PostScrollListener reads the keyword for the following pages.
			activity.attachKey = query;
			MoimPostingActivity.requestMentionList(activity, query, true);
		} else {
			activity.mentionListView.setVisibility(View.GONE);
			MoimPostingActivity.clearMentionList(activity);
		}

		if (activity.linkInfo == null && !activity.mentionSearching) {
			Matcher matcher = Patterns.WEB_URL.matcher(text);
			if (matcher.find()) {
				MoimPostingActivity.requestLinkPreview(activity, matcher.group());
			}
		}
	}
}
