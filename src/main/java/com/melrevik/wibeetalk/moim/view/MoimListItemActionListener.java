/*
 * Callbacks a moim list item uses to report user actions by moim index.
 */
package com.melrevik.wibeetalk.moim.view;

public interface MoimListItemActionListener {
    void toggleFavoriteMoim(long moimIdx);

    void openMoim(long moimIdx);

    void showMoimInfo(long moimIdx);

    void showMoimMenu(long moimIdx);
}
