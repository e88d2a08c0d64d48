/*
 * Closes the given dialog on tap. It first hides the soft keyboard bound to the search field's
 * window and turns off that field's cursor, so the keyboard does not stay up after the dialog
 * goes.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class DialogCancelListener implements View.OnClickListener
{
    final CountryCodeDialog dialog;
    DialogCancelListener(CountryCodeDialog d)
    {
        this.dialog = d;
    }
    public final void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)this.dialog.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.dialog.searchInput.getWindowToken(), 0);
        this.dialog.searchInput.setCursorVisible(false);
        this.dialog.dismiss();
    }
}
