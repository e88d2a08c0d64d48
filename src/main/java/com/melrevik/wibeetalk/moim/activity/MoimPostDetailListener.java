/*
 * Handles taps inside a moim post's comment list for MoimPostDetailActivity, and skips every event
 * once the activity is marked destroyed. Tapping a commenter adds a mention to the input box. A
 * long press builds a menu whose items depend on who wrote the comment and who manages the moim.
 * Load-more requests the next comment page from PostCache, and profile and link taps are passed
 * back to the activity. The mention list, input field, progress bar and page cursor it uses all
 * belong to the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class MoimPostDetailListener implements CommentActionListener {
    final MoimPostDetailActivity activity;
    MoimPostDetailListener( MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserClick( String userIdx) {
        if (activity.destroyed)
            return;

        if (userIdx == null)
            return;

        MoimPostDetailActivity.showProfilePopup(activity, userIdx);

    }

    @Override
    public final void onLoadMoreClick() {
        if (activity.destroyed)
            return;

        if (activity.post == null)
            return;

        // A request is sent only while the current page reports another one. The end cursor marks
        // where the next page starts, and CommentPageCallback receives the result.
        if (activity.commentPage != null && activity.commentPage.isHasNextPage()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            PostCache.getInstance().loadComments(activity, activity.post.getPostIdx(), activity.post.getMoimIdx(), activity.commentPage.getEndCursor(), new CommentPageCallback(this));
        }
    }


    @Override
    public final void onCommentClick( long commentIdx, final String userIdx) {
        if (activity.destroyed)
            return;
        // Nothing happens for authors who are unknown, who have dropped out, or who have dropped
        // out of this moim.
        if (commentIdx < 0 || userIdx == null)
            return;

        UserInfo user = UserManager.getInstance().getUserInfo(activity, userIdx);

        if (user == null || user.isDropOut() || user.isDropOut(activity.moimIdx))
            return;

        // A comment holds at most 10 mentions, and the same 10 fills the number in the warning
        // text.
        if (activity.mentionIds.size() >= 10) {
            Toast.makeText(
                    activity,
                    String.format(activity.getString(R.string.wibeetalk_moim_comment_mention_max_count_over_alert), 10), Toast.LENGTH_SHORT).show();
            return;
        }

        // Mentioning someone who is already mentioned, or mentioning yourself, does nothing.
        if (activity.mentionIds.contains(userIdx) || userIdx.equals(UserManager.getInstance().getCurrentUserId()))
            return;

        String userName = user.getUserName(activity);

        if (userName == null || userName.isEmpty())
            return;

        // The input is capped at 300 characters, counting the text so far plus the name. When
        // adding the name would pass the cap, the mention suggestions are hidden and a warning
        // toast is shown.
        if (activity.inputEditText.getText().length() + userName.length() > 300) {
            activity.mentionListView.setVisibility(View.GONE);
            MoimPostDetailActivity.showOverLimitToast(activity);
            return;
        }

        // The name is first appended as plain text and then replaced at the same range by the
        // spanned name plus a space. For example, input "Hi " (3) and name "Kim" give a range of 3
        // to 6 and the text "Hi Kim ". The cursor then goes to 3 + 4 = 7.
        int targetIndex = activity.inputEditText.getText() == null ? 0 : activity.inputEditText.getText().length();
        int targetEnd = (userName == null ? 0 : userName.length()) + targetIndex;

        activity.inputEditText.append(userName);
        Editable e = activity.inputEditText.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(userName);
        ssb.setSpan(new MentionSpan(userIdx, userName), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(" ");

        e.replace(targetIndex, targetEnd, ssb);
        activity.inputEditText.setText(e);
        int length = targetIndex + ssb.length();
        activity.inputEditText.setSelection(length);

        // The id is recorded so that the limit and duplicate checks above count this mention.
        if (!activity.mentionIds.contains(userIdx)) {
            activity.mentionIds.add(userIdx);
        }

        // 키보드 열기
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.inputEditText, InputMethodManager.SHOW_FORCED);
    }


    @Override
    public final void onCommentLongClick( Comment comment, final String userIdx, String action) {
        if (activity.destroyed)
            return;

        if (comment == null)
            return;

        if (userIdx == null)
            return;

        // The moim's manager id decides below which users may delete someone else's comment.
        MoimInfo moim = MoimCache.getInstance().getMoimInfo(activity.post.getMoimIdx());

        CustomAlertDialog alert = new CustomAlertDialog(activity);
        ArrayList<AlertListItem> lst = new ArrayList<>();

        // Copy is offered only when the comment has non-empty text.
        if (comment.getDescription() != null && !comment.getDescription().isEmpty()) {
            lst.add(new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detail_comment_long_press_comment_copy), null, false,
                    new CopyCommentAction(this, alert, comment)));
        }

        // Only the comment's author gets Edit.
        if (userIdx.equals(UserManager.getInstance().getCurrentUserId())) {
            lst.add(new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detail_comment_long_press_comment_edit), null, false,
                    new EditCommentAction(this, alert, comment)));
        }

        // Report is offered only when the current user is neither the author nor the moim manager;
        // the author and the manager get Delete instead. Each action gets the dialog so it can
        // dismiss it.
        if (!userIdx.equals(UserManager.getInstance().getCurrentUserId()) && (moim.getManager() == null || !moim.getManager().equals(UserManager.getInstance().getCurrentUserId()))) {
            lst.add(new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detail_comment_long_press_comment_redbell), null, false,
                    new ReportCommentAction(this, alert, userIdx, comment, action)));
        } else {
            lst.add(new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detail_comment_long_press_comment_delete), null, false,
                    new DeleteCommentAction(this, alert, comment)));
        }

        alert.addItemList(lst);
        alert.show();
    }


    @Override
    public final void onLinkClick( String link) {
        if (activity.destroyed)
            return;
        if (link != null)
            activity.openUrl(link);
    }

}
