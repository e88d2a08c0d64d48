/*
 * Detects the soft keyboard from layout changes by comparing the root view's height with the
 * watched view's height. It changes activity.keyboardShown only when that state flips. Showing the
 * keyboard enters TEXT_INPUT, stops voice input and scrolls to the last message. Hiding it leaves
 * TEXT_INPUT and resets a numeric input field to multi-line text.
 */
package com.cyritro.mbank;

import android.text.InputType;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MBankActivity activity;
    final View view;

    KeyboardVisibilityListener(MBankActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final void onGlobalLayout() {
        int contentViewHeight = view.getRootView().getHeight();
        int heightDiff = contentViewHeight - view.getHeight();
        // Example: a root of 2000 px and a view of 1200 px give a difference of 800, which is
        // above 2000 / 4 = 500, so the keyboard counts as shown.
        if(heightDiff > contentViewHeight / 4) {// if more than 25% of the screen, it's probably a keyboard...
            if(!activity.keyboardShown) {
                activity.keyboardShown = true;
                MBankActivity.changeMode(activity, InputMode.TEXT_INPUT);
                activity.stopVoiceInput();

                activity.messageList.smoothScrollToPosition(MBankActivity.getAdapter(activity).getItemCount() - 1);
            }
        } else {
            if(activity.keyboardShown) {
                activity.keyboardShown = false;
                // Only TEXT_INPUT is reset, so a mode set some other way while the keyboard was
                // open stays in place.
                if(MBankActivity.getState(activity) == InputMode.TEXT_INPUT) {
                    MBankActivity.changeMode(activity, InputMode.NORMAL);
                }

                if(MBankActivity.getInputField(activity).getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    MBankActivity.getInputField(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
            }
        }
    }
}
