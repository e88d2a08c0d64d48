/*
 * When a country is picked in the selector, reads the CountryData at that position from the
 * selector's adapter. It writes the country's name into one of the activity's text views and its
 * code, prefixed with "+", into the other.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.domains.CountryData;
import com.melrevik.wibeetalk.tools.OnCountrySelectListener;

final class SignUpCountrySelectListener implements OnCountrySelectListener {

    final DontalkSignUpActivity activity;

    SignUpCountrySelectListener(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onCountrySelected(int position)
    {
        this.activity.countryText.setText(((CountryData)this.activity.countryCodeSelector.getAdapter().getItem(position)).getCountryName());
        // Example: an item whose getCountryCode returns "44" is shown as "+44".
        this.activity.codeText.setText("+" + ((CountryData)this.activity.countryCodeSelector.getAdapter().getItem(position)).getCountryCode());
    }
}
