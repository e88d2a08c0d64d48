/*
 * Keeps one shared CountryDataLoader in a static field, created when this class is first
 * initialized.
 */
package com.melrevik.wibeetalk.tools;

final class CountryDataHolder {
    static final CountryDataLoader loader = new CountryDataLoader(); 
}
