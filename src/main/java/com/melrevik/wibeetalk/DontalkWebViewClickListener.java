/*
 * Click handler that opens DontalkWebViewActivity from the settings screen, passing the integer 9
 * under the dontalk_webview_mode extra key; the settings activity stays open underneath.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class DontalkWebViewClickListener implements View.OnClickListener {
    final SettingActivity activity;
    DontalkWebViewClickListener(SettingActivity arg1) {
        super();
        this.activity = arg1;
    }

    public final void onClick(View arg1) {
        SettingActivity v0 = this.activity;
        Intent v1 = new Intent(v0, DontalkWebViewActivity.class);
        v1.putExtra("dontalk_webview_mode", 9);
        v0.startActivity(v1);
    }
}
