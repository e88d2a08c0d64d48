/*
 * Handles the completion button of PayAccountRegistrationCompleteFragment. If the fragment shows
 * its recommend field and that field holds text, the text is sent with PayManager.requestPayment
 * and a FragmentResultCallback; otherwise the hosting activity ends.
 */
package com.melrevik.wibeetalk.pay.join;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.PayManager;

final class RegistrationCompleteClickListener implements View.OnClickListener
{
	final PayAccountRegistrationCompleteFragment fragment;	

	RegistrationCompleteClickListener(PayAccountRegistrationCompleteFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
			return;
		
		String recommend = fragment.recommendEdit.getText().toString();
		if (fragment.showRecommend && recommend != null && recommend.length() > 0)
		{
			PayManager.getInstance().requestPayment(fragment.getActivity(), recommend, new FragmentResultCallback(this));
		}
		else
		{
			// RESULT_OK is set before finish so that the calling screen receives it.
			fragment.getActivity().setResult(Activity.RESULT_OK);
			fragment.getActivity().finish();
		}
	}
}
