/*
 * Ends speech input on click and reports what sttText holds through postResult.
 */
package com.cyritro.homes.webview;

import android.text.TextUtils;
import android.view.View;

final class ViewClickListener 
implements View.OnClickListener {
    final HomesSpeechView speechView;

    ViewClickListener(HomesSpeechView homesSpeechView) {
        this.speechView = homesSpeechView;
    }

    @Override
    public final void onClick(View view) {
        // Listening stops first, so the text read is what sttText shows once stopListening
        // returns.
        this.speechView.stopListening();
        String string = this.speechView.sttText.getText().toString();
        // 0 reports an empty result, 1 a recognised text
        if (TextUtils.isEmpty(string)) {
            this.speechView.postResult(0, string);
            return;
        }
        this.speechView.postResult(1, string);
    }
}
