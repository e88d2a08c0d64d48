/*
 * Callback that receives the two language codes confirmed in the language-select popup.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface LanguageSelectListener {
    void onLanguageSelected(String firstLang, String secondLang);
}
