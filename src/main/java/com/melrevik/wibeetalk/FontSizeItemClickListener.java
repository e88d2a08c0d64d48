/*
 * Enables the activity's confirm button whenever any row of the size list is clicked. Which row
 * was clicked is not used.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.AdapterView;

final class FontSizeItemClickListener implements AdapterView.OnItemClickListener {
    final FontSizeSelectActivity activity;

    FontSizeItemClickListener(FontSizeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.confirmButton.setEnabled(true);
    }
}
