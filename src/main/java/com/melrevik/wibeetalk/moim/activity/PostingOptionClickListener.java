/*
 * Click handler that toggles the emoticon panel. It ignores throttled clicks and clicks made while
 * keyboardAnimating is set, a flag that SoftKeyboardListener updates as the keyboard opens and
 * closes.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PostingOptionClickListener implements View.OnClickListener {

    final MoimPostingActivity activity;

    PostingOptionClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!Global.canClick()) {
            return;
        }

        if (!activity.keyboardAnimating) {
            activity.toggleEmoticonPanel();
        }

    }
}
