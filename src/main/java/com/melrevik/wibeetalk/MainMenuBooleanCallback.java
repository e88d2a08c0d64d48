/*
 * Boolean callback for the main menu that calls requestFriendSync on the activity only when the
 * result is true; false is ignored.
 */
package com.melrevik.wibeetalk;

final class MainMenuBooleanCallback implements BooleanCallback {

    MainMenuBooleanCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            activity.requestFriendSync();
        }
    }

    final MainMenuActivity activity;
}
