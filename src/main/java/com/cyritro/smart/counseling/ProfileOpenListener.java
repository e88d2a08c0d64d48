/*
 * Starts the AI profile screen from the adapter's activity when the helper avatar is tapped. The
 * intent carries no extras.
 */
package com.cyritro.smart.counseling;

import android.content.Intent;
import android.view.View;

/** Click listener that opens the AI profile page. */
final class ProfileOpenListener implements View.OnClickListener {
    private final AiCsTalkAdapter adapter;

    ProfileOpenListener(AiCsTalkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AiCsProfileActivity.class);
        adapter.activity.startActivity(intent);
    }
}
