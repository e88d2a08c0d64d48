/*
 * Overwrites one entry of a list record with a name the user typed, redraws one adapter row, and
 * rebuilds the activity's selectedItems from the whole updated array.
 */
package com.cyritro.mbank;

import android.text.TextUtils;

import com.melrevik.wibeetalk.pay.sendanddutch.ReceiverNameListener;
import com.cyritro.mbank.adapter.ListRecord;

import java.util.ArrayList;

/**
 * 입력받은 값으로 목록 항목을 바꾸고 항목 목록을 다시 채우는 콜백
 */
final class ArrayItemInputCallback implements ReceiverNameListener {

    final MBankActivity activity;

    final ListRecord array;

    /**
     * index is the slot in array.items to overwrite, while count is the adapter position to
     * redraw; the two are kept separate.
     */
    final int index;

    final int count;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    ArrayItemInputCallback(final MBankActivity activity, final ListRecord arr,
            final int i, final int cnt) {
        this.activity = activity;
        this.array = arr;
        this.index = i;
        this.count = cnt;
    }

    @Override
    public final void onReceiverNameSelected(final String name) {
        // A null or empty name leaves the record, the row and selectedItems unchanged.
        if (!TextUtils.isEmpty(name)) {
            this.array.items[this.index] = name;
            MBankActivity.getAdapter(this.activity).notifyItemChanged(this.count);
            // A fresh list is built each time, so selectedItems holds every entry of items in
            // order, including the new one.
            this.activity.selectedItems = new ArrayList<String>();
            for (String item : this.array.items) {
                this.activity.selectedItems.add(item);
            }
        }
    }
}
