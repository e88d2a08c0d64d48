/*
 * Menu action that loads one of the user's own comments back into the input bar. It dismisses the
 * popup and points the activity's edit state at this comment. It then fills the input with the
 * comment text rebuilt with clickable mentions and restores the comment's first attachment as a
 * sticker preview or a file preview. Finally it moves the cursor to the end.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class EditCommentAction implements ItemCallback {

    final MoimPostDetailListener  parent;

    final CustomAlertDialog  popup;

    final Comment comment;

    EditCommentAction(  MoimPostDetailListener parent, CustomAlertDialog popup, Comment comment) {
        this.parent = parent;
        this.popup = popup;
        this.comment = comment;
    }

    @Override
    public final void onAction() {
        if (this.parent.activity.destroyed)
            return;

        if (this.popup != null)
            this.popup.dismiss();

        // commentsEnabled is switched off, replyMode on, and replyComment is set to this comment.
        // The steps below read the comment back through replyComment.
        this.parent.activity.commentsEnabled = false;
        this.parent.activity.replyMode = true;
        this.parent.activity.replyComment = comment;

        if (this.parent.activity.replyComment.getDescription() != null) {
            // Mention spans get a MentionClickListener, so tapping a name in the input opens that
            // user's profile.
            this.parent.activity.inputEditText.setText(TextSpanUtils.makeMentionSpannable(this.parent.activity, this.parent.activity.replyComment.getDescription(), new MentionClickListener(this)));
        }

        // Only the first attachment is restored, and only when the list is non-empty and its first
        // entry is non-null.
        if (this.parent.activity.replyComment.getCommentFileInfoList() != null && this.parent.activity.replyComment.getCommentFileInfoList().size() > 0 && this.parent.activity.replyComment.getCommentFileInfoList().get(0) != null) {
            PostFileInfo fileInfo = this.parent.activity.replyComment.getCommentFileInfoList().get(0);

            switch (fileInfo.getFileType()) {
                // Type 0 is a sticker. The lookup tries the anicon store first, then the package
                // item store. As a last resort it builds a bare PackageItemInfo holding only the
                // emoticon id, so showSticker always receives a non-null item.
                case 0: {
                    this.parent.activity.stickerLayout.setVisibility(View.VISIBLE);
                    this.parent.activity.selectedSticker = EmoticonStore.getInstance().getAniconItem(fileInfo.getEmoticon());

                    if (this.parent.activity.selectedSticker != null) {
                        this.parent.activity.showSticker(this.parent.activity.selectedSticker);
                    } else {
                        this.parent.activity.selectedSticker = EmoticonStore.getInstance().getPackageItemInfo(this.parent.activity, fileInfo.getEmoticon());

                        if (this.parent.activity.selectedSticker == null) {
                            this.parent.activity.selectedSticker = new PackageItemInfo();
                            this.parent.activity.selectedSticker.setItemId(fileInfo.getEmoticon());
                        }
                        this.parent.activity.showSticker(this.parent.activity.selectedSticker);
                    }
                    break;
                }
                // Types 1 and 2 are shown as a file attachment. Any other type restores nothing.
                case 1:
                case 2: {
                    this.parent.activity.selectedFile = fileInfo;
                    this.parent.activity.showAttachment(this.parent.activity.selectedFile);
                    break;
                }
            }
        }
        // 커서 마지막으로 이동
        this.parent.activity.inputEditText.setSelection(this.parent.activity.inputEditText.getText().toString().length());
    }
}
