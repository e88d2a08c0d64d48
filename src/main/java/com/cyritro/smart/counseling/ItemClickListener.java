/*
 * TalkMessageAdapter attaches this to every row it inflates, so tapping any chat row hides the
 * soft keyboard through toggleKeyboard(false).
 */
package com.cyritro.smart.counseling;

import android.view.View;

/**
 * onClick(): 키보드 숨김.
 */
final class ItemClickListener implements View.OnClickListener {

    final TalkMessageAdapter adapter;

    ItemClickListener( TalkMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.toggleKeyboard(false);
    }
}
