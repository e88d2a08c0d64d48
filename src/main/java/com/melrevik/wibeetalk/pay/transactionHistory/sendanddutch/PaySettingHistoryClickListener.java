package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

/**
 * Routes every click in the transaction history screen by comparing the clicked view's id against
 * the fragment's views, one branch per id.
 */
final class PaySettingHistoryClickListener
    implements android.view.View.OnClickListener
{

	PaySettingHistoryClickListener(PaySettingTransactionHistoryFragment paysettingtransactionhistoryfragment)
	{
		fragment = paysettingtransactionhistoryfragment;
	}


    @Override
    public final void onClick(View view)
    {
        // Ignores clicks while access$49400 reports true or once the fragment has been detached
        // from its activity, so no branch below runs without an activity.
        if(PaySettingTransactionHistoryFragment.access$49400(fragment) || fragment.getActivity() == null)
            return;
        int i = view.getId();
        // Switches to tab 0: the shared list is cleared and both adapters are notified before the
        // reload, so neither list keeps drawing items from the other tab.
        if(i == PaySettingTransactionHistoryFragment.access$54300(fragment).getId())
        {
            PaySettingTransactionHistoryFragment.access$54400(fragment).clear();
            PaySettingTransactionHistoryFragment.access$54500(fragment).notifyDataSetChanged();
            PaySettingTransactionHistoryFragment.access$54600(fragment).notifyDataSetChanged();
            // The tab index passed here is the same value that access$53900 returns later, where 0
            // or 2 selects the first loader and 1 or 3 the second.
            PaySettingTransactionHistoryFragment.access$43700(fragment, 0);
            PaySettingTransactionHistoryFragment.access$54000(fragment);
            return;
        }
        // Mirror of the branch above for tab 1, which reloads through access$54100 instead of
        // access$54000.
        if(i == PaySettingTransactionHistoryFragment.access$54700(fragment).getId())
        {
            PaySettingTransactionHistoryFragment.access$54400(fragment).clear();
            PaySettingTransactionHistoryFragment.access$54600(fragment).notifyDataSetChanged();
            PaySettingTransactionHistoryFragment.access$54500(fragment).notifyDataSetChanged();
            PaySettingTransactionHistoryFragment.access$43700(fragment, 1);
            PaySettingTransactionHistoryFragment.access$54100(fragment);
            return;
        }
        // The four period buttons map to the codes "0" to "3" in the order they are tested.
        if(i == PaySettingTransactionHistoryFragment.access$54800(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$54900(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$55000(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$55100(fragment).getId())
        {
            if(i == PaySettingTransactionHistoryFragment.access$54800(fragment).getId())
                PaySettingTransactionHistoryFragment.access$52300(fragment, "0");
            else
            if(i == PaySettingTransactionHistoryFragment.access$54900(fragment).getId())
                PaySettingTransactionHistoryFragment.access$52300(fragment, "1");
            else
            if(i == PaySettingTransactionHistoryFragment.access$55000(fragment).getId())
                PaySettingTransactionHistoryFragment.access$52300(fragment, "2");
            else
            if(i == PaySettingTransactionHistoryFragment.access$55100(fragment).getId())
                PaySettingTransactionHistoryFragment.access$52300(fragment, "3");
            // After a period is picked, the value set by access$52500 is forced back to "1" before
            // the data is refreshed.
            PaySettingTransactionHistoryFragment.access$52500(fragment, "1");
            PaySettingTransactionHistoryFragment.access$53500(fragment);
            // The reload follows the current tab: 0 and 2 take the first loader and 1 and 3 the
            // second, so any other tab value skips the reload entirely.
            if(PaySettingTransactionHistoryFragment.access$53900(fragment) == 0 || PaySettingTransactionHistoryFragment.access$53900(fragment) == 2)
            {
                PaySettingTransactionHistoryFragment.access$43700(fragment, 0);
                PaySettingTransactionHistoryFragment.access$54000(fragment);
                return;
            }
            if(PaySettingTransactionHistoryFragment.access$53900(fragment) == 1 || PaySettingTransactionHistoryFragment.access$53900(fragment) == 3)
            {
                PaySettingTransactionHistoryFragment.access$43700(fragment, 1);
                PaySettingTransactionHistoryFragment.access$54100(fragment);
                return;
            }
        } else
        {
            if(i == PaySettingTransactionHistoryFragment.access$7800(fragment).getId())
            {
                PaySettingTransactionHistoryFragment.access$8400(fragment);
                return;
            }
            // Each of these three buttons sets two values together, for example "2" with "1", so
            // that the pair stays consistent.
            if(i == PaySettingTransactionHistoryFragment.access$9000(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$16700(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$19600(fragment).getId())
            {
                if(i == PaySettingTransactionHistoryFragment.access$9000(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52700(fragment, "1");
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "all");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$16700(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52700(fragment, "2");
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "1");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$19600(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52700(fragment, "3");
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "5");
                    return;
                }
            } else
            if(i == PaySettingTransactionHistoryFragment.access$50700(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$52400(fragment).getId())
            {
                // Both of these views share one handler, which receives the clicked id so that it
                // can tell them apart.
                PaySettingTransactionHistoryFragment.access$51900(fragment, i);
                return;
            } else
            if(i == PaySettingTransactionHistoryFragment.access$20500(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$22300(fragment).getId())
            {
                if(i == PaySettingTransactionHistoryFragment.access$20500(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52500(fragment, "1");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$22300(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52500(fragment, "2");
                    return;
                }
            } else
            if(i == PaySettingTransactionHistoryFragment.access$23400(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$25200(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$27100(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$32100(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$34000(fragment).getId())
            {
                if(i == PaySettingTransactionHistoryFragment.access$23400(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "all");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$25200(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "1");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$27100(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "3");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$32100(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "5");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$34000(fragment).getId())
                {
                    // "ERROR" is passed as a literal code, in the same way as the numeric codes.
                    PaySettingTransactionHistoryFragment.access$52900(fragment, "ERROR");
                    return;
                }
            } else
            if(i == PaySettingTransactionHistoryFragment.access$36300(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$37400(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$38900(fragment).getId())
            {
                if(i == PaySettingTransactionHistoryFragment.access$36300(fragment).getId())
                {
                    // The first option passes an empty string rather than a code.
                    PaySettingTransactionHistoryFragment.access$53100(fragment, "");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$37400(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$53100(fragment, "2");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$38900(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$53100(fragment, "0");
                    return;
                }
            } else
            if(i == PaySettingTransactionHistoryFragment.access$40200(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$41500(fragment).getId() || i == PaySettingTransactionHistoryFragment.access$43000(fragment).getId())
            {
                if(i == PaySettingTransactionHistoryFragment.access$40200(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$53300(fragment, "all");
                    return;
                }
                if(i == PaySettingTransactionHistoryFragment.access$41500(fragment).getId())
                {
                    PaySettingTransactionHistoryFragment.access$53300(fragment, "7");
                    return;
                }
                // There is no return here because this is the last branch in the method.
                if(i == PaySettingTransactionHistoryFragment.access$43000(fragment).getId())
                    PaySettingTransactionHistoryFragment.access$53300(fragment, "2");
            }
        }
    }


    final PaySettingTransactionHistoryFragment fragment;
}
