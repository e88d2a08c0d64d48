/*
 * Clear button handler that empties the ID register fragment's idEdit field.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearIdClickListener implements View.OnClickListener {

    final DontalkSearchIdRegisterFragment fragment;

    ClearIdClickListener(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view)
    {
        if(!Global.canClick()) {
            return;
        }
        // A null idEdit makes the click a no-op rather than throwing.
        if(this.fragment.idEdit == null) {
            return;
        }
        // Setting text runs any TextWatcher on the field, so buttons that depend on the text
        // update too.
        this.fragment.idEdit.setText("");
    }
}
