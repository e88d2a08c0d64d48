package com.melrevik.wibeetalk.translation;

/**
 * 번역 언어 선택 결과를 전달받는 리스너
 */
public interface LanguageChosenListener {
	/**
	 * Gets the code of the language the user chose.
	 */
	public void onLanguageChosen(String languageCode);
}
