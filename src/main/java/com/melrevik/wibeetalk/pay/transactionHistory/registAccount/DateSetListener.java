/*
 * Checks a date picked for one of the fragment's two search-range fields and stores it only if it
 * passes. targetId says which field is meant: the editView id selects the start field and the
 * endDateLayout id selects the end field. The date is built as a yyyyMMdd string and compared as a
 * number with today's synced date, with the date three months earlier and with the other field's
 * value. A date outside that window shows one alert, a date after today or on the wrong side of
 * the other field shows another, and a valid date goes to fragment.setLabels.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch.DateSelectedListener;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateSetListener implements DateSelectedListener {

    /**
     * Supplies the two date fields, the strings, the activity for dialogs and the state flags
     * checked first.
     */
    final PaySettingMyAccountManagementFragment fragment;
    /**
     * View id compared against editView and endDateLayout to choose the field; any other id does
     * nothing.
     */
    final int targetId;

    DateSetListener(PaySettingMyAccountManagementFragment fragment, int target) {
        this.fragment = fragment;
        targetId = target;
    }

    @Override
    public final void onDateSet(int year, int month, int day0) {
        // The picker can call back after the fragment is gone; no dialog or label update may
        // happen then.
        if (fragment.destroyed) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        String selectedYear = String.valueOf(year);
        // The month comes zero-based and the day does not, so month 0 and day 5 become "01" and
        // "05".
        String selectedMonth = String.format("%02d", month + 1);
        String selectedDay = String.format("%02d", day0);
        // Fixed-width yyyyMMdd digits sort as numbers in the same order as the dates, which the
        // comparisons below depend on.
        String selectedDate = selectedYear + selectedMonth + selectedDay;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        PreferenceStore.getInstance();
        String stringCurrentDate = dateFormat.format(PreferenceStore.getSyncedTime());

        Calendar calCurrentDate = Calendar.getInstance();
        try {
            // Formatting and parsing again drops the time of day; text made with the same pattern
            // is not expected to fail to parse.
            calCurrentDate.setTime(new SimpleDateFormat("yyyyMMdd").parse(stringCurrentDate));
        } catch (ParseException e) {
        }
        // Earliest date that may be searched: three months before today.
        calCurrentDate.add(Calendar.MONTH, -3);

        // Calendar.add pins the day to the shorter month, so the 31st minus three months can
        // become the 30th.
        String reqSeedDate = new SimpleDateFormat("yyyyMMdd").format(calCurrentDate.getTime());

        String stringDate;

        if (targetId == fragment.editView.getId()) {
            stringDate = "0";
            // The end field is read so the start date can be checked against it.
            if (fragment.endDateText.getText() != null) {
                // Dots are removed so the shown text becomes the same yyyyMMdd digits as
                // selectedDate.
                stringDate = fragment.endDateText
                        .getText().toString().replace(".", "");
            }

            // Earlier than three months before today.
            if (Global.Long(reqSeedDate) > Global.Long(selectedDate)) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date),
                        fragment.getString(R.string.wibeetalk_pay_my_account_transaction_history_notice2),
                        (String) null);
                dialog.show();
            } else if (Global.Long(stringDate) < Global.Long(selectedDate)
                    || Global.Long(stringCurrentDate) < Global.Long(selectedDate)) {
                // The start date would fall after the end date or after today.
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date),
                        fragment.getString(R.string.wibeetalk_pay_alert_reset_date),
                        (String) null);
                dialog.show();
            } else {
                // Only the first argument carries the new start date.
                fragment.setLabels(selectedDate, null);
            }
        } else if (targetId == fragment.endDateLayout.getId()) {
            stringDate = "0";
            // The start field is read so the end date can be checked against it.
            if (fragment.primaryInput.getText() != null) {
                // Same dot removal for the start field's text.
                stringDate = fragment.primaryInput
                        .getText().toString().replace(".", "");
            }

            if (Global.Long(reqSeedDate) > Global.Long(selectedDate)) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date),
                        fragment.getString(R.string.wibeetalk_pay_my_account_transaction_history_notice2),
                        (String) null);
                dialog.show();
            } else if (Global.Long(stringDate) > Global.Long(selectedDate)
                    || Global.Long(stringCurrentDate) < Global.Long(selectedDate)) {
                // The end date would fall before the start date or after today.
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date),
                        fragment.getString(R.string.wibeetalk_pay_alert_reset_date),
                        (String) null);
                dialog.show();
            } else {
                // Only the second argument carries the new end date.
                fragment.setLabels(null, selectedDate);
            }
        }
    }
}
