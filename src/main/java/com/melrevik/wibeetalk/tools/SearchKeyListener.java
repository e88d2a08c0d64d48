/*
 * Key listener on the country search field that treats pressing Enter as finishing input. It hides
 * the keyboard and the cursor and consumes that key event.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchKeyListener implements View.OnKeyListener
{
    final CountryCodeDialog dialog;
    SearchKeyListener(CountryCodeDialog d)
    {
        this.dialog = d;
    }
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the ACTION_DOWN of Enter is handled. Its ACTION_UP and every other key return false
        // and reach the field's own handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager imm = (InputMethodManager)this.dialog.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.dialog.searchInput.getWindowToken(), 0);
            this.dialog.searchInput.setCursorVisible(false);
            // Returning true stops the field from also handling this key press.
            return true;
        }
        return false;
    }
}
