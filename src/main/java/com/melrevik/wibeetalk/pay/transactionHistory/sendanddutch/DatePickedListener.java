/*
 * Validates a date chosen in a picker and stores it as the fragment's startDate or endDate,
 * depending on which button's id the listener was built with. Dates are kept as yyyyMMdd strings
 * and compared as numbers, so a later day is always the larger value. A rejected date shows an
 * alert and returns without changing either field. An accepted date, or a picker id that matches
 * neither button, ends in fragment.onDatePicked().
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.text.SimpleDateFormat;

final class DatePickedListener implements DateSelectedListener {
    final PaySettingTransactionHistoryFragment fragment;
    final int pickerId;
    
	DatePickedListener(PaySettingTransactionHistoryFragment fragment, int pickerId) {
	    this.fragment = fragment;
	    this.pickerId = pickerId;
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        if (PaySettingTransactionHistoryFragment.isDestroyed(fragment)) return;
        if (fragment.getActivity() == null) return;
        
        // The month arrives zero-based, hence the +1. Zero padding keeps eight digits, so year
        // 2016, month 0, day 5 gives 20160105, and numeric order matches calendar order.
        String pickedDate = String.valueOf(year) + String.format("%02d", Integer.valueOf(month + 1)) + String.format("%02d", Integer.valueOf(day));
        // Today's date, formatted the same way from PreferenceStore's current time in the default
        // time zone, is the upper bound for both fields.
        String today = (new SimpleDateFormat("yyyyMMdd")).format(Long.valueOf(PreferenceStore.getCurrentTime()));
        if (pickerId == fragment.startDateButton.getId()) {
            // Anything before the hard-coded earliest date is refused with its own message,
            // separate from the range error.
            if (Long.valueOf("20150526").compareTo(Long.valueOf(pickedDate)) > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_choosed_can_not_used), (String)null);
                dialog.show();
                return;
            } else if ((fragment.endDate == null || Long.valueOf(fragment.endDate).compareTo(Long.valueOf(pickedDate)) >= 0) && Long.valueOf(today).compareTo(Long.valueOf(pickedDate)) >= 0) {
                fragment.startDate = pickedDate;
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_reset_date), (String)null);
                dialog.show();
                return;
            }
        } else if (pickerId == fragment.endDateButton.getId()) {
            if (Long.valueOf("20150526").compareTo(Long.valueOf(pickedDate)) > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_choosed_can_not_used), (String)null);
                dialog.show();
                return;
            } else if ((fragment.startDate == null || Long.valueOf(fragment.startDate).compareTo(Long.valueOf(pickedDate)) <= 0) && Long.valueOf(today).compareTo(Long.valueOf(pickedDate)) >= 0) {
                fragment.endDate = pickedDate;
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_reset_date), (String)null);
                dialog.show();
                return;
            }
        }
        fragment.onDatePicked();
    }

}
