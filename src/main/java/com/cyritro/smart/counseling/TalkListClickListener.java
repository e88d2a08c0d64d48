package com.cyritro.smart.counseling;

import android.view.View;

/** Click listener for the talk list that hides the keyboard. */
final class TalkListClickListener implements View.OnClickListener {
    private final AiCsTalkAdapter adapter;

    TalkListClickListener(AiCsTalkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // A tap anywhere on a row hides the keyboard.
        adapter.activity.hideKeyboard();
    }
}
