/*
 * Hierarchy listener that, for each child added to the ViewGroup it is registered on, looks up a
 * field named mMonthNumDrawPaint declared on the child's own class and applies the stored textSize
 * and a FILL style to the object in it; removing a child does nothing.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class DatePickerTextStyler
    implements android.view.ViewGroup.OnHierarchyChangeListener
{

    DatePickerTextStyler(PaySettingTransactionHistoryFragment.DatePickerFragment fragment, int textSize)
    {
        this.fragment = fragment;
        this.textSize = textSize;
    }

    @Override
    public final void onChildViewAdded(View parent, View child)
    {
        // Restyles the private month number paint of the added calendar view via reflection
        try
        {
            // getDeclaredFields lists only the fields of the child's concrete class, so a field
            // inherited from a superclass is never matched.
            Field fields[] = child.getClass().getDeclaredFields();
            int i = fields.length;
            int j = 0;
            while(j < i)
            {
                Field field = fields[j];
                if(field.getName().equals("mMonthNumDrawPaint"))
                {
                    field.setAccessible(true);
                    Object obj = field.get(child);
                    // getDeclaredMethod searches only the exact runtime class. A null field value
                    // or a missing method throws, and the catch below swallows it.
                    Method method = obj.getClass().getDeclaredMethod("setTextSize", new Class[] {
                        Float.TYPE
                    });
                    method.setAccessible(true);
                    // The int textSize is boxed as a Float, so a value of 14 is passed as 14.0f.
                    method.invoke(obj, new Object[] {
                        Float.valueOf(textSize)
                    });
                    Method method1 = obj.getClass().getDeclaredMethod("setStyle", new Class[] {
                        Paint.Style.class
                    });
                    method1.setAccessible(true);
                    method1.invoke(obj, new Object[] {
                        android.graphics.Paint.Style.FILL
                    });
                    return;
                }
                j++;
            }
        }
        // Reflection failures leave the default styling in place
        catch(Exception exception) { }
        return;
    }

    @Override
    public final void onChildViewRemoved(View parent, View child)
    {
    }

    final PaySettingTransactionHistoryFragment.DatePickerFragment fragment;
    final int textSize;
}
