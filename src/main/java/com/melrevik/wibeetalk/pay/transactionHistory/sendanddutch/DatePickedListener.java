package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.text.SimpleDateFormat;

final class DatePickedListener implements DateSelectedListener {
    final PaySettingTransactionHistoryFragment fragment;
    final int pickerId;
    
	DatePickedListener(PaySettingTransactionHistoryFragment paysettingtransactionhistoryfragment, int i) {
	    fragment = paysettingtransactionhistoryfragment;
	    pickerId = i;
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        if (PaySettingTransactionHistoryFragment.access$49400(fragment)) return;
        if (fragment.getActivity() == null) return;
        
        // Builds a yyyyMMdd string so dates compare as numbers. For example, 2015, 4, 26 becomes
        // "20150526", since the month is zero-based.
        String pickedDate = String.valueOf(year) + String.format("%02d", Integer.valueOf(month + 1)) + String.format("%02d", Integer.valueOf(day));
        String today = (new SimpleDateFormat("yyyyMMdd")).format(Long.valueOf(PreferenceStore.getCurrentTime()));
        if (pickerId == PaySettingTransactionHistoryFragment.access$50700(fragment).getId()) {
            // Dates before 20150526 are rejected with the "can not be used" alert.
            if (Long.valueOf("20150526").compareTo(Long.valueOf(pickedDate)) > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity(), (byte)0);
                dialog.setContent(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_choosed_can_not_used), (String)null);
                dialog.show();
                return;
            } else if ((PaySettingTransactionHistoryFragment.access$52100(fragment) == null || Long.valueOf(PaySettingTransactionHistoryFragment.access$52100(fragment)).compareTo(Long.valueOf(pickedDate)) >= 0) && Long.valueOf(today).compareTo(Long.valueOf(pickedDate)) >= 0) {
                PaySettingTransactionHistoryFragment.access$46200(fragment, pickedDate);
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity(), (byte)0);
                dialog.setContent(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_reset_date), (String)null);
                dialog.show();
                return;
            }
        } else if (pickerId == PaySettingTransactionHistoryFragment.access$52400(fragment).getId()) {
            if (Long.valueOf("20150526").compareTo(Long.valueOf(pickedDate)) > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity(), (byte)0);
                dialog.setContent(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_choosed_can_not_used), (String)null);
                dialog.show();
                return;
            } else if ((PaySettingTransactionHistoryFragment.access$52600(fragment) == null || Long.valueOf(PaySettingTransactionHistoryFragment.access$52600(fragment)).compareTo(Long.valueOf(pickedDate)) <= 0) && Long.valueOf(today).compareTo(Long.valueOf(pickedDate)) >= 0) {
                PaySettingTransactionHistoryFragment.access$51800(fragment, pickedDate);
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity(), (byte)0);
                dialog.setContent(fragment.getString(R.string.wibeetalk_pay_alert_title_search_date), fragment.getString(R.string.wibeetalk_pay_alert_reset_date), (String)null);
                dialog.show();
                return;
            }
        }
        PaySettingTransactionHistoryFragment.access$52800(fragment);
    }

}
