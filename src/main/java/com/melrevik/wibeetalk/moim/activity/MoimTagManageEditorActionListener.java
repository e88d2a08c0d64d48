/*
 * When the keyboard's done action fires and the keyword text passes the activity's check, it is
 * added as a tag. The field is then cleared, the footer and drag mode are updated, and the tags
 * are saved.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MoimTagManageEditorActionListener implements TextView.OnEditorActionListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageEditorActionListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (MoimTagManageActivity.isValidTag(activity, activity.keywordEdit.getText().toString())) {
                activity.tags.add(activity.keywordEdit.getText().toString());
                activity.keywordEdit.setText("");
                activity.updateFooterVisibility();
                activity.updateDragMode();
                MoimTagManageActivity.saveTags(activity);
            }
        }
        // Returning false lets TextView run its own handling of the action as well.
        return false;
    }
}
