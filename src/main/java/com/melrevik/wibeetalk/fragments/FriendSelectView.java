/*
 * Declares six no-argument view hooks and setCount(int) for list, empty-view, loading and reset
 * states.
 */
package com.melrevik.wibeetalk.fragments;

public interface FriendSelectView {
    void showList();

    void setCount(int count);

    void showEmptyView();

    void refreshList();

    void onLoadStart();

    void onLoadEnd();

    void onReset();
}
