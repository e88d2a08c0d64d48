/*
 * Re-runs the selector's search after each change to the search text. An empty field passes null,
 * and any other text is passed as a string.
 */
package com.melrevik.wibeetalk.tools;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher 
{
    final CountryCodeDialog dialog;
    
    SearchTextWatcher(CountryCodeDialog d)
    {
        this.dialog = d;
    }
    public final void afterTextChanged(Editable s) 
    {
        if (this.dialog.searchInput == null) return;
        // An empty field becomes search(null), the same call the dialog makes on creation, rather
        // than search("").
        if (this.dialog.searchInput.getText().length() == 0) {
            this.dialog.selector.search(null);
            return;
        }
        this.dialog.selector.search(this.dialog.searchInput.getText().toString());
    }
    
    public final void beforeTextChanged(CharSequence s,
            int start, int count, int after){}
    
    public final void onTextChanged(CharSequence s, int start, int before, int count){}

}
