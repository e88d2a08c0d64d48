/*
 * Background task that waits about 3.5 seconds off the UI thread, then, back on the UI thread,
 * hands EversafeManager a notify option with collection osThreat and name killme.
 */
package kr.co.zalvevik.eversafe.callback.notify;

import android.os.AsyncTask;

import kr.co.zalvevik.eversafe.EversafeManager;

import org.json.JSONObject;

final class KillTask
	extends AsyncTask<Void, Void, Void>
{

	@Override
	protected final Void doInBackground(final Void[] objcts) {
		
		try {
			// The delay roughly matches a long Android toast, so a toast shown just before launch
			// stays visible first.
			Thread.sleep(3500);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) 
	{
    	try {
			JSONObject arg = new JSONObject();
	    	arg.put("method","notify");
	    	arg.put("collection_name","osThreat");
	    	arg.put("name", "killme");
	    	EversafeManager em = EversafeManager.getInstance();
	    	// Any failure while building the JSON or calling the manager is swallowed, and no
	    	// notify option is sent.
	    	em.setOption(arg);
    	} catch (final Exception e) {

    	}
	}

	@Override
	protected final void onPreExecute()
	{
	}
}
