/*
 * Close-button handler for the profile popup. It hides the keyboard, then either finishes the host
 * activity or pops the popup off the back stack, and last notifies any retry listener.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MyProfileCloseClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    MyProfileCloseClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View ignoredV) {
        if (Global.canClick()) {
            Global.hideSoftKeyboard(fragment.getActivity());
            // With skipSlide set, the whole host activity is finished instead of popping just this
            // fragment.
            if (fragment.skipSlide) {
                Global.hideSoftKeyboard(fragment.hostActivity);
                fragment.hostActivity.finish();
            } else {
                if (fragment.hostActivity != null) {
                    Global.hideSoftKeyboard(fragment.hostActivity);
                }
                fragment.getFragmentManager().popBackStack();
            }

            // The retry listener runs after the close on both paths, and only when one is set.
            if (fragment.retryListener != null) {
                fragment.retryListener.onRetry();
            }
        }
    }
}
