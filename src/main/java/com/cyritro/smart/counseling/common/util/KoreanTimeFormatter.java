/*
 * Turns a yyyyMMddHHmmss timestamp into a Korean AM/PM time, using the current time when the input
 * is null or empty.
 */
package com.cyritro.smart.counseling.common.util;

/**
 * 오전/오후 형식의 시각 표기를 만든다.
 */
public class KoreanTimeFormatter {

	/**
	 * 요일정보
	 */
	static String[] weekdayNames = {null, "일", "월", "화", "수", "목", "금", "토"};

	/**
	 * 오전/오후 형식의 시각 문자열을 반환한다.
	 *
	 * @param dt 날짜 (yyyyMMddHHmmss)
	 */
	public static String formatKoreanTime(String dt) {

		if (dt == null || "".equals(dt)) {
			dt = DateUtil.formatNow("yyyyMMddHHmmss").trim();
		}

		// The hour is read from characters 8–9, and input shorter than 12 characters throws.
		int nHour = Integer.valueOf(dt.substring(8, 10));
		String dKoreanTime = "";
		if (nHour <= 11) {
			dKoreanTime = "오전 " + nHour;
		} else if (nHour == 12) {
			dKoreanTime = "오후 " + nHour;
		} else if (nHour < 13 && nHour > 23) {
			if (nHour == 24 || nHour == 0) {
				dKoreanTime = "오전 " + 0;
			}
		} else {
			// Hours 13–23 drop 12, so hour 15 with minutes 05 gives "오후 3:05".
			dKoreanTime = "오후 " + (nHour - 12);
		}

		dKoreanTime = dKoreanTime + ":" + dt.substring(10, 12);

		return dKoreanTime;
	}
}
