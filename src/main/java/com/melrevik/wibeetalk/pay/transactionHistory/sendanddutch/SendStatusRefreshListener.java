package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

/**
 * When the send status screen completes, this reloads the send history.
 */
final class SendStatusRefreshListener
    implements OnPayCompleteListener
{

	SendStatusRefreshListener(FragmentSendResultCallback parent)
	{
		this.parent = parent;
	}


    @Override
    public final void onComplete()
    {
        parent.fragment.loadSendHistory();
        return;
    }


    final FragmentSendResultCallback parent;
}
