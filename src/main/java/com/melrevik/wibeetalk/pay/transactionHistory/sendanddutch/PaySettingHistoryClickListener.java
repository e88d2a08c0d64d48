/*
 * Single click handler for the history screen that dispatches on the clicked view's id, comparing
 * it with the fragment's tab, period, search-option and filter buttons. Tab and period clicks
 * write the fragment's tab field and call loadSendHistory or loadDutchHistory. The other filter
 * clicks pass codes to fragment setters such as setKind, setStatus, setOrder, setReptUse and
 * setPayDiv, and call no loader here. All state lives in the fragment, which this class reads and
 * writes directly.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

final class PaySettingHistoryClickListener
    implements android.view.View.OnClickListener
{

	PaySettingHistoryClickListener(PaySettingTransactionHistoryFragment fragment)
	{
		this.fragment = fragment;
	}


    @Override
    public final void onClick(View view)
    {
        // Ignores clicks once the fragment is destroyed or once the fragment has been detached
        // from its activity, so no branch below runs without an activity.
        if(PaySettingTransactionHistoryFragment.isDestroyed(fragment) || fragment.getActivity() == null)
            return;
        // Each button field compared before the matching one must be non-null, because getId is
        // called on each of them in turn.
        int i = view.getId();
        if(i == fragment.sendTab.getId())
        {
            // The items list is cleared and both adapters are notified before tab is set and
            // loading starts.
            fragment.items.clear();
            fragment.sendAdapter.notifyDataSetChanged();
            fragment.dutchAdapter.notifyDataSetChanged();
            // The tab index passed here is the same value that tab holds later, where 0
            // or 2 selects the first loader and 1 or 3 the second.
            fragment.tab = 0;
            fragment.loadSendHistory();
            return;
        }
        // Mirror of the branch above for tab 1, which reloads through loadDutchHistory instead of
        // loadSendHistory.
        if(i == fragment.dutchTab.getId())
        {
            fragment.items.clear();
            fragment.dutchAdapter.notifyDataSetChanged();
            fragment.sendAdapter.notifyDataSetChanged();
            fragment.tab = 1;
            fragment.loadDutchHistory();
            return;
        }
        // The period buttons map in order to the codes "0" through "3": today, week, month, three
        // months.
        if(i == fragment.todayButton.getId() || i == fragment.weekButton.getId() || i == fragment.monthButton.getId() || i == fragment.threeMonthButton.getId())
        {
            if(i == fragment.todayButton.getId())
                fragment.setPeriod("0");
            else
            if(i == fragment.weekButton.getId())
                fragment.setPeriod("1");
            else
            if(i == fragment.monthButton.getId())
                fragment.setPeriod("2");
            else
            if(i == fragment.threeMonthButton.getId())
                fragment.setPeriod("3");
            // After a period is picked, the order set by setOrder is forced back to "1" before
            // the data is refreshed.
            fragment.setOrder("1");
            fragment.updateSummary();
            // Tab values 2 and 3 are folded back to 0 and 1 before loading. For example, tab 3
            // becomes 1 and reloads through loadDutchHistory. Any tab value outside 0 to 3 reloads
            // nothing.
            if(fragment.tab == 0 || fragment.tab == 2)
            {
                fragment.tab = 0;
                fragment.loadSendHistory();
                return;
            }
            if(fragment.tab == 1 || fragment.tab == 3)
            {
                fragment.tab = 1;
                fragment.loadDutchHistory();
                return;
            }
        } else
        {
            if(i == fragment.searchOptionButton.getId())
            {
                fragment.toggleSearchOptions();
                return;
            }
            if(i == fragment.kindAllButton.getId() || i == fragment.kindSentButton.getId() || i == fragment.kindRefundedButton.getId())
            {
                // Each kind button sets a kind code and a status code together: all gives "1" with
                // "all", sent gives "2" with "1", and refunded gives "3" with "5".
                if(i == fragment.kindAllButton.getId())
                {
                    fragment.setKind("1");
                    fragment.setStatus("all");
                    return;
                }
                if(i == fragment.kindSentButton.getId())
                {
                    fragment.setKind("2");
                    fragment.setStatus("1");
                    return;
                }
                if(i == fragment.kindRefundedButton.getId())
                {
                    fragment.setKind("3");
                    fragment.setStatus("5");
                    return;
                }
            } else
            if(i == fragment.startDateButton.getId() || i == fragment.endDateButton.getId())
            {
                // The start and end date buttons share one call, and the clicked id passed along
                // is the only thing that tells them apart.
                fragment.showDatePicker(i);
                return;
            } else
            if(i == fragment.recentButton.getId() || i == fragment.pastButton.getId())
            {
                if(i == fragment.recentButton.getId())
                {
                    // Recent maps to order "1" and past maps to "2"; "1" is also the value that a
                    // period click forces.
                    fragment.setOrder("1");
                    return;
                }
                if(i == fragment.pastButton.getId())
                {
                    fragment.setOrder("2");
                    return;
                }
            } else
            if(i == fragment.statusAllButton.getId() || i == fragment.statusSentButton.getId() || i == fragment.statusReceivedButton.getId() || i == fragment.statusRefundedButton.getId() || i == fragment.statusErrorButton.getId())
            {
                // Status codes by button are all "all", sent "1", received "3", refunded "5" and
                // error "ERROR". Sent and refunded reuse the status codes that the kind buttons
                // set.
                if(i == fragment.statusAllButton.getId())
                {
                    fragment.setStatus("all");
                    return;
                }
                if(i == fragment.statusSentButton.getId())
                {
                    fragment.setStatus("1");
                    return;
                }
                if(i == fragment.statusReceivedButton.getId())
                {
                    fragment.setStatus("3");
                    return;
                }
                if(i == fragment.statusRefundedButton.getId())
                {
                    fragment.setStatus("5");
                    return;
                }
                if(i == fragment.statusErrorButton.getId())
                {
                    fragment.setStatus("ERROR");
                    return;
                }
            } else
            if(i == fragment.reptAllButton.getId() || i == fragment.rept2Button.getId() || i == fragment.rept0Button.getId())
            {
                if(i == fragment.reptAllButton.getId())
                {
                    fragment.setReptUse("");
                    return;
                }
                if(i == fragment.rept2Button.getId())
                {
                    fragment.setReptUse("2");
                    return;
                }
                if(i == fragment.rept0Button.getId())
                {
                    fragment.setReptUse("0");
                    return;
                }
            } else
            if(i == fragment.toAllButton.getId() || i == fragment.toTalkButton.getId() || i == fragment.toBankButton.getId())
            {
                if(i == fragment.toAllButton.getId())
                {
                    // Pay division codes by button are all "all", talk "7" and bank "2". "7" is
                    // one of the division values that the send adapter shows with the talk icon.
                    fragment.setPayDiv("all");
                    return;
                }
                if(i == fragment.toTalkButton.getId())
                {
                    fragment.setPayDiv("7");
                    return;
                }
                if(i == fragment.toBankButton.getId())
                    fragment.setPayDiv("2");
            }
        }
    }


    /**
     * Fragment whose views and filter state every branch reads or changes.
     */
    final PaySettingTransactionHistoryFragment fragment;
}
