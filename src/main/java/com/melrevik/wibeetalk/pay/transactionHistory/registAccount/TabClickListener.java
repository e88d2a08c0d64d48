/*
 * Routes clicks on the fragment's tabs, period buttons, date fields and filter menus by comparing
 * the clicked view's id with the fragment's views. Like the other handlers, it ignores clicks
 * refused by Global.canClick or arriving after the fragment is destroyed or detached. The four
 * period buttons act as a single-choice group: all are deselected, the clicked one is selected,
 * and then the date range, summary and history are updated in that order. The date views open a
 * picker with the clicked id, and the remaining views are passed to selectTab or selectTab2.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TabClickListener implements View.OnClickListener {

    final PaySettingMyAccountManagementFragment fragment;

    TabClickListener(PaySettingMyAccountManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        if (fragment.destroyed)
            return;
        if (fragment.getActivity() == null)
            return;

        int viewId = v.getId();

        if (viewId == fragment.amountView.getId()) {
            fragment.toggleList();
        } else if (viewId == fragment.accountView.getId()
                || viewId == fragment.confirmView.getId()
                || viewId == fragment.cancelView.getId()
                || viewId == fragment.confirmView2.getId()) {
            // Clearing all four before selecting the clicked one leaves exactly one of them
            // selected when the range, summary and history are recalculated.
            fragment.accountView.setSelected(false);
            fragment.confirmView.setSelected(false);
            fragment.cancelView.setSelected(false);
            fragment.confirmView2.setSelected(false);
            v.setSelected(true);
            fragment.updateDateRange();
            fragment.updateSummaryText();
            fragment.loadHistory();
        } else if (viewId == fragment.editView.getId()
                || viewId == fragment.endDateLayout.getId()) {
            fragment.showDatePicker(viewId);
        } else if (viewId == fragment.accountNumberView.getId()
                || viewId == fragment.bankNameView.getId()
                || viewId == fragment.nicknameView.getId()) {
            // Menus one to three are the content filters, four and five the ordering tabs.
            fragment.selectTab(v);
        } else if (viewId == fragment.allTab.getId()
                || viewId == fragment.emptyView.getId()) {
            // allTab and emptyView go to selectTab2, separately from the three views handled by
            // selectTab.
            fragment.selectTab2(v);
        }
    }
}
