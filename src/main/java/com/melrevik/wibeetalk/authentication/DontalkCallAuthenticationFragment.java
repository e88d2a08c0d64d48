/*
 * Builds a phone-number entry screen for call authentication, with a country code selector, a
 * phone field, a call-language label and several buttons. The fragment is retained across activity
 * recreation, so its fields outlive its views. onCreateView looks up the views, and onViewCreated
 * attaches listener objects created at construction and restores the saved country, code and
 * number. When no number was saved, it tries to prefill the device's line number, formatted for
 * the selected country code. The static buildPhoneNumber joins a country code and a local number
 * into one digit string.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.text.runtime.core.common.shared.base.internal.impl.tools.strings.codec.data.util.lib.helpers.misc.extra.layer.inner.module.unit.parts.store.source.decode.StringDecoder;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;
import com.melrevik.wibeetalk.tools.CountryCodeSelector;
import com.melrevik.wibeetalk.tools.CustomProgressBar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;

public class DontalkCallAuthenticationFragment extends Fragment
{
    CallAuthCallback callHelper;

    View titleBackView;
    EditText phoneEdit;
    View phoneClearView;
    RelativeLayout languageSelectLayout;
    TextView languageText;
    TextView callRequestView;
    TextView subAccountLoginView;
    CustomProgressBar progressBar;

    /**
     * Index of the call language: setLanguageText maps 0, 1 and 2 to the Korean, English and
     * Chinese labels, and any other value leaves the label as it was.
     */
    int languageIndex = 0;
    CountryCodeSelector countrySelector;
    TextView countryText;

    TextView codeText;

    /**
     * Values written back into the views in onViewCreated; because the instance is retained, they
     * survive while the views are rebuilt.
     */
    String savedCountry = null;
    String savedCode = null;
    String savedPhoneNumber = null;

    /**
     * Becomes true in onDestroy, and nothing in this class sets it back.
     */
    boolean destroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Keeps this instance, and with it languageIndex and the saved fields, across activity
        // recreation; only the views are rebuilt through onCreateView and onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.dontalk_call_authentication_view, container, false);

        // View.setOnClickListener makes the view clickable even with a null listener, so taps on
        // the root are consumed instead of reaching views behind this fragment.
        rootView.setOnClickListener(null);

        ((TextView)rootView.findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_call_certi_title));
        titleBackView = rootView.findViewById(R.id.view_dontalk_title_bar_back);
        titleBackView.setVisibility(View.VISIBLE);
        phoneEdit = (EditText)rootView.findViewById(R.id.et_dontalk_call_authentication_view_phone_edit);
        phoneClearView = rootView.findViewById(R.id.view_dontalk_call_authentication_view_phone_clear);
        languageSelectLayout = (RelativeLayout)rootView.findViewById(R.id.rl_dontalk_call_authentication_view_language_select);
        callRequestView = (TextView)rootView.findViewById(R.id.tv_dontalk_call_authentication_view_call_request);
        languageText = (TextView)rootView.findViewById(R.id.tv_dontalk_call_authentication_view_language);
        subAccountLoginView = (TextView)rootView.findViewById(R.id.tv_dontalk_call_authentication_view_sub_account_login);

        countrySelector = (CountryCodeSelector) rootView.findViewById(R.id.hs_contry_selector);
        countryText = (TextView) rootView.findViewById(R.id.contry);
        codeText = (TextView) rootView.findViewById(R.id.code);

        // The request button starts disabled and drawn in the color parsed from the decoded
        // string; Color.parseColor throws IllegalArgumentException if the string is not a valid
        // color.
        callRequestView.setEnabled(false);
        callRequestView.setTextColor(Color.parseColor(StringDecoder.decode("\u4836Hro>t;,DSX0")));

        subAccountLoginView.setVisibility(View.VISIBLE);

        progressBar = (CustomProgressBar)rootView.findViewById(R.id.pb_dontalk_call_authentication_view_progressbar);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        destroyed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The listener objects were built when the fragment was constructed, so the same instances
        // are reattached each time the view is recreated.
        phoneEdit.addTextChangedListener(phoneTextWatcher);

        titleBackView.setOnClickListener(backClickListener);
        phoneClearView.setOnClickListener(clearClickListener);
        languageSelectLayout.setOnClickListener(languageClickListener);
        callRequestView.setOnClickListener(callRequestClickListener);
        subAccountLoginView.setOnClickListener(subAccountClickListener);

        // Both lists come from the selector's filters called with a null argument, and the labels
        // are refreshed before codeText is read below.
        ArrayList<CountryData> defaultList = countrySelector.filterAllCountries(null);
        ArrayList<CountryData> preferedList = countrySelector.filterPreferredCountries(null);
        countrySelector.setCountries(defaultList,preferedList);
        countrySelector.refreshCodeLabels();
        // A saved country and code are applied only when both are non-empty, and after the
        // refresh, so they are the last values set here.
        if(savedCountry != null && !savedCountry.isEmpty() && savedCode != null && !savedCode.isEmpty())
        {
            countryText.setText(savedCountry);
            codeText.setText(savedCode);
        }
        // A code shown with a leading zero gets a leading plus instead, e.g. "082" becomes "82"
        // after substring(1) and then "+82".
        if(codeText != null && codeText.getText() != null && codeText.getText().toString().startsWith("0",0))
        {
            String preCode = codeText.getText().toString();
            preCode= preCode.substring(1,codeText.getText().length());
            preCode = "+" + preCode;
            codeText.setText(preCode);
        }
        countrySelector.setListener(new CountrySelectListener(this));

        // A saved number takes priority over the device number, even when it is empty, since only
        // null falls through to the lookup.
        if(savedPhoneNumber != null)
        {
            phoneEdit.setText(savedPhoneNumber);
        }
        else
        {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String number;
            try
            {
                number = tm.getLine1Number();
            } catch(SecurityException e)
            {
                number = null;
            }

            // getLine1Number may return null or an empty string when the SIM does not expose a
            // number, and no number is read without the phone permission; the field is then left
            // unchanged.
            if (number != null && number.length() != 0)
            {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                String countryCode = codeText.getText().toString();
                // The decoded substring is removed so Integer.valueOf can parse what remains; if
                // non-digits are left, the NumberFormatException lands in the catch below and the
                // raw number is kept.
                countryCode = countryCode.replace(StringDecoder.decode("\u4b38%@A"), "");

                try
                {
                    // The numeric country code selects the region used to parse the line number,
                    // which is then rewritten in that region's national format.
                    String regionCode = phoneNumberUtil.getRegionCodeForCountryCode(Integer.valueOf(countryCode));
                    PhoneNumber phoneNumber = phoneNumberUtil.parse(number, regionCode);

                    number = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } catch(Exception ex)
                {
                    // keep the raw number when it cannot be formatted
                }

                // Separators are stripped whether or not formatting succeeded, e.g. "(02)
                // 123-4567" becomes "021234567".
                number = number.replace("-", "");
                number = number.replace(" ", "");
                number = number.replace("(", "");
                number = number.replace(")", "");
            }

            // Checked again because number is still null or empty when the branch above was
            // skipped.
            if (number != null && number.length() > 0)
                phoneEdit.setText(number);
        }
        // Applies the retained language choice to the freshly inflated label.
        setLanguageText(languageIndex);
    }

    final void setLanguageText(int index)
    {
        // Returns early when called before onCreateView has found the label.
        if(languageText == null)
            return;

        if(index == 0)
            languageText.setText(getString(R.string.dontalk_sign_up_call_language_korean));
        else if(index == 1)
            languageText.setText(getString(R.string.dontalk_sign_up_call_language_english));
        else if(index == 2)
            languageText.setText(getString(R.string.dontalk_sign_up_call_language_chinese));
    }

    final void hideKeyboard()
    {
        // The system service named by the decoded string is cast to InputMethodManager; the
        // keyboard is hidden through the phone field's window token, so phoneEdit must already be
        // set.
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(StringDecoder.decode("\u5626}fMIR?7Ige6me%-#"));
        inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    /**
     * Each listener receives this fragment at construction time, before any view exists, and is
     * attached in onViewCreated.
     */
    View.OnClickListener backClickListener = new CallAuthenticationBackClickListener(this);
    View.OnClickListener clearClickListener = new ClearTextClickListener(this);
    View.OnClickListener languageClickListener = new LanguageClickListener(this);
    View.OnClickListener callRequestClickListener = new PhoneConfirmClickListener(this);
    View.OnClickListener subAccountClickListener = new SubAccountLoginClickListener(this);

    TextWatcher phoneTextWatcher = new PhoneInputWatcher(this);

    // Joins a country code and a local number, dropping a leading '+' and a leading '0'.
    public static String buildPhoneNumber(String countryCode, String phoneNumber)
    {
        // Both arguments must be non-empty, since charAt(0) throws StringIndexOutOfBoundsException
        // on an empty string. Only one leading character is removed from each: ("+82",
        // "01012345678") gives "821012345678", and a number "0012" keeps one zero as "012".
        if (countryCode.charAt(0) == '+') {
            countryCode = countryCode.substring(1);
        }
        if (phoneNumber.charAt(0) == '0') {
            phoneNumber = phoneNumber.substring(1);
        }
        return countryCode + phoneNumber;
    }
}
