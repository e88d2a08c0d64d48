/*
 * Opens the full-text screen with the tapped view's tag passed as the FULL_MSG extra.
 */
package com.cyritro.smart.counseling;

import android.content.Intent;
import android.view.View;

/** Click listener for sub text links that opens full-text view. */
final class FullTextClickListener implements View.OnClickListener {
    private final AiCsTalkAdapter adapter;

    FullTextClickListener(AiCsTalkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the referral detail string set by the adapter, with line breaks already
        // turned into <br>.
        String msg = (String) v.getTag();
        AiCsTalkActivity talkActivity = adapter.activity;
        Intent intent = new Intent(talkActivity, AiCsFullTextActivity.class);
        intent.putExtra("FULL_MSG", msg);
        talkActivity.startActivity(intent);
    }
}
