/*
 * Holds one translation result (source language, target language and translated text), built
 * either through setters or from a parsed key-value map. The static contains check tells whether a
 * language code is in the fixed list of supported codes, matched exactly and case-sensitively, so
 * "KO" or null gives false.
 */
package com.melrevik.wibeetalk.domains;

import java.io.Serializable;
import java.util.Map;

public class TranslateInfo implements Serializable {

	private static final long serialVersionUID = 347351541886618485L;
	/**
	 * Marker values a caller can place in a language field; nothing in this class reads them.
	 */
	public static final String DEVICE_LANG = "device_lang";
	public static final String NO_TRANSLATE = "no_translate";
	// 언어설정 종류(영어,한국어,중국어,베트남어, 포루투칼어, 러시아어, 일본어, 벵골어 등..)
	private static String[] languages = { "ko", "en", "zh", "in", "vi", "km", "pt", "ru", "ja", "bn", "de", "es",
			"it", "th", "tr", "fr" };
	// 언어설정 종류의 따른 구분
	public final static String KO = "ko";
	public final static String EN = "en";
	public final static String ZH_RCN = "zh";
	public final static String IN = "in";
	public final static String VI = "vi";
	public final static String KM = "km";
	public final static String PT = "pt";
	public final static String RU = "ru";
	public final static String JA = "ja";
	public final static String BN = "bn";
	public final static String DE = "de"; // 독일어
	public final static String ES = "es"; // 스페인어
	public final static String IT = "it"; // 이탈리아어
	public final static String TH = "th"; // 태국어
	public final static String TR = "tr"; // 터키어
	public final static String FR = "fr"; // 프랑스어

	private String sourceLang;
	private String targetLang;
	private String translated;

	/**
	 * Lets the object be built empty and filled through the setters, beside the map constructor.
	 */
	public TranslateInfo() {
	}

	/**
	 * Linear scan over the supported codes that calls equals on each list entry, so a null
	 * argument simply returns false.
	 */
	public static boolean contains(final String lang) {
		for (final String language : languages) {
			if (language.equals(lang)) {
				return true;
			}
		}
		return false;
	}

	public String getSourceLang() {
		return sourceLang;
	}

	public void setSourceLang(final String sourceLang) {
		this.sourceLang = sourceLang;
	}

	public String getTargetLang() {
		return targetLang;
	}

	public void setTargetLang(final String targetLang) {
		this.targetLang = targetLang;
	}

	public String getTranslated() {
		return translated;
	}

	public void setTranslated(final String translated) {
		this.translated = translated;
	}

	/**
	 * Copies a key only when it is present and non-null, so absent keys leave the field null and a
	 * null map yields an empty object. Values become text through toString, so a number arrives as
	 * its string form.
	 */
	public TranslateInfo(final Map<String, Object> jsonObject) {

		if (jsonObject == null) {
			return;
		}

		if (jsonObject.containsKey("sourceLang") && jsonObject.get("sourceLang") != null) {
			sourceLang = jsonObject.get("sourceLang").toString();
		}

		if (jsonObject.containsKey("lang") && jsonObject.get("lang") != null) {
			targetLang = jsonObject.get("lang").toString();
		}
		// 번역 대상 언어 ("lang"보다 우선)
		if (jsonObject.containsKey("targetLang") && jsonObject.get("targetLang") != null) {
			// Runs after the lang step, so a map holding both lang "en" and targetLang "ja" ends
			// with targetLang set to "ja".
			targetLang = jsonObject.get("targetLang").toString();
		}
		// 번역된 메세지
		if (jsonObject.containsKey("translated") && jsonObject.get("translated") != null) {
			translated = jsonObject.get("translated").toString();
		}
	}

}
