/*
 * Handles a server reply for the account login fragment and picks one of four outcomes. When the
 * call succeeded and Global.safeRet passes, a map passing hasTrueResult shows its msg with an OK
 * button that leads to access$7800. A map passing hasSuccessResult instead shows a caution text
 * with a restart button. Any other map goes straight to access$7800 or access$8400 by mode, and
 * every other reply only shows a non-empty msg.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class LoginResponseListener
    implements Callback
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginResponseListener(DontalkSignUpDontalkAccountLoginFragment paramDontalkSignUpDontalkAccountLoginFragment)
    {
        fragment = paramDontalkSignUpDontalkAccountLoginFragment;
    }

    @Override
    public final void onResult(boolean paramBoolean, Map<String, Object> paramMap)
    {
        // Hidden first so the progress bar clears on every outcome, including a failure with no
        // message.
        fragment.progressBar.setVisibility(8);
        if ((paramBoolean) && (Global.safeRet(paramMap)))
        {
            // hasTrueResult is checked before hasSuccessResult, so a map passing both gets this
            // popup. This branch calls toString on msg directly, so it relies on the map carrying
            // msg.
            if (DontalkSignUpDontalkAccountLoginFragment.hasTrueResult(paramMap))
            {
                String str4 = paramMap.get("msg").toString();
                CustomAlertDialog localCustomAlertDialog2 = new CustomAlertDialog(fragment.getActivity(), (byte) 0);
                String str5 = fragment.getString(R.string.ok);
                localCustomAlertDialog2.showMessageWithTwoButtons(str4, null, null, str5, new LoginConfirmPopupCallback(this, localCustomAlertDialog2));
                localCustomAlertDialog2.show();
                return;
            }
            if (DontalkSignUpDontalkAccountLoginFragment.hasSuccessResult(paramMap))
            {
                String str2 = fragment.getString(R.string.auth_caution_popup_text_2);
                CustomAlertDialog localCustomAlertDialog1 = new CustomAlertDialog(fragment.getActivity(), (byte) 0);
                String str3 = fragment.getString(R.string.re_start_button_text);
                localCustomAlertDialog1.showMessageWithTwoButtons(str2, null, null, str3, new LoginRetryPopupCallback(this, localCustomAlertDialog1));
                localCustomAlertDialog1.show();
                return;
            }
            // Mode 0 leads to access$7800; any other mode value leads to access$8400.
            if (fragment.mode == 0)
            {
                DontalkSignUpDontalkAccountLoginFragment.access$7800(fragment);
                return;
            }
            DontalkSignUpDontalkAccountLoginFragment.access$8400(fragment);
            return;
        }
        // Reached on failure or when safeRet rejects the map; a dialog appears only for a
        // non-null, non-empty msg, otherwise the reply is dropped silently.
        if ((paramMap != null) && (paramMap.get("msg") != null) && (!paramMap.get("msg").toString().isEmpty()))
        {
            String str7 = paramMap.get("msg").toString();
            CustomAlertDialog localCustomAlertDialog4 = new CustomAlertDialog(fragment.getActivity(), (byte) 0);
            localCustomAlertDialog4.setMessageWithButtons(str7, (String) null, (String) null);
            localCustomAlertDialog4.show();
        }
    }
}
