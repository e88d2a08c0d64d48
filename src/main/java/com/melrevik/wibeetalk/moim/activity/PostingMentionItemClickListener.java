/*
 * Handles a pick from the mention suggestion list: it swaps the @-word near the cursor for the
 * chosen user's name wrapped in a MentionSpan plus a space, records the user in mentionCandidates,
 * and hides the list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

final class PostingMentionItemClickListener implements AdapterView.OnItemClickListener {
    final MoimPostingActivity activity;

    PostingMentionItemClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // At 20 recorded mentions the pick is refused with a toast and the list stays visible.
        if (activity.mentionCandidates != null && activity.mentionCandidates.size() >= 20) {
            String message = String.format(activity.getString(R.string.wibeetalk_moim_mention_max_count_over_alert), 20);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }

        String mentionValue = activity.mentionAdapter.getItem(position);

        String mentionshowname;

        mentionshowname = UserManager.getInstance().getUserInfo(activity, mentionValue).getUserName(activity);

        String content = activity.descriptionEdit.getText().toString();

        // Searches for an @ followed by non-space characters around the character before the
        // cursor; no edit happens unless a two-element range comes back.
        List<Integer> positionList = TextSpanUtils.findMatchRange(content, "@[^\\s]+", activity.descriptionEdit.getSelectionStart() - 1);

        if (positionList != null && positionList.size() == 2) {
            int start = positionList.get(0);
            int end = positionList.get(1);

            // Counts how many characters after start already match the name, e.g. content "hi
            // @Ki", start 3, name "Kim": 'K' and 'i' match, index 6 is past the end, so test stops
            // at 3.
            int test = 1;
            while ((test - 1) < mentionshowname.length()) {
                if ((test + start) < content.length() && content.charAt(test + start) == mentionshowname.charAt(test - 1)) {
                    test++;
                } else {
                    break;
                }
            }


            // The returned end is replaced: in the example above end becomes 6, covering "@Ki"
            // only.
            end = start + test;

            //글자수 초과 되었으면(현재 텍스트 - 추가 될것 길이 + 유저네임 > 최대)
            if ((content.length() - (end - start)) + mentionshowname.length() > 10000) {
                // Over the 10000-character limit, counted as the text minus the replaced range
                // plus the name, the list is hidden and nothing is inserted.
                activity.mentionListView.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_create_over_limit_name), Toast.LENGTH_SHORT).show();
                return;
            }

            //일단 전체 텍스트를 가져오자
            Editable editable = activity.descriptionEdit.getText();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mentionshowname);
            spannableStringBuilder.setSpan(new MentionSpan(mentionValue, mentionshowname), 0, mentionshowname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(" ");

            editable.replace(start, end, spannableStringBuilder);

            // start now points just past the inserted name and space, where the cursor is placed.
            start = start += spannableStringBuilder.length();

            activity.descriptionEdit.setText(editable);
            activity.descriptionEdit.setSelection(start);

            // A user mentioned twice is recorded once, so repeats do not count toward the limit of
            // 20.
            if (!activity.mentionCandidates.contains(mentionValue)) {
                activity.mentionCandidates.add(mentionValue);
            }
        }

        activity.mentionListView.setVisibility(View.GONE);
    }
}
