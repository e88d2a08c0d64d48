/*
 * Keeps the search field's clear button and search label in step with the field's text after every
 * change.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MoimSearchTextWatcher implements TextWatcher {
    final MoimSearchActivity activity;
    MoimSearchTextWatcher(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Text that is null or only whitespace counts as empty: the clear button is hidden and the
        // label drawn in half-transparent white (#80ffffff, alpha first). Any other text shows the
        // clear button and paints the label opaque white.
        if(activity.searchText.getText() == null || activity.searchText.getText().toString() == null ||
                activity.searchText.getText().toString().trim().length() <= 0) {
            activity.deleteButton.setVisibility(View.GONE);
            activity.searchButtonText.setTextColor(Color.parseColor("#80ffffff"));
            return;
        }
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.searchButtonText.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Only the state after a change matters, so the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }
}
