/*
 * Receives the outcome of a pay request started from the history fragment. It first calls
 * onFilterSelected(8) on the fragment's adapter. On success it adds a PaySendStatusFragment
 * holding the response to the back stack. On failure it shows the server's result text, or a
 * generic error when there is no response.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class FragmentSendResultCallback
    implements PayResultListener
{

	FragmentSendResultCallback(PaySettingTransactionHistoryFragment paysettingtransactionhistoryfragment)
	{
		fragment = paysettingtransactionhistoryfragment;
	}


    @Override
    public final void onPayResult(boolean flag, PayAPIResponseData payapiresponsedata)
    {
        // Drops the result when the fragment is destroyed, the same guard the click handlers use.
        if(PaySettingTransactionHistoryFragment.isDestroyed(fragment))
            return;
        if(fragment.adapter != null)
            fragment.adapter.onFilterSelected(8);
        if(flag)
        {
            PaySendStatusFragment paysendstatusfragment = new PaySendStatusFragment();
            // The status fragment is given a SendStatusRefreshListener that wraps this callback;
            // its onComplete reloads the send history through this callback's fragment.
            paysendstatusfragment.statusHelper = new SendStatusRefreshListener(this);
            paysendstatusfragment.setResponseData(payapiresponsedata);
            // commitAllowingStateLoss lets the transaction proceed even after the activity has
            // saved its state, at the cost of this fragment not being restored with that state.
            fragment.getFragmentManager().beginTransaction().add(0x1020002, paysendstatusfragment, "PaySendStatusFragment").addToBackStack("PaySendStatusFragment").commitAllowingStateLoss();
            return;
        }
        // A failure with a response shows its COM_RSLT_TXT, while a null response falls back to
        // showUnknownError.
        if(payapiresponsedata != null)
        {
            fragment.showDialog(payapiresponsedata.COM_RSLT_TXT);
            return;
        } else
        {
            fragment.showUnknownError();
            return;
        }
    }


    final PaySettingTransactionHistoryFragment fragment;
}
