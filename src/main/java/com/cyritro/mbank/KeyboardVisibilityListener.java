package com.cyritro.mbank;

import android.text.InputType;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Infers whether the soft keyboard is shown from layout height changes and switches input mode to
 * match.
 */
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
        // Example: with a 2000 px root, a gap over 500 px counts as the keyboard being shown.
        if(heightDiff > contentViewHeight / 4) {// if more than 25% of the screen, it's probably a keyboard...
            // Each state check makes a change act only on the transition, not on every layout
            // pass.
            if(!MBankActivity.access$51900(activity)) {
                MBankActivity.access$41500(activity, true);
                MBankActivity.access$22300(activity, InputMode.TEXT_INPUT);
                MBankActivity.access$52400(activity);

                // Scrolls to the last position (count minus one) when the keyboard opens.
                MBankActivity.access$52600(activity).c(MBankActivity.access$52500(activity).b() - 1);
            }
        } else {
            if(MBankActivity.access$51900(activity)) {
                MBankActivity.access$41500(activity, false);
                // Only TEXT_INPUT goes back to NORMAL, so a LISTEN mode set elsewhere is kept.
                if(MBankActivity.access$52700(activity) == InputMode.TEXT_INPUT) {
                    MBankActivity.access$22300(activity, InputMode.NORMAL);
                }

                // A number-only field is set back to multi-line text once the keyboard closes.
                if(MBankActivity.access$52000(activity).getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    MBankActivity.access$52000(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
            }
        }
    }
}
