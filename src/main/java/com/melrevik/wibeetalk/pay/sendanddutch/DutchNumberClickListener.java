/*
 * Ignores a click in DutchNumberInputFragment when the fragment has no activity or
 * Global.canClick() refuses; otherwise it reports a failed transfer, with all-null details, to the
 * fragment's presenter when one is set.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class DutchNumberClickListener implements View.OnClickListener
{
    final DutchNumberInputFragment fragment;

    DutchNumberClickListener(DutchNumberInputFragment instance)
    {
        fragment = instance;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.getActivity() == null || !Global.canClick())
        {
            return;
        }
        
        if (fragment.presenter != null)
		{
			fragment.presenter.onTransferResult(false, null, null, null, null);
		}
    }
}
