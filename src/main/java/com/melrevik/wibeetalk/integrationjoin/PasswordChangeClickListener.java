/*
 * Handles every click on the password change fragment. The two tab buttons switch between mode 0
 * and mode 1 and refresh the fragment. The OK button acts on the input according to the mode. The
 * back view pops the fragment, and the warning text opens the find password selection screen over
 * the content.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PasswordChangeClickListener implements View.OnClickListener {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordChangeClickListener(WibeePasswordChangeFragment fragment) {

        super();
        this.passwordFragment = fragment;
    }

    public final void onClick(View view) {
        // Clicks after destroy or detach are dropped, because every branch below uses the activity
        // or the fragment manager.
        if (this.passwordFragment.destroyed) {
            return;
        }

        if (this.passwordFragment.getActivity() == null) {
            return;
        }

        int id = view.getId();
        // Global.canClick is checked before any branch, so a click it rejects changes neither the
        // mode nor the screen.
        if (!Global.canClick()) {
            return;
        }

        if (id == this.passwordFragment.cellPhoneButton.getId()) {
            // The two tab-like buttons set the mode to 0 or 1 and swap the two views passed to
            // highlightDivider; their order is reversed between the two branches.
            this.passwordFragment.mode = 0;
            Global.hideSoftKeyboard(this.passwordFragment.getActivity());
            WibeePasswordChangeFragment.highlightDivider(this.passwordFragment,
                    this.passwordFragment.cellPhoneDivider,
                    this.passwordFragment.mailDivider);

            // updateMode is called after the mode field is set, so the fragment refreshes using
            // the new mode.
            this.passwordFragment.updateMode();
        } else {
            if (id == this.passwordFragment.mailButton.getId()) {
                this.passwordFragment.mode = 1;
                Global.hideSoftKeyboard(this.passwordFragment.getActivity());
                WibeePasswordChangeFragment.highlightDivider(this.passwordFragment,
                        this.passwordFragment.mailDivider,
                        this.passwordFragment.cellPhoneDivider);

                this.passwordFragment.updateMode();
                return;
            }

            // Reached only for views other than the two tabs.
            if (id == this.passwordFragment.okButton.getId()) {
                Global.hideSoftKeyboard(this.passwordFragment.getActivity());

                // An empty or null input pops the fragment instead of submitting anything.
                if (this.passwordFragment.inputField.getText() == null ||
                        this.passwordFragment.inputField.getText().toString().isEmpty()) {
                    this.passwordFragment.getFragmentManager().popBackStack();
                    return;
                }

                // Mode 1 sends the entered text; mode 0 uses openWebView. Any other mode value
                // does nothing.
                if (this.passwordFragment.mode != 0) {
                    if (this.passwordFragment.mode == 1) {
                        // The email is stored on the fragment before verifyWithSso is called with
                        // it, so later steps can read it from there.
                        this.passwordFragment.email = (
                                this.passwordFragment.inputField.getText().toString());

                        WibeePasswordChangeFragment.verifyWithSso(this.passwordFragment,
                                this.passwordFragment.email);
                    }
                } else {
                    this.passwordFragment.openWebView();
                }
            } else if (id == this.passwordFragment.backView.getId()) {
                Global.hideSoftKeyboard(this.passwordFragment.getActivity());
                // The keyboard is hidden before the pop so it does not stay open over the previous
                // screen.
                this.passwordFragment.getFragmentManager().popBackStack();
            } else if (id == this.passwordFragment.warningText.getId()) {
                // Added rather than replaced over android.R.id.content, so the password screen
                // stays underneath and pressing back removes only this screen.
                WibeeFindPasswordSelectFragment findFragment = new WibeeFindPasswordSelectFragment();
                this.passwordFragment.getFragmentManager().beginTransaction().add(android.R.id.content, findFragment,
                        "WibeeFindPasswordSelectFragment").addToBackStack("WibeeFindPasswordSelectFragment").commitAllowingStateLoss();
            }
        }
    }
}
