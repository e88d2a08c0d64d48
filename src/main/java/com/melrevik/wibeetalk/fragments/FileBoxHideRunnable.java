/*
 * Posted runnable that hides the file box page's scroll-to-top button. It does nothing if the
 * fragment was destroyed before it ran or the button is absent.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class FileBoxHideRunnable implements Runnable {
    final FileBoxPageFragment fragment;

    FileBoxHideRunnable(FileBoxPageFragment pageFragment) {
    	fragment = pageFragment;
    }

    @Override
    public final void run() {
        if (fragment.destroyed) {
        	return;
        }
        
        if (fragment.topButton != null) {
        	fragment.topButton.setVisibility(View.GONE);
        }
    }
}
