package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Handles the send API result for the history fragment.
 */
final class FragmentSendResultCallback
    implements PayResultListener
{

	FragmentSendResultCallback(PaySettingTransactionHistoryFragment fragment)
	{
		this.fragment = fragment;
	}


    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data)
    {
        // Drops the result when the fragment is destroyed, the same guard the click handlers use.
        if(PaySettingTransactionHistoryFragment.isDestroyed(fragment))
            return;
        if(fragment.adapter != null)
            fragment.adapter.onFilterSelected(8);
        if(success)
        {
            PaySendStatusFragment statusFragment = new PaySendStatusFragment();
            statusFragment.statusHelper = new SendStatusRefreshListener(this);
            statusFragment.setResponseData(data);
            // The status screen is added on top of android.R.id.content and put on the back
            // stack, so pressing back returns to the history.
            fragment.getFragmentManager().beginTransaction().add(android.R.id.content, statusFragment, "PaySendStatusFragment").addToBackStack("PaySendStatusFragment").commitAllowingStateLoss();
            return;
        }
        // A failure that carries response data shows the server's result text, and a failure
        // without any response data falls back to a generic error.
        if(data != null)
        {
            fragment.showDialog(data.COM_RSLT_TXT);
            return;
        } else
        {
            fragment.showUnknownError();
            return;
        }
    }


    final PaySettingTransactionHistoryFragment fragment;
}
