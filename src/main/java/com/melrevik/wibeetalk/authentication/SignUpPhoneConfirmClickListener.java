/*
 * Checks the entered phone number and asks the user to confirm it before call authentication is
 * sent. An empty field shows a toast and stops there. Otherwise the number is parsed with
 * libphonenumber for the region of the selected dial code. The popup then shows the dial code
 * followed by the parsed national number, or by the raw input if parsing gave nothing. Confirming
 * the popup hands control to PhoneConfirmCallback.
 */
package com.melrevik.wibeetalk.authentication;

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

final class SignUpPhoneConfirmClickListener implements View.OnClickListener
{
    final DontalkSignUpActivity activity;

    SignUpPhoneConfirmClickListener(DontalkSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // When Global.canClick() reports false, the handler ends before the keyboard is hidden.
        if (!Global.canClick())
            return;
        activity.hideKeyboard();
        String phone = activity.phoneEditText.getText().toString();
        String code = activity.codeText.getText().toString();
        // An empty phone field shows the input-error toast and no popup.
        if ((phone == null) || (phone.equals("")) || (phone.length() <= 0))
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.signup_main_layout9_input_error1), Toast.LENGTH_LONG).show();
            return;
        }
        Phonenumber.PhoneNumber number = null;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (phoneUtil != null)
        {
            try
            {
                // Parsing happens only when the activity has a country code selector; otherwise
                // number stays null and the raw input is shown.
                if (activity.countryCodeSelector != null)
                {
                    number = phoneUtil.parse(phone, CountryCodeSelector.getRegionForDialCode(code));
                }
            }
            catch (NumberParseException e)
            {
                // A parse failure is logged and treated as no result, so the popup falls back to
                // the raw input.
                e.printStackTrace();
                number = null;
            }
        }
        // For example, with code '+44' and input '020 7946 0000' parsed for GB, the national
        // number is 2079460000 and the first line reads '+44 2079460000'.
        String nationalNumber = null;
        // A national number of zero counts as missing.
        if ((number != null) && (number.getNationalNumber() > 0L))
            nationalNumber = String.valueOf(number.getNationalNumber());
        // Show the parsed national number when available, otherwise the raw input
        String numberLine = code + " " + (((nationalNumber != null) && (!nationalNumber.isEmpty())) ? nationalNumber : phone);
        // The number line and the prompt are joined with a blank line, and only the first
        // numberLine.length() characters get styled.
        SpannableStringBuilder message = new SpannableStringBuilder(numberLine + "\n\n" + activity.getString(R.string.auth_phone_number_confirm_popup_text));
        // Text inserted right after the number does not take on the number's color and size.
        message.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.wibee_font_color)), 0, numberLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size 21 is converted by Global.getPixels, because AbsoluteSizeSpan with an int takes
        // pixels.
        message.setSpan(new AbsoluteSizeSpan(Global.getPixels(activity, 21.0F)), 0, numberLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CustomAlertDialog popup = new CustomAlertDialog(activity);
        // PhoneConfirmCallback gets this listener, so it can reach the activity, and the popup, so
        // it can dismiss it.
        popup.showSpannableMessage(message, new PhoneConfirmCallback(this, popup));
        popup.show();
    }
}
