package com.melrevik.wibeetalk.domains;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A maintenance window of the service: from startTime to endTime (yyyyMMddHHmmss, Korean time),
 * with the message shown meanwhile.
 */
public class InspectionTimeItem {
	private String startTime;
	private String endTime;
	private String msg;

	public String getMsg() {
		return msg;
	}

	/** Whether the time (ms since 1970) falls inside the window; a window that can't be read holds none. */
	public boolean contains(long time) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
		f.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
		try {
			return startTime != null && endTime != null && f.parse(startTime).getTime() <= time && time < f.parse(endTime).getTime();
		} catch (ParseException e) {
			return false;
		}
	}
}
