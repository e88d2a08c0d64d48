/*
 * Callback that receives a chosen date as year, month and day.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

public interface DateSelectedListener
{

    public abstract void onDateSet(int year, int month, int day);
}
