/*
 * Handles a pick from the mention suggestion list. It replaces the partly typed @-token before the
 * cursor with the chosen user's name, marked with a MentionSpan and followed by a space, and
 * records the user id in mentionIds. Past the early guards, the suggestion list is hidden on every
 * path, including when the ten-mention cap or the 300-character limit blocks the insert.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

final class MentionItemClickListener implements AdapterView.OnItemClickListener {


    final MoimPostDetailActivity activity;
    MentionItemClickListener( MoimPostDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick( AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.destroyed)
            return;

        if (position < 0 || view == null) {
            return;
        }

        // At most 10 distinct users may be mentioned, and the same number fills the alert text.
        if (activity.mentionIds.size() >= 10) {
            Toast.makeText(activity, String.format(activity.getString(R.string.wibeetalk_moim_comment_mention_max_count_over_alert), 10), Toast.LENGTH_SHORT).show();
            activity.mentionListView.setVisibility(View.GONE);
            return;
        }

        String userIdx = activity.mentionAdapter.getItem(position);
        UserInfo user = UserManager.getInstance().getUserInfo(activity, userIdx);
        String userName = user.getUserName(activity);
        String input = activity.inputEditText.getText().toString();

        // Range of the "@..." token being typed at the cursor
        List<Integer> idx = TextSpanUtils.findMatchRange(input, "@[^\\s]+", activity.inputEditText.getSelectionStart() - 1);

        // Nothing is inserted unless a start and end pair was found for the token ending just
        // before the cursor.
        if (idx != null && idx.size() == 2) {
            int startIdx = idx.get(0);
            int endIdx = idx.get(1);

            // The text after replacement must stay within 300 characters. Example: 20 characters
            // with the 3-character token "@ki" and the name "Kim" give 20 - 3 + 3 = 20.
            if ((input.length() - (endIdx - startIdx)) + userName.length() > 300) {
                activity.mentionListView.setVisibility(View.GONE);
                MoimPostDetailActivity.showOverLimitToast(activity);
                return;
            }

            Editable e = activity.inputEditText.getText();
            SpannableStringBuilder ssb = new SpannableStringBuilder(userName);
            ssb.setSpan(new MentionSpan(userIdx, userName), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" ");

            // The inserted text carries the span, so the mention keeps its user id. The cursor
            // then goes just past the added space, at startIdx plus the name length plus one.
            e.replace(startIdx, endIdx, ssb);
            activity.inputEditText.setText(e);
            int length = startIdx + ssb.length();
            activity.inputEditText.setSelection(length);

            // The contains check keeps each user id in the list only once.
            if (!activity.mentionIds.contains(userIdx)) {
                activity.mentionIds.add(userIdx);
            }
        }
        activity.mentionListView.setVisibility(View.GONE);
    }
}
