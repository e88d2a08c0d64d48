package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Click handler for the password-change screen; it dispatches on the id of the clicked view.
 */
final class PasswordChangeClickListener implements View.OnClickListener {
    final WibeePasswordChangeFragment passwordFragment;
    PasswordChangeClickListener(WibeePasswordChangeFragment fragment) {

        super();
        this.passwordFragment = fragment;
    }

    public final void onClick(View view) {
        // Returns if the fragment flag is set or there is no activity, because the keyboard and
        // fragment-manager calls need one.
        if (WibeePasswordChangeFragment.access$16700(this.passwordFragment)) {
            return;
        }

        if (this.passwordFragment.getActivity() == null) {
            return;
        }

        int id = view.getId();
        // Global.canClick guards against repeated taps before any action runs.
        if (!Global.canClick()) {
            return;
        }

        if (id == WibeePasswordChangeFragment.access$19600(this.passwordFragment).getId()) {
            // The two tab-like buttons set the mode to 0 or 1 and swap the two views passed to
            // access$9000; their order is reversed between the two branches.
            WibeePasswordChangeFragment.access$7800(this.passwordFragment, 0);
            Global.hideSoftKeyboard(this.passwordFragment.getActivity());
            WibeePasswordChangeFragment.access$9000(this.passwordFragment,
                    WibeePasswordChangeFragment.access$23400(this.passwordFragment),
                    WibeePasswordChangeFragment.access$27100(this.passwordFragment));

            WibeePasswordChangeFragment.access$32100(this.passwordFragment);
        } else {
            if (id == WibeePasswordChangeFragment.access$34000(this.passwordFragment).getId()) {
                WibeePasswordChangeFragment.access$7800(this.passwordFragment, 1);
                Global.hideSoftKeyboard(this.passwordFragment.getActivity());
                WibeePasswordChangeFragment.access$9000(this.passwordFragment,
                        WibeePasswordChangeFragment.access$27100(this.passwordFragment),
                        WibeePasswordChangeFragment.access$23400(this.passwordFragment));

                WibeePasswordChangeFragment.access$32100(this.passwordFragment);
                return;
            }

            // Submit button: an empty input just pops the back stack instead of sending.
            if (id == WibeePasswordChangeFragment.access$36300(this.passwordFragment).getId()) {
                Global.hideSoftKeyboard(this.passwordFragment.getActivity());

                if (WibeePasswordChangeFragment.access$37400(this.passwordFragment).getText() == null ||
                        WibeePasswordChangeFragment.access$37400(this.passwordFragment).getText().toString().isEmpty()) {
                    this.passwordFragment.getFragmentManager().popBackStack();
                    return;
                }

                // Mode 1 sends the entered text; mode 0 uses access$40200. Any other mode value
                // does nothing.
                if (WibeePasswordChangeFragment.access$38900(this.passwordFragment) != 0) {
                    if (WibeePasswordChangeFragment.access$38900(this.passwordFragment) == 1) {
                        WibeePasswordChangeFragment.access$8400(this.passwordFragment,
                                WibeePasswordChangeFragment.access$37400(this.passwordFragment).getText().toString());

                        WibeePasswordChangeFragment.access$22300(this.passwordFragment,
                                WibeePasswordChangeFragment.access$41500(this.passwordFragment));
                    }
                } else {
                    WibeePasswordChangeFragment.access$40200(this.passwordFragment);
                }
            } else if (id == WibeePasswordChangeFragment.access$43000(this.passwordFragment).getId()) {
                Global.hideSoftKeyboard(this.passwordFragment.getActivity());
                // Closes this screen by popping the back stack.
                this.passwordFragment.getFragmentManager().popBackStack();
            } else if (id == WibeePasswordChangeFragment.access$43700(this.passwordFragment).getId()) {
                WibeeFindPasswordSelectFragment findFragment = new WibeeFindPasswordSelectFragment();
                // Adds the find-password screen above the content and pushes it onto the back
                // stack, so Back returns here.
                this.passwordFragment.getFragmentManager().beginTransaction().add(android.R.id.content, findFragment,
                        "WibeeFindPasswordSelectFragment").addToBackStack("WibeeFindPasswordSelectFragment").commitAllowingStateLoss();
            }
        }
    }
}
