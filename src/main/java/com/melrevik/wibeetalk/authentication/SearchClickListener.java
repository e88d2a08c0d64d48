/*
 * Search button handler for the ID register fragment: it hides the keyboard and asks the fragment
 * to check the typed ID.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchClickListener implements View.OnClickListener {

    final DontalkSearchIdRegisterFragment fragment;

    SearchClickListener(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view)
    {
        if(!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(this.fragment.getActivity());
        // The keyboard closes even when the field is empty, but a missing or empty field stops
        // before any request is sent.
        if(this.fragment.idEdit == null || this.fragment.idEdit.getText() == null || (this.fragment.idEdit.getText().length() <= 0)) {
            return;
        }
        DontalkSearchIdRegisterFragment.requestIdCheck(this.fragment);
    }
}
