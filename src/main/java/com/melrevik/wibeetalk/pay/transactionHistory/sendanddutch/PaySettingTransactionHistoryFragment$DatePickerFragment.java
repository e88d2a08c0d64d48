package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Date picker dialog that forwards the picked date to a DateSelectedListener; it opens on today's
 * date.
 */
public class PaySettingTransactionHistoryFragment$DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private DateSelectedListener listener;
    
    public final void setListener(DateSelectedListener dateselectedlistener) {
        listener = dateselectedlistener;
    }
    
    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        if (listener != null) {
            listener.onDateSet(i, j, k);
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.YEAR);
        int j = calendar.get(Calendar.MONTH);
        int k = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog), this, i, j, k);
        // On API 23 and below the picker is switched to calendar mode with spinners hidden; later
        // versions keep their default layout.
        if (Build.VERSION.SDK_INT <= 23) {
            dpd.getDatePicker().setCalendarViewShown(true);
            dpd.getDatePicker().setSpinnersShown(false);
            // getCalendarView can return null, so the styling is applied only when a calendar view
            // exists.
            if (dpd.getDatePicker().getCalendarView() != null) {
                dpd.getDatePicker().getCalendarView().setShowWeekNumber(false);
                dpd.getDatePicker().getCalendarView().setDateTextAppearance(android.R.style.TextAppearance_Medium);
            }
        }
        dpd.setTitle(null);
        
        // Runs only on API 16. It reads private fields by reflection, so any failure is swallowed
        // and the dialog is returned unstyled.
        if (Build.VERSION.SDK_INT == 16) {
            // Restyle the calendar's day cells through the hidden list view
            try {
                Object calendarView = dpd.getDatePicker().getCalendarView();
                Field f[] = calendarView.getClass().getDeclaredFields();
                for (Field field : f) {
            	    // If the calendar view holds a "mDelegate" field, the fields below are read
            	    // from that delegate instead of the view itself.
            	    if (field.getName().equals("mDelegate")) {
            		    field.setAccessible(true);
            		    calendarView = field.get(calendarView);
            		    break;
            	    }
                }
                Field mDateTextSizeField = calendarView.getClass().getDeclaredField("mDateTextSize");
                mDateTextSizeField.setAccessible(true);
                int mDateTextSize = (Integer) mDateTextSizeField.get(calendarView);
                Field mListViewField = calendarView.getClass().getDeclaredField("mListView");
                mListViewField.setAccessible(true);
                Object mListView = mListViewField.get(calendarView);        
                Method method = mListView.getClass().getMethod("setOnHierarchyChangeListener", ViewGroup.OnHierarchyChangeListener.class);
                method.setAccessible(true);
                // Each day cell added to the list view is restyled with the calendar's own date
                // text size.
                method.invoke(mListView, new DatePickerTextStyler(this, mDateTextSize));
            } catch (Exception e) {
            }
        }
        return dpd;
    }
}
