/*
 * Shows the clear and search buttons only while the search field holds text, and hides both when
 * it is emptied. The other two watcher callbacks do nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final MoimMapViewActivity activity;

    SearchTextWatcher(MoimMapViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the field's current text rather than s. A single space counts as text and keeps
        // both buttons visible.
        if(activity.searchEdit.getText() != null && activity.searchEdit.getText().toString() != null && !activity.searchEdit.getText().toString().isEmpty()) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the buttons give up their space in the layout.
            activity.clearButton.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
