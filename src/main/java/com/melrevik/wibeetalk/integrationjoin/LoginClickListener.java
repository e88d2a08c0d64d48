package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.regex.Pattern;

/**
 * Login screen clicks: back, next, find account, change password and skip.
 */
final class LoginClickListener implements View.OnClickListener {
    final WibeeLoginFragment fragment;

    LoginClickListener(WibeeLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Also ignores null views and a detached fragment, since later steps need the activity.
        if(!Global.canClick() || WibeeLoginFragment.access$8400(this.fragment) || this.fragment.getActivity() == null || view == null) {
            return;
        }

        Global.hideSoftKeyboard(this.fragment.getActivity());
        if(view.getId() == WibeeLoginFragment.access$9000(this.fragment).getId()) {
            // In these modes back is handled by the fragment itself; in other modes the screen is
            // popped and the callback's onCreate is run.
            if(WibeeLoginFragment.access$16700(this.fragment) == WibeeLoginFragment.MODE_START || WibeeLoginFragment.access$16700(this.fragment) == WibeeLoginFragment.MODE_ID_FIND || WibeeLoginFragment.access$16700(this.fragment) == WibeeLoginFragment.MODE_JOIN || WibeeLoginFragment.access$16700(this.fragment) == WibeeLoginFragment.MODE_EMAIL_INPUT || WibeeLoginFragment.access$16700(this.fragment) == WibeeLoginFragment.MODE_INTEGRATION) {
                this.fragment.goBack();
                return;
            }

            this.fragment.getFragmentManager().popBackStack();
            if(this.fragment.callback != null) {
                this.fragment.callback.onCreate();
            }
        } else if(view.getId() == WibeeLoginFragment.access$19600(this.fragment).getId()) {
            // Only the email-input and integration modes check the email format before going on.
            if(WibeeLoginFragment.access$16700(this.fragment) != WibeeLoginFragment.MODE_EMAIL_INPUT && WibeeLoginFragment.access$16700(this.fragment) != WibeeLoginFragment.MODE_INTEGRATION) {
                WibeeLoginFragment.access$22300(this.fragment);
                return;
            }
            Pattern pattern = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$");
            String loginMethod = WibeeLoginFragment.access$20500(this.fragment).getText().toString();
            // Empty input does nothing: no dialog and no next step.
            if(loginMethod != null && loginMethod.length() > 0) {
                if(pattern.matcher(WibeeLoginFragment.access$20500(this.fragment).getText().toString()).matches()) {
                    WibeeLoginFragment.access$22300(this.fragment);
                    return;
                }

                CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity(), (byte) 0);
                dialog.setMessageWithButtons(this.fragment.getString(R.string.wibeetalk_integration_join_you_should_input_email), ((String)null), ((String)null));
                dialog.show();
            }
        } else if(view.getId() == WibeeLoginFragment.access$23400(this.fragment).getId()) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            WibeeAccountFindFragment findFragment = new WibeeAccountFindFragment();
            this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, findFragment, "WibeeAccountFindFragment").addToBackStack("WibeeAccountFindFragment").commitAllowingStateLoss();
        } else if(view.getId() == WibeeLoginFragment.access$25200(this.fragment).getId()) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            WibeePasswordChangeFragment passwordChangeFragment = new WibeePasswordChangeFragment();
            passwordChangeFragment.setListener(new LoginPasswordChangeCallback(this));
            this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, passwordChangeFragment, "WibeePasswordChangeFragment").addToBackStack("WibeePasswordChangeFragment").commitAllowingStateLoss();
        } else if(view.getId() == WibeeLoginFragment.access$27100(this.fragment).getId()) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            WibeeLoginFragment.access$32100(this.fragment);
        } else if(view.getId() == WibeeLoginFragment.access$34000(this.fragment).getId() && this.fragment.callback != null) {
            this.fragment.callback.onSkip();
        }
    }
}
