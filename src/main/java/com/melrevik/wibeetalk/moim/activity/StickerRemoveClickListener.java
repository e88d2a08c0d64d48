/*
 * Removes the attached sticker. It releases and clears the preview image and its tag, hides the
 * sticker layout and drops the activity's emoticonItem. It then marks the posting modified only
 * when mode is 1 and refreshes the done button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerRemoveClickListener implements View.OnClickListener {

    final StickerSelectionListener posting;
    final WebpView view;

    StickerRemoveClickListener(StickerSelectionListener posting, WebpView view) {
        this.view = view;
        this.posting = posting;
    }

    @Override
    public void onClick(View v) {
        DontalkEmoticonView.releaseImage(this.view);
        this.view.setImageDrawable(null);
        this.view.setTag(null);
        posting.activity.stickerLayout.setVisibility(View.GONE);
        posting.activity.emoticonItem = null;

        if (posting.activity.mode == 1) posting.activity.modified = true;
        posting.activity.updateDoneButton();
    }
}
