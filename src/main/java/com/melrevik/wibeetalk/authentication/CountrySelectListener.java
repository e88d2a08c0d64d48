/*
 * When a country is picked in the selector, looks up that CountryData in the selector's adapter by
 * index. It shows the country's name and its dialing code prefixed with a plus sign.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.domains.CountryData;
import com.melrevik.wibeetalk.tools.OnCountrySelectListener;

final class CountrySelectListener implements OnCountrySelectListener {
    final DontalkCallAuthenticationFragment fragment;

    CountrySelectListener(DontalkCallAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountrySelected(int countryIndex) {
        this.fragment.countryText.setText(((CountryData) this.fragment.countrySelector.getAdapter().getItem(countryIndex)).getCountryName());
        // For example, a country code of 82 is shown as +82.
        this.fragment.codeText.setText("+" + ((CountryData) this.fragment.countrySelector.getAdapter().getItem(countryIndex)).getCountryCode());
    }
}
