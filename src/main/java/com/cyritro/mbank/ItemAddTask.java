package com.cyritro.mbank;

import com.cyritro.mbank.adapter.ViewTypeItem;

/**
 * 항목 하나를 목록에 추가하고 그 위치로 이동하는 작업
 */
final class ItemAddTask implements Runnable {

    final MBankActivity activity;

    final ViewTypeItem item;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     * @param theItem 아이템
     */
    ItemAddTask(final MBankActivity activity, final ViewTypeItem theItem) {
        this.activity = activity;
        this.item = theItem;
    }

    @Override
    public final void run() {
        MBankActivity.getAdapter(this.activity).addItem(this.item);
        // Computed after the add, so it is the new item's index.
        int lastPosition = MBankActivity.getAdapter(this.activity).getItemCount() - 1;
        MBankActivity.getAdapter(this.activity).notifyItemInserted(lastPosition);
        this.activity.messageList.smoothScrollToPosition(lastPosition);
    }
}
