/*
 * Partial Reporter whose constructor captures the EversafeManager context, leaving it null on any
 * exception, and whose final reportCode and reportMessage do nothing, so subclasses supply
 * reportDetail and reportThreats.
 */
package kr.co.zalvevik.eversafe.callback;

import android.content.Context;

import kr.co.zalvevik.eversafe.EversafeManager;

public abstract class BaseReporter
		implements Reporter
{
    private Context context = null;
	
	public BaseReporter()
	{
		try
		{
			EversafeManager em = EversafeManager.getInstance();
			this.context = em.getContext();
		}
		catch (Exception e) 
		{

		}
	}

	@Override
	public final void reportCode(int code) {
		
	}

	@Override
	public final void reportMessage(final String msg) {
		
	}
}
