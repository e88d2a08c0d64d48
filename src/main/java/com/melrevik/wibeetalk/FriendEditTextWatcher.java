/*
 * Text watcher that reruns the friend search after each edit and shows the clear button only while
 * the search field has text.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FriendEditTextWatcher implements TextWatcher {
    final FriendEditActivity activity;

    FriendEditTextWatcher(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the Editable argument. Empty text hides the button
        // and searches with null; any other text is passed whole.
        if (activity.searchInput.getText().length() == 0) {
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.runSearch(null);
        } else {
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.runSearch(activity.searchInput.getText().toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
