package com.melrevik.wibeetalk.authentication;

import android.text.SpannableStringBuilder;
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

/**
 * Click handler that asks the user to confirm the entered phone number before the call
 * authentication request is sent.
 */
final class SignUpPhoneConfirmClickListener implements View.OnClickListener
{
    final DontalkSignUpActivity activity;

    SignUpPhoneConfirmClickListener(DontalkSignUpActivity paramDontalkSignUpActivity)
    {
        activity = paramDontalkSignUpActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Global.canClick() gates every click handler here, so a blocked click does nothing at
        // all: no keyboard change and no dialog.
        if (!Global.canClick())
            return;
        activity.hideKeyboard();
        String str1 = activity.phoneEditText.getText().toString();
        String str2 = activity.codeText.getText().toString();
        // An empty number stops here with a long toast (Toast duration 1 is LENGTH_LONG), and no
        // confirmation dialog opens.
        if ((str1 == null) || (str1.equals("")) || (str1.length() <= 0))
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.signup_main_layout9_input_error1), 1).show();
            return;
        }
        // Stays null when the selector is missing or parsing fails, and then the raw input is
        // shown instead.
        Phonenumber.PhoneNumber localPhoneNumber = null;
        PhoneNumberUtil localPhoneNumberUtil = PhoneNumberUtil.getInstance();
        if (localPhoneNumberUtil != null)
        {
            try
            {
                if (activity.countryCodeSelector != null)
                {
                    // The region comes from the dial code text, so "+82" with "01012345678" is
                    // parsed against that code's region.
                    String str4 = CountryCodeSelector.getRegionForDialCode(str2);
                    localPhoneNumber = localPhoneNumberUtil.parse(str1, str4);
                }
            }
            catch (NumberParseException localNumberParseException)
            {
                localNumberParseException.printStackTrace();
                localPhoneNumber = null;
            }
        }
        String str5 = null;
        // A national number of 0 is treated as unparsed. For example, "010 1234 5678" under region
        // KR gives national number 1012345678, dropping the leading zero.
        if ((localPhoneNumber != null) && (localPhoneNumber.getNationalNumber() > 0L))
            str5 = String.valueOf(localPhoneNumber.getNationalNumber());
        // Show the parsed national number when available, otherwise the raw input
        String str3 = str2 + " " + (((str5 != null) && (!str5.isEmpty())) ? str5 : str1);
        // The number line and the prompt are joined with a blank line, and only the first
        // str3.length() characters get styled.
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(str3 + "\n\n" + activity.getString(R.string.auth_phone_number_confirm_popup_text));
        // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text appended right after the number would take
        // on the number's color and size.
        localSpannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.wibee_font_color)), 0, str3.length(), 33);
        // The size is 21 converted through Global.getPixels, so it scales with screen density.
        localSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(Global.getPixels(activity, 21.0F)), 0, str3.length(), 33);
        CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(activity, (byte) 0);
        // The callback holds this listener and the dialog so it can dismiss the dialog and reach
        // the activity after the user confirms.
        localCustomAlertDialog.showSpannableMessage(localSpannableStringBuilder, new PhoneConfirmCallback(this, localCustomAlertDialog));
        localCustomAlertDialog.show();
    }
}
