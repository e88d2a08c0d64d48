/*
 * Callback contract that reports the picked filter as one integer.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

public interface FilterSelectedListener
{

    public abstract void onFilterSelected(int i);
}
