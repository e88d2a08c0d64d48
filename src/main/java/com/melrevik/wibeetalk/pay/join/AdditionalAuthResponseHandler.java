/*
 * Handles a pay API result for the additional-authentication join step: unless the fragment is
 * destroyed, it passes View.GONE to notifyListener, then proceeds through stateListener on success
 * or shows the failure text.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class AdditionalAuthResponseHandler implements PayResultListener
{
	final PayJoinAdditionalAuthenticationFragment fragment;

	AdditionalAuthResponseHandler(PayJoinAdditionalAuthenticationFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onPayResult(boolean result, PayAPIResponseData r)
	{
		// Stops before touching the fragment's UI once isDestroyed reports it gone.
		if (PayJoinAdditionalAuthenticationFragment.isDestroyed(fragment))
			return;
		
		PayJoinAdditionalAuthenticationFragment.notifyListener(fragment, View.GONE);
		
		if (result)
		{
			if (fragment.stateListener != null)
				fragment.stateListener.onProceed();
		}
		else
		{
			if (r == null)
			{
				fragment.showPopupErrorById(R.string.wibeetalk_pay_send_error_unknown_message);
				return;
			}
			
			// A SEC_KEY_SEND of "N" or a COM_RSLT_CD of "finish" shows the text as a dialog; other
			// failures use showPopup.
			if ("N".equals(r.SEC_KEY_SEND))
			{
				fragment.showDialog(r.COM_RSLT_TXT);
			}
			else if ("finish".equals(r.COM_RSLT_CD))
			{
				fragment.showDialog(r.COM_RSLT_TXT);
			}
			else
			{
				fragment.showPopup(r.COM_RSLT_TXT);
			}
		}
	}
}
