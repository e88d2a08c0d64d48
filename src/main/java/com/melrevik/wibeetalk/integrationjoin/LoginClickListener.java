/*
 * Routes clicks on WibeeLoginFragment's buttons by comparing the clicked view's id with each
 * button's id: close, login, find-id, find-password, join and start-integration. Login is gated by
 * the fragment's mode, and the email-input and integration modes require a well-formed email
 * first. The two find buttons stack new fragments with their own back-stack entries. Close either
 * asks for confirmation or pops back and notifies the fragment's callback.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.regex.Pattern;

final class LoginClickListener implements View.OnClickListener {
    final WibeeLoginFragment fragment;

    LoginClickListener(WibeeLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ignores the click when Global.canClick() refuses it, when the fragment's view is
        // destroyed or it has no activity, or when no view was passed, because every branch below
        // needs the activity.
        if(!Global.canClick() || this.fragment.viewDestroyed || this.fragment.getActivity() == null || view == null) {
            return;
        }

        Global.hideSoftKeyboard(this.fragment.getActivity());
        if(view.getId() == this.fragment.closeButton.getId()) {
            // In these five modes the close button asks for confirmation through the cancel alert;
            // every other mode simply pops this screen.
            if(this.fragment.mode == WibeeLoginFragment.MODE_START || this.fragment.mode == WibeeLoginFragment.MODE_ID_FIND || this.fragment.mode == WibeeLoginFragment.MODE_JOIN || this.fragment.mode == WibeeLoginFragment.MODE_EMAIL_INPUT || this.fragment.mode == WibeeLoginFragment.MODE_INTEGRATION) {
                this.fragment.showCancelAlert();
                return;
            }

            this.fragment.getFragmentManager().popBackStack();
            if(this.fragment.callback != null) {
                // onCreate is called on the callback after the pop, and only when a callback is
                // set.
                this.fragment.callback.onCreate();
            }
        } else if(view.getId() == this.fragment.loginButton.getId()) {
            // Only the email-input and integration modes validate the id field; every other mode
            // starts login directly.
            if(this.fragment.mode != WibeeLoginFragment.MODE_EMAIL_INPUT && this.fragment.mode != WibeeLoginFragment.MODE_INTEGRATION) {
                this.fragment.startWibeeLogin();
                return;
            }
            Pattern pattern = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$");
            String loginMethod = this.fragment.idEdit.getText().toString();
            // An empty field does nothing: there is no login and no alert.
            if(loginMethod != null && loginMethod.length() > 0) {
                if(pattern.matcher(this.fragment.idEdit.getText().toString()).matches()) {
                    this.fragment.startWibeeLogin();
                    return;
                }

                CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
                dialog.setMessageWithButtons(this.fragment.getString(R.string.wibeetalk_integration_join_you_should_input_email), null, null);
                dialog.show();
            }
        } else if(view.getId() == this.fragment.findIdButton.getId()) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            WibeeAccountFindFragment findFragment = new WibeeAccountFindFragment();
            // The find screen covers the whole content area with its own back-stack entry, so Back
            // returns to this login screen.
            this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, findFragment, "WibeeAccountFindFragment").addToBackStack("WibeeAccountFindFragment").commitAllowingStateLoss();
        } else if(view.getId() == this.fragment.findPasswordButton.getId()) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            WibeePasswordChangeFragment passwordChangeFragment = new WibeePasswordChangeFragment();
            // The password-change fragment reports back through LoginPasswordChangeCallback, which
            // wraps this listener.
            passwordChangeFragment.setListener(new LoginPasswordChangeCallback(this));
            this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, passwordChangeFragment, "WibeePasswordChangeFragment").addToBackStack("WibeePasswordChangeFragment").commitAllowingStateLoss();
        } else if(view.getId() == this.fragment.joinButton.getId()) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            this.fragment.startIntegrationJoin();
        } else if(view.getId() == this.fragment.startIntegrationButton.getId() && this.fragment.callback != null) {
            this.fragment.callback.onSkip();
        }
    }
}
