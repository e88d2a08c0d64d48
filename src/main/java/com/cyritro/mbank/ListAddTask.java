/*
 * Appends a batch of items to the message adapter, notifies one inserted range, and scrolls the
 * message list to the new last row.
 */
package com.cyritro.mbank;

import com.cyritro.mbank.adapter.ViewTypeItem;

import java.util.List;

/**
 * 여러 항목을 목록에 추가하고 마지막 항목으로 이동하는 작업
 */
final class ListAddTask implements Runnable {

    final MBankActivity activity;

    final List items;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     * @param list 리스트
     */
    ListAddTask(final MBankActivity activity, final List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void run() {
        // The item count before adding is the first inserted position; with 5 existing rows and 3
        // new items the call is notifyItemRangeInserted(5, 3).
        int position = MBankActivity.getAdapter(this.activity).getItemCount();
        for (int i = 0; i < this.items.size(); i++) {
            // The raw List is cast element by element, so each element must be a ViewTypeItem.
            ViewTypeItem item = (ViewTypeItem) this.items.get(i);
            MBankActivity.getAdapter(this.activity).addItem(item);
        }
        MBankActivity.getAdapter(this.activity).notifyItemRangeInserted(position, this.items.size());
        this.activity.messageList
                .smoothScrollToPosition(MBankActivity.getAdapter(this.activity).getItemCount() - 1);
    }
}
