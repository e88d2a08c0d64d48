/*
 * List-item action for the language picker built in LanguageClickListener. It dismisses the
 * picker, sets the fragment's languageIndex to 0 (the index the Korean item is marked checked
 * for), and refreshes the language text.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class KoreanSelectCallback implements ItemCallback {
    final LanguageClickListener outer;
    final CustomAlertDialog popup;

    KoreanSelectCallback(LanguageClickListener outer, CustomAlertDialog popup) {
        this.outer = outer;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        this.outer.fragment.languageIndex = 0;
        this.outer.fragment.setLanguageText(this.outer.fragment.languageIndex);
    }
}
