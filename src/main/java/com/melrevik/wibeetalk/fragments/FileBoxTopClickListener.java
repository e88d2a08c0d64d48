/*
 * Handles a tap on the file box scroll-to-top button. When Global.canClick() allows it, the list
 * jumps to its first item and the button is hidden.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FileBoxTopClickListener implements View.OnClickListener {
    final FileBoxPageFragment fragment;

    FileBoxTopClickListener(FileBoxPageFragment myFileBoxPageFragment) {
    	fragment = myFileBoxPageFragment;
    }

    @Override
    public final void onClick(View view) {
    	if ( !Global.canClick() )
    		return;
    	
        fragment.fileListView.setSelection(0);
        fragment.hideTopButton();
    }
}
