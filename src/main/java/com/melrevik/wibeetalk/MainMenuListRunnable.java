/*
 * Runnable that defers a call to uploadImages on the main menu activity, passing that activity and
 * the list captured when the runnable was built.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class MainMenuListRunnable implements Runnable {

    @Override
    public final void run() {
        activity.uploadImages(activity, list);
    }

    final MainMenuActivity activity;
    final ArrayList list;

    MainMenuListRunnable(MainMenuActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }
}
