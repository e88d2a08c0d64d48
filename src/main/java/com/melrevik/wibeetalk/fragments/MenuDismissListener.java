/*
 * Runs whenever a friend's action menu closes, whether by an entry's action or otherwise. It
 * clears the fragment's currentUser so FriendsItemListener can open the next menu, and resumes
 * page scrolling on a MainMenuActivity host.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.MainMenuActivity;

final class MenuDismissListener implements DialogInterface.OnDismissListener {
    final FriendsItemListener owner;

    MenuDismissListener(FriendsItemListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.fragment.currentUser = null;
        if(this.owner.fragment.getActivity() instanceof MainMenuActivity) {
            ((MainMenuActivity)this.owner.fragment.getActivity()).resumeViewPagerScroll();
        }

    }
}
