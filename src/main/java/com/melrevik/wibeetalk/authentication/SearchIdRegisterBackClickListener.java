/*
 * Back button of the ID registration screen: once Global.canClick approves the tap, it hides the
 * soft keyboard and pops the fragment's back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchIdRegisterBackClickListener implements View.OnClickListener {

    final DontalkSearchIdRegisterFragment fragment;

    SearchIdRegisterBackClickListener(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view)
    {
        if(!Global.canClick()) {
            return;
        }
        // The keyboard is hidden before popping so it does not stay open over the previous screen.
        Global.hideSoftKeyboard(this.fragment.getActivity());
        this.fragment.getFragmentManager().popBackStack();
    }
}
