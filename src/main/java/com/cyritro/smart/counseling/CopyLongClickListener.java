/*
 * Copies the long-pressed helper text to the system clipboard as a plain string and confirms with
 * a short toast.
 */
package com.cyritro.smart.counseling;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;

/** Long-click listener for helper message text that copies to clipboard. */
final class CopyLongClickListener implements View.OnLongClickListener {
    private final AiCsTalkAdapter adapter;

    CopyLongClickListener(AiCsTalkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        TextView tv = (TextView) v;
        if (tv != null) {
            // Uses the adapter's context for the clipboard service and its activity for the toast.
            // Returning true consumes the long press.
            ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tv.getText().toString());
            Toast.makeText(adapter.activity, R.string.ai_talk_clipboard_msg, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
