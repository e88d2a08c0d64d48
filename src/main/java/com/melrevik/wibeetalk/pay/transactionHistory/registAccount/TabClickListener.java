package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * One listener for the reset button, the period tabs, the date buttons and the tab menus, told
 * apart by view id.
 */
final class TabClickListener implements View.OnClickListener {

    final PaySettingMyAccountManagementFragment fragment;

    TabClickListener(PaySettingMyAccountManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        if (PaySettingMyAccountManagementFragment.isStateLost(fragment))
            return;
        if (fragment.getActivity() == null)
            return;

        int viewId = v.getId();

        if (viewId == PaySettingMyAccountManagementFragment.getResetButton(fragment).getId()) {
            PaySettingMyAccountManagementFragment.resetSearch(fragment);
        } else if (viewId == PaySettingMyAccountManagementFragment.getTabAll(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getTabThreeMonths(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getTabSixMonths(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getTabOneYear(fragment).getId()) {
            // Period tabs act as a single-choice group: all four are cleared, then the clicked one
            // is marked selected.
            PaySettingMyAccountManagementFragment.getTabAll(fragment).setSelected(false);
            PaySettingMyAccountManagementFragment.getTabThreeMonths(fragment).setSelected(false);
            PaySettingMyAccountManagementFragment.getTabSixMonths(fragment).setSelected(false);
            PaySettingMyAccountManagementFragment.getTabOneYear(fragment).setSelected(false);
            v.setSelected(true);
            // The date range and summary are refreshed from the newly selected tab before the
            // history is fetched, so the request uses the new period.
            fragment.updateDateRange();
            fragment.updateSummaryText();
            fragment.loadHistory();
        } else if (viewId == PaySettingMyAccountManagementFragment.getStartDateButton(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getEndDateButton(fragment).getId()) {
            // The view id is passed on so the picker's result can be matched to the start or end
            // field.
            PaySettingMyAccountManagementFragment.openDatePicker(fragment, viewId);
        } else if (viewId == PaySettingMyAccountManagementFragment.getTabMenuOne(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getTabMenuTwo(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getTabMenuThree(fragment).getId()) {
            // Menus one to three and four to five go to different fragment handlers.
            PaySettingMyAccountManagementFragment.handleTabMenu(fragment, v);
        } else if (viewId == PaySettingMyAccountManagementFragment.getTabMenuFour(fragment).getId()
                || viewId == PaySettingMyAccountManagementFragment.getTabMenuFive(fragment).getId()) {
            PaySettingMyAccountManagementFragment.handleTabClick(fragment, v);
        }
    }
}
