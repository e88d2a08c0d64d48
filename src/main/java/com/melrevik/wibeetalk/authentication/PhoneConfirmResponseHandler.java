/*
 * Handles the server reply to the phone confirmation. If a successful reply has ret true and no
 * user info, the sign-up terms screen opens. If it has user info, that info is stored and a result
 * goes out through the call fragment's callHelper. Any other reply with a message shows it in a
 * popup when notiType is "popUp", or in a toast otherwise; the two failure paths use separate
 * dismiss listeners.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhoneConfirmResponseHandler implements ApiResponseCallback {
   final PhoneConfirmPopupListener phoneConfirm;

   PhoneConfirmResponseHandler(PhoneConfirmPopupListener phoneConfirm) {
      this.phoneConfirm = phoneConfirm;
   }

   @Override
   public final void onResponse(boolean success, DontalkAPIResponse response) {
      // The fragment is reached through the popup listener and its click listener, and nothing
      // runs once it is destroyed.
      if(!this.phoneConfirm.clickListener.fragment.destroyed) {
         this.phoneConfirm.clickListener.fragment.progressBar.setVisibility(View.GONE);
         if(success) {
            if(response != null && response.ret != null && response.ret.booleanValue()) {
               // Without user info the flow goes to the terms screen, and agreeing there leads
               // through AuthFragmentNavCallback to DontalkAuthenticationFragment.
               if(response.myUserInfo == null) {
                  DontalkCallAuthenticationFragment callFragment = this.phoneConfirm.clickListener.fragment;
                  DontalkSignUpTermsFragment termsFragment = new DontalkSignUpTermsFragment();
                  termsFragment.callback = new AuthFragmentNavCallback(callFragment);
                  // The transaction is added to the back stack under the same tag.
                  callFragment.getFragmentManager().beginTransaction().add(android.R.id.content, termsFragment, "DontalkSignUpTermsFragment").addToBackStack("DontalkSignUpTermsFragment").commitAllowingStateLoss();
               } else {
                  UserManager.getInstance().updateUserInfo(this.phoneConfirm.clickListener.fragment.getActivity(), response, false);
                  if(this.phoneConfirm.clickListener.fragment.callHelper != null) {
                     // onResult gets null ids, action 0 and -1 for hasWibeeTalkAccount, the same
                     // values SubAccountLoginCallback sends.
                     this.phoneConfirm.clickListener.fragment.callHelper.onResult(null, null, 0, -1);
                  }
               }
            } else if(response != null && response.msg != null && !response.msg.isEmpty()) {
               if("popUp".equals(response.notiType)) {
                  CustomAlertDialog popup = new CustomAlertDialog(this.phoneConfirm.clickListener.fragment.getActivity());
                  popup.setMessageWithButtons(response.msg, null, null);
                  // A successful call with ret not true uses ErrorPopupDismissListener, while a
                  // failed call below uses NoticePopupDismissListener.
                  popup.setOnDismissListener(new ErrorPopupDismissListener(this));
                  popup.show();
               } else {
                  Toast.makeText(this.phoneConfirm.clickListener.fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
               }
            }
         } else if(response != null && response.msg != null && !response.msg.isEmpty()) {
            if("popUp".equals(response.notiType)) {
               CustomAlertDialog popup = new CustomAlertDialog(this.phoneConfirm.clickListener.fragment.getActivity());
               popup.setMessageWithButtons(response.msg, null, null);
               popup.setOnDismissListener(new NoticePopupDismissListener(this));
               popup.show();
            } else {
               Toast.makeText(this.phoneConfirm.clickListener.fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            }
         }

      }
   }
}
