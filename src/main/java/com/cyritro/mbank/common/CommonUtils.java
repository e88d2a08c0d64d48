package com.cyritro.mbank.common;

import stringdecoder.StringDecoder;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CommonUtils {
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density; //디스플레이 밀도 값
		// The cast truncates, so 10 dp at density 2.75 gives 27 px, not 28.
		int value = (int )(dp * scale);

		return value;
	}

	public static String currentDateTime() {
		Timestamp currentTimestamp = new Timestamp(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("\u591fkAVUFwk;~@"), Locale.KOREAN);
		return dateFormat.format(currentTimestamp);
	}

	public static String formatNumber(long value) {
		DecimalFormat formatter = new DecimalFormat(StringDecoder.decode("\u4426j[#b=B9fe=#hiTnp:j6:&")); 
		return formatter.format(value); 
	}

	public static void showKeyboard(Context context, EditText editText) {
		// Focus comes first so the keyboard has a view to attach to; SHOW_IMPLICIT lets the system
		// decline.
		editText.requestFocus();

		InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecoder.decode("\u5714ShoVqJ:jI9g]Z?n5"));
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	public static void searchContacts(Context context, String keyword, ContactSearchListener callback) {
		// Returns at once; the result arrives later through callback.
		new ContactSearchTask(context, callback).execute(keyword);
	}
}
