/*
 * Opens a list dialog for choosing the language of the authentication call: Korean, English and
 * Chinese, each handed to its own callback along with this listener and the dialog.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class LanguageClickListener implements View.OnClickListener {
    final DontalkCallAuthenticationFragment fragment;

    LanguageClickListener(DontalkCallAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Taps refused by Global.canClick are ignored.
        if (Global.canClick()) {
            this.fragment.hideKeyboard();
            CustomAlertDialog popup = new CustomAlertDialog(this.fragment.getActivity());
            // languageIndex 0, 1 and 2 map to Korean, English and Chinese in that order; the third
            // argument is true only for the matching entry, e.g. index 1 flags English.
            popup.addItems(new AlertListItem(this.fragment.getString(R.string.dontalk_sign_up_call_language_korean), null, this.fragment.languageIndex == 0, new KoreanSelectCallback(this, popup)), new AlertListItem(this.fragment.getString(R.string.dontalk_sign_up_call_language_english), null, this.fragment.languageIndex == 1, new EnglishSelectCallback(this, popup)), new AlertListItem(this.fragment.getString(R.string.dontalk_sign_up_call_language_chinese), null, this.fragment.languageIndex == 2, new ConfirmPopupAction(this, popup)));
            popup.show();
        }
    }
}
