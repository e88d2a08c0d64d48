/*
 * Tap handler for the country search field and search bar. It shows the field's cursor and asks
 * the input method to show the soft keyboard for that field.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnClickListener
{
    final CountryCodeDialog dialog;
    SearchFocusListener(CountryCodeDialog d)
    {
        this.dialog = d;
    }
    public final void onClick(View v)
    {
        // searchInput stays null until the dialog's onCreate assigns it, and a tap before that
        // does nothing.
        if(dialog.searchInput == null) return;
        this.dialog.searchInput.setCursorVisible(true);
        InputMethodManager inputManager =(InputMethodManager)this.dialog.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(this.dialog.searchInput, 0);
    }
}
