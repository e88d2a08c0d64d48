package com.melrevik.wibeetalk.tools;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the system soft keyboard for a field (the pay screens hide their secure keypads first).
 */
public final class ItemUtils {
	private ItemUtils() {
	}

	public static void showKeypad(Activity activity, EditText edit) {
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
