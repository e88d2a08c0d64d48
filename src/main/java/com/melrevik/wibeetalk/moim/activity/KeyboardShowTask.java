/*
 * Runnable that posts a PostingKeyboardShowRunnable to the activity's UI thread, where the
 * description field is focused and the keyboard shown.
 */
package com.melrevik.wibeetalk.moim.activity;

final class KeyboardShowTask implements Runnable {

    final MoimPostingActivity activity;

    KeyboardShowTask(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.runOnUiThread(new PostingKeyboardShowRunnable(this));

    }
}
