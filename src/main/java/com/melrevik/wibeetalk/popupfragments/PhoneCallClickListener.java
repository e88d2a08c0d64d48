/*
 * Places a phone call to the user shown in the profile popup, dialling the display phone number of
 * fragment.userIdx with ACTION_CALL.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhoneCallClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;
    final Context context;

    PhoneCallClickListener(MyProfilePopupFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        UserInfo info = UserManager.getInstance().getUserInfo(this.context, fragment.userIdx);
        // No call is placed when the popup shows the signed-in user's own profile.
        if (info != null && info.equals(UserManager.getInstance().getMyInfo())) {
            return;
        }

        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + info.getPhoneForDisplay(fragment.getActivity())));
        // ACTION_CALL dials straight away and needs CALL_PHONE. If that permission's check result
        // is not PERMISSION_GRANTED (0), the click does nothing, and no permission request is made
        // here.
        if (ActivityCompat.checkSelfPermission(this.context, "android.permission.CALL_PHONE") != 0) {
            return;
        }

        fragment.hostActivity.startActivity(intent);
    }
}
