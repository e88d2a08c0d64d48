/*
 * List-item action for the language picker built in LanguageClickListener. It dismisses the
 * picker, sets the fragment's languageIndex to 1 (the index the English item is marked checked
 * for), and refreshes the language text.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class EnglishSelectCallback implements ItemCallback {
    final LanguageClickListener outer;
    final CustomAlertDialog popup;

    EnglishSelectCallback(LanguageClickListener outer, CustomAlertDialog popup) {
        this.outer = outer;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        this.outer.fragment.languageIndex = 1;
        this.outer.fragment.setLanguageText(this.outer.fragment.languageIndex);
    }
}
