package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

/**
 * When the send status screen completes, this reloads the history through access$54000.
 */
final class SendStatusRefreshListener
    implements OnPayCompleteListener
{

	SendStatusRefreshListener(FragmentSendResultCallback fragmentsendresultcallback)
	{
		parent = fragmentsendresultcallback;
	}


    @Override
    public final void onComplete()
    {
        PaySettingTransactionHistoryFragment.access$54000(parent.fragment);
        return;
    }


    final FragmentSendResultCallback parent;
}
