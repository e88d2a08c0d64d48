/*
 * Starts a forward geocode search for the typed text when the keyboard's Done action fires and the
 * network is available.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MapViewActivity activity;

    SearchEditorActionListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                && Global.isNetworkAvailable(this.activity)) {
            new GeocodeSearchTask(activity, textView.getText().toString()).execute(new Void[0]);
        }
        // Returns false so the editor still performs its default handling of the action, such as
        // closing the keyboard.
        return false;
    }
}
