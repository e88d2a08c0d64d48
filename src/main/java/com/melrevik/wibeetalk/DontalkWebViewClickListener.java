/*
 * Click handler that opens DontalkWebViewActivity from SettingActivity.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class DontalkWebViewClickListener implements View.OnClickListener {
    final SettingActivity activity;
    DontalkWebViewClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, DontalkWebViewActivity.class);
        // The mode is passed as 9 under the key "dontalk_webview_mode", so the receiving activity
        // must read that same key.
        intent.putExtra("dontalk_webview_mode", 9);
        this.activity.startActivity(intent);
    }
}
