package com.cyritro.smart.counseling.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 날짜 관리
 *
 */
public class DateUtil {
	/**
	 * 날짜 반환
	 *
	 * @param fmt 출력 형식
	 */
	public static String formatNow(String fmt) {
		// The current time is formatted in the default time zone and locale.
		Calendar c = Calendar.getInstance();
		Date today = c.getTime();

		// 출력 형식 설정
		SimpleDateFormat df = new SimpleDateFormat(fmt);
		return df.format(today);
	}

	/**
	 * 해당 날짜의 요일 정보 반환
	 *
	 * @param curDate yyyyMMdd
	 */
	public static String getWeekdayName(String curDate) {
		// 화(3) 수(4) 목(5) 금(6) 토(7) 일(1) 월(2)
		int year = Integer.parseInt(curDate.substring(0, 4));
		int month = Integer.parseInt(curDate.substring(4, 6));
		int day = Integer.parseInt(curDate.substring(6, 8));

		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, so month - 1 is passed.
		cal.set(year, month - 1, day);

		// DAY_OF_WEEK ranges from 1 (Sunday) to 7, matching weekdayNames, whose index 0 is unused.
		int dayNum = cal.get(Calendar.DAY_OF_WEEK);
		String dayName = KoreanTimeFormatter.weekdayNames[dayNum];
		return dayName;
	}
}
