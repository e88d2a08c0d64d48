/*
 * Copies the long-pressed customer text into the activity's input field, switching to the text
 * input state first.
 */
package com.cyritro.smart.counseling;

import android.view.View;
import android.widget.TextView;

/** Long-click listener for customer message text that copies to input box. */
final class InputLongClickListener implements View.OnLongClickListener {
    private final AiCsTalkAdapter adapter;

    InputLongClickListener(AiCsTalkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        TextView tv = (TextView) v;
        if (tv != null) {
            adapter.activity.updateInputState(ChatState.TEXT_INPUT);
            adapter.activity.inputField.setText(tv.getText().toString());
        }
        // Returning true consumes the long press, so no other long-click handling follows.
        return true;
    }
}
