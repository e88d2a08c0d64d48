/*
 * Lets the user pick a date and time, held in separate fields with a full year and a month from 1
 * to 12, starting one minute after now. Click listeners for the date and time labels receive this
 * activity and the OK button, and updateDateText and updateTimeText re-render the labels from the
 * fields. isValidCapsuleDate accepts a moment no earlier than the minute after now and a day no
 * later than the same calendar date one year ahead. showInvalidDateToast reuses a single Toast,
 * and resetToMinimumDate restores the fields to one minute after now.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CapsuleTimeSettingActivity extends BaseFragmentActivity {

	/**
	 * Full year, e.g. 2000 rather than 100; month is 1 to 12, unlike java.util.Date.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	
	TextView dateText;
	TextView timeText;
	
	/**
	 * Created on the first call to showInvalidDateToast and reused after that.
	 */
	Toast toast;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dontalk_capsule_time_set_detail);
		((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_capsule_detail_title));
		
		
		
		TextView save = (TextView)findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		save.setVisibility(View.VISIBLE);
		save.setText(getString(R.string.ok));
	    save.setEnabled(true);
	    save.setOnClickListener(new CapsuleTimeOkClickListener(this));
	    
	    
	    
		View back = findViewById(R.id.view_dontalk_title_bar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new CapsuleTimeCancelClickListener(this));
        
		dateText = (TextView)findViewById(R.id.tv_dontalk_capsule_time_set_detail_date);
		dateText.setOnClickListener(new CapsuleDateClickListener(this, save));
		
		timeText = (TextView)findViewById(R.id.tv_dontalk_capsule_time_set_detail_time);
		timeText.setOnClickListener(new CapsuleTimePickerClickListener(this, save));
		
		// 初期値は現在時刻の1分後
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, 1);
		
		Date nowTime = c.getTime();
		// Date getters count years from 1900 and months from 0, so both are shifted here to match
		// the fields.
		year  = nowTime.getYear() + 1900;
		month = nowTime.getMonth() + 1;
		day  = nowTime.getDate();
		
		hour = nowTime.getHours();
		minute = nowTime.getMinutes();
		
		updateDateText();
		updateTimeText();
	}

	/**
	 * The minimum is compared with the full requested minute, but the maximum only with the
	 * requested day at midnight, so any time on the last allowed day passes.
	 */
	final boolean isValidCapsuleDate(int yearInput, int monthInput, int dayInput, int hourInput, int minuteInput)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			sb.append("isCaplsule_invalid_date_after mYear ").append(year)
			.append(" mMonth ").append(month)
			.append(" mDay ").append(day)
			.append(" mHour ").append(hour)
			.append(" mMinute ").append(minute);
			sb = new StringBuilder();
			// The year is raised by one while month and day stay the same; the lenient parser
			// turns a day that does not exist in that year into a day of the next month.
			Date nowTime = Calendar.getInstance().getTime();
			Date afterOneMonth = parseDate(nowTime.getYear()+1900 + 1, nowTime.getMonth()+1, nowTime.getDate());
			
			sb.append("isCaplsule_invalid_date_after maxDate mYear ").append(afterOneMonth.getYear())
			.append(" mMonth ").append(afterOneMonth.getMonth())
			.append(" mDay ").append(afterOneMonth.getDate())
			.append(" mHour ").append(afterOneMonth.getHours())
			.append(" mMinute ").append(afterOneMonth.getMinutes());
			
			sb = new StringBuilder();
			// Seconds are dropped, e.g. now 10:30:45 gives 10:31:00, so choosing 10:31 passes and
			// 10:30 fails.
			Date aHroutsLater = plusOneMinute(nowTime);
			sb.append("isCaplsule_invalid_date_after minDate mYear ").append(aHroutsLater.getYear())
			.append(" mMonth ").append(aHroutsLater.getMonth())
			.append(" mDay ").append(aHroutsLater.getDate())
			.append(" mHour ").append(aHroutsLater.getHours())
			.append(" mMinute ").append(aHroutsLater.getMinutes());
			
			sb = new StringBuilder();
			// A failed parse leaves null here, which throws on the getters just below; the catch
			// then turns that into false.
			Date nowTimeDate_requst_5 = parseDateTime(yearInput, monthInput, dayInput, hourInput, minuteInput);
			sb.append("isCaplsule_invalid_date_after nowTimeDate_requst_5 mYear ").append(nowTimeDate_requst_5.getYear())
			.append(" mMonth ").append(nowTimeDate_requst_5.getMonth())
			.append(" mDay ").append(nowTimeDate_requst_5.getDate())
			.append(" mHour ").append(nowTimeDate_requst_5.getHours())
			.append(" mMinute ").append(nowTimeDate_requst_5.getMinutes());
			
			sb = new StringBuilder();
			Date nowTimeDate_requst_3 = parseDate(yearInput, monthInput, dayInput);
			sb.append("isCaplsule_invalid_date_after nowTimeDate_requst_3 mYear ").append(nowTimeDate_requst_3.getYear())
			.append(" mMonth ").append(nowTimeDate_requst_3.getMonth())
			.append(" mDay ").append(nowTimeDate_requst_3.getDate())
			.append(" mHour ").append(nowTimeDate_requst_3.getHours())
			.append(" mMinute ").append(nowTimeDate_requst_3.getMinutes());
			
			
			sb = new StringBuilder();
			sb.append("isCaplsule_invalid_date_after maxDate ").append(afterOneMonth.getTime());			
			sb = new StringBuilder();
			sb.append("isCaplsule_invalid_date_after nowTimeDate_requst_3 ").append(nowTimeDate_requst_3.getTime());
			sb = new StringBuilder();
			sb.append("isCaplsule_invalid_date_after minDate ").append(aHroutsLater.getTime());			
			sb = new StringBuilder();
			sb.append("isCaplsule_invalid_date_after nowTimeDate_requst_5 ").append(nowTimeDate_requst_5.getTime());			
			
			
			if(afterOneMonth == null || aHroutsLater == null || nowTimeDate_requst_5 == null)
			{
				return false;
			}
			
			if(aHroutsLater.getTime() <= nowTimeDate_requst_5.getTime() && afterOneMonth.getTime() >= nowTimeDate_requst_3.getTime())
			{
				return true;
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Adds the minute as a number, so minute 59 becomes 60 and the lenient parser rolls it into
	 * the next hour; seconds and milliseconds are lost.
	 */
	static Date plusOneMinute(Date input)
	{
		return parseDateTime(input.getYear()  + 1900, input.getMonth()  + 1, input.getDate(), input.getHours(), input.getMinutes() + 1);
	}
	
	/**
	 * Formats the parts into a fixed-width string and parses it in the default time zone;
	 * out-of-range parts such as month 13 roll over instead of failing, and a parse error returns
	 * null.
	 */
	private static Date parseDateTime(int year, int month, int day, int hour, int minute) {
		String text = String.format("%04d%02d%02d%02d%02d", 
				year,
				month,
				day,
				hour,
				minute);
		
		Date datetime = null;
		try {
		  datetime = new SimpleDateFormat("yyyyMMddHHmm").parse(text);
		}
		catch(ParseException ex) {

		  ex.printStackTrace();
		}
		return datetime;
	}
	
	/**
	 * Same as parseDateTime, but the result is midnight at the start of that day.
	 */
	private static Date parseDate(int year, int month, int day) {
		String text = String.format("%04d%02d%02d", 
				year,
				month,
				day);
		
		Date dayDate = null;
		try {
			dayDate = new SimpleDateFormat("yyyyMMdd").parse(text);
		}
		catch(ParseException ex) {

		  ex.printStackTrace();
		}
		return dayDate;
	}
	
	/**
	 * Renders the date label from the current fields; if parsing fails, null is passed to
	 * GeneralUtils.formatDate.
	 */
	final void updateDateText() {
		
		String datetimeStr = String.format("%04d%02d%02d%02d%02d", 
				year,
				month,
				day,
				hour,
				minute);
		
		SimpleDateFormat format
		  = new SimpleDateFormat("yyyyMMddHHmm");
		Date datetime = null;
		try {
		  datetime = format.parse(datetimeStr);
		}
		catch(ParseException ex) {

		  ex.printStackTrace();
		}
		
		String formatted  = GeneralUtils.formatDate(this, datetime, 2);
		
		dateText.setText(formatted);		
	}
	
	/**
	 * Same as updateDateText, but renders the time label with GeneralUtils.formatTime.
	 */
	final void updateTimeText() {
		
		String datetimeStr = String.format("%04d%02d%02d%02d%02d", 
				year,
				month,
				day,
				hour,
				minute);
		
		SimpleDateFormat format
		  = new SimpleDateFormat("yyyyMMddHHmm");
		Date datetime = null;
		try {
		  datetime = format.parse(datetimeStr);
		}
		catch(ParseException ex) {
		  ex.printStackTrace();
		}
		
		String formatted  = GeneralUtils.formatTime(this, datetime, 1);
		
		timeText.setText(formatted);		
	}

	/**
	 * The first call creates the Toast; later calls only reset its text before showing it.
	 */
	static void showInvalidDateToast(CapsuleTimeSettingActivity activity) {
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity,
					activity.getResources().getString(R.string.dontalk_capsule_invalid_date_after), Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(activity.getResources().getString(R.string.dontalk_capsule_invalid_date_after));
		}
		activity.toast.show();
	}

	// 現在時刻の1分後に戻す
	static void resetToMinimumDate(CapsuleTimeSettingActivity activity) {
		// Seconds are dropped, as in plusOneMinute, and both labels are redrawn afterwards.
		Date minDate = plusOneMinute(Calendar.getInstance().getTime());
		activity.year = minDate.getYear() + 1900;
		activity.month = minDate.getMonth() + 1;
		activity.day = minDate.getDate();
		activity.hour = minDate.getHours();
		activity.minute = minDate.getMinutes();
		activity.updateDateText();
		activity.updateTimeText();
	}
	
}
