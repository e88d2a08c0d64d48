/*
 * Press callback that copies a pressed state onto the item's profile mask and refreshes its
 * drawable state so the mask redraws.
 */
package com.melrevik.wibeetalk.tools;

final class ChattingPressListener implements PressStateCallback {

    final ChattingListItemView view;

    ChattingPressListener(final ChattingListItemView view) {
        this.view = view;
    }

    @Override
    public final void onPressedChange(boolean pressed) {
        this.view.profileMask.setPressed(pressed);
        this.view.profileMask.refreshDrawableState();
    }
}
