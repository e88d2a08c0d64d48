/*
 * Checks the typed phone number and asks the user to confirm it before authentication goes on. The
 * input is parsed against the region for the selected dial code. The dial code and the parsed
 * national number, or the raw input if parsing yields nothing, are shown in larger red text above
 * a confirmation message. Confirmation goes to PhoneConfirmPopupListener; empty input only shows
 * an error toast.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.CountryCodeSelector;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

final class PhoneConfirmClickListener implements View.OnClickListener {
   final DontalkCallAuthenticationFragment fragment;

   PhoneConfirmClickListener(DontalkCallAuthenticationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      if(Global.canClick()) {
         this.fragment.hideKeyboard();
         String phone = this.fragment.phoneEdit.getText().toString();
         String code = fragment.codeText.getText().toString();
         // These checks reduce to a non-empty input; an empty field falls through to the error
         // toast.
         if(phone != null && !phone.equals("") && phone.length() > 0) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber number = null;
            boolean hasUtil;
            if(phoneUtil != null) {
               hasUtil = true;
            } else {
               hasUtil = false;
            }

            if(hasUtil) {
               try {
                  // Parsing runs only when a country selector exists; otherwise number stays null
                  // and the raw input is shown.
                  if(this.fragment.countrySelector != null) {
                     number = phoneUtil.parse(phone, CountryCodeSelector.getRegionForDialCode(code));
                  }
               } catch (NumberParseException e) {
                  e.printStackTrace();
                  number = null;
               }
            }

            String nationalNumber;
            // A national number of zero counts as missing; a parsed number drops formatting such
            // as dashes and spaces.
            if(number != null && number.getNationalNumber() > 0L) {
               nationalNumber = String.valueOf(number.getNationalNumber());
            } else {
               nationalNumber = null;
            }

            // Show the parsed national number when available, else the raw input
            if(nationalNumber != null && !nationalNumber.isEmpty()) {
               phone = nationalNumber;
            }

            // With codeText "+1" and number 5551234567, the line is "+1 5551234567", 13
            // characters, which is the span end used below.
            phone = code + " " + phone;
            SpannableStringBuilder message = new SpannableStringBuilder(phone + "\n\n" + this.fragment.getString(R.string.dontalk_call_certi_phone_number_confirm_message));
            // Both spans cover only the number line, not the message below it.
            message.setSpan(new ForegroundColorSpan(Color.parseColor("#e74a4a")), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new AbsoluteSizeSpan(Global.getPixels(this.fragment.getActivity(), 21.0F)), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CustomAlertDialog popup = new CustomAlertDialog(this.fragment.getActivity());
            popup.showSpannableMessage(message, new PhoneConfirmPopupListener(this, popup));
            popup.show();
         } else {
            Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getString(R.string.signup_main_layout9_input_error1), Toast.LENGTH_LONG).show();
         }

      }
   }
}
