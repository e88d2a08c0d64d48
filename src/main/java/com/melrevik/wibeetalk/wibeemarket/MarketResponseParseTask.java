/*
 * Turns a response body into a parsed object on a background thread, then reports the result on
 * the main thread to the GsonResponseHandler of the owning MarketRawCallback.
 */
package com.melrevik.wibeetalk.wibeemarket;

import android.os.AsyncTask;

final class MarketResponseParseTask
  extends AsyncTask<byte[], Void, Object>
{
	final MarketRawCallback rawCallback;

	MarketResponseParseTask(MarketRawCallback rawCallback)
	{
		this.rawCallback = rawCallback;
	}
	
  protected final Object doInBackground(byte[][] responses) {
	  
	  return parseResponse(responses);
	  
  }

  private Object parseResponse(byte[]... responses)
	    {
	      Object parsed = null;
	      // Only the first array is parsed, and it is first decoded with the platform default
	      // charset.
	      byte[] datas = responses[0];
	      String jsonStr = new String(datas);
	      
	      try
		      {
		        if (this.rawCallback.callback != null)
		          parsed = this.rawCallback.callback.parseResponse(jsonStr);
		      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        // retry the body decoded as EUC-KR
	        try
	        {
		        if (this.rawCallback.callback != null)
		        {
		          jsonStr = new String(datas, "EUC-KR");
		          parsed = this.rawCallback.callback.parseResponse(jsonStr);
		        }
	        }
	        catch (Exception retryException)
	        {
	        	retryException.printStackTrace();
	          // When parsing fails under both decodings, null is returned, and onPostExecute
	          // reports that as a failure.
	          return null;
	        }
	      }
	      return parsed;
	    }
	
  protected final void onPostExecute(Object responseObject) {
	  
	  // A null result covers a parse error, a null from parseResponse, or a missing callback. When
	  // a callback exists, each of these becomes onFailure with null arguments.
	  if(responseObject != null) {
		  if(this.rawCallback.callback != null)
			  this.rawCallback.callback.onResponse(responseObject);
	  }else {
		  if(this.rawCallback.callback != null)
			  this.rawCallback.callback.onFailure(null, (String) null);
	  }		
	  
  }
}
