/*
 * Confirms the font size chosen in a single-choice ListView. The checked row position indexes
 * activity.sizes, and that value is stored per chat room in the private "dontalk" preferences. It
 * is then returned as the "fontsize" extra with RESULT_OK before the activity finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

final class FontSizeOkListener implements android.view.View.OnClickListener {
    final FontSizeSelectActivity activity;
    final ListView listView;

    FontSizeOkListener(FontSizeSelectActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        // Requires a checked row; with none checked the position is -1 and sizes.get cannot
        // succeed.
        int pos = this.listView.getCheckedItemPosition();
        // One key per room, e.g. room id 42 gives "42_chatFontSize".
        String key = String.format("%s_chatFontSize", new Object[]{this.activity.chatRoomId});
        android.content.SharedPreferences.Editor editor = this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
        editor.putInt(key, this.activity.sizes.get(pos).intValue());
        // commit writes synchronously, so the stored size is in place before the result reaches
        // the caller.
        editor.commit();
        Intent intent = new Intent();
        intent.putExtra("fontsize", this.activity.sizes.get(pos));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
