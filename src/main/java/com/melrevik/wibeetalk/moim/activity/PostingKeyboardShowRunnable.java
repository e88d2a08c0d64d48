/*
 * Runs on the UI thread to make the description field focusable, focus it and ask the input method
 * manager to show the soft keyboard for it.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class PostingKeyboardShowRunnable implements Runnable {

    final KeyboardShowTask task;

    PostingKeyboardShowRunnable(KeyboardShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Focusability is set first because requestFocus does not take focus on a view that is not
        // focusable.
        task.activity.descriptionEdit.setFocusable(true);
        task.activity.descriptionEdit.setFocusableInTouchMode(true);
        task.activity.descriptionEdit.requestFocus();

        InputMethodManager inputMgr = (InputMethodManager) task.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(task.activity.descriptionEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
