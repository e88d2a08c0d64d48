package com.melrevik.wibeetalk.tools;

/**
 * Receives the list position that CountryCodeDialog reports when a country row is tapped.
 */
public interface OnCountrySelectListener {
    void onCountrySelected(int index);
}
