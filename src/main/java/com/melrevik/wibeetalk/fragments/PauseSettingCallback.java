/*
 * Links the pause screen to its parent settings fragment, redrawing the parent's views after a
 * change unless the parent has already been detached.
 */
package com.melrevik.wibeetalk.fragments;

final class PauseSettingCallback implements PauseChangeCallback {
    final PauseSettingOpenClickListener listener;

    PauseSettingCallback(PauseSettingOpenClickListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onChanged() {
        if (this.listener.fragment.detached) {
            return;
        }

        this.listener.fragment.updateViews();
    }
}
