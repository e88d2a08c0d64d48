/*
 * Parses a response body on an AsyncTask worker thread, then reports on the main thread. A
 * non-null parsed object goes to onResponse, and null goes to onFailure.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.os.AsyncTask;

final class ResponseParseTask extends AsyncTask<byte[], Void, Object> {

    private final RawResponseHandler owner;

    ResponseParseTask(RawResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    protected final Object doInBackground(byte[]... params) {
        return this.parseResponse(params);
    }
    
    protected final void onPostExecute(final Object object) {
        if (object != null) {
            if (this.owner.listener != null) {
                this.owner.listener.onResponse(object);
            }
        } else {
        	if (this.owner.listener != null) {
                this.owner.listener.onFailure(null, (String) null);
            }
        }
    }

    private Object parseResponse(byte[]... params) {
    	
        final byte[] binary = params[0];
        
        // First decodes the bytes with the platform default charset.
        String response = new String(binary);
        
        try {
            // With no listener this yields null, and onPostExecute then has no one to notify.
            return (owner.listener != null) ? owner.listener.parseResponse(response) : null;
        } catch (Exception e) {
            e.printStackTrace();
            
            // retry with the EUC-KR charset
            try {
            	// If the first parse throws, the same bytes are decoded as EUC-KR and parsed once
            	// more. If that also fails, the result is null and onPostExecute reports a
            	// failure.
            	response = new String(binary, "EUC-KR");
            	
            	return (owner.listener != null) ? owner.listener.parseResponse(response) : null;
            	
            } catch (Exception e1) {
            	e.printStackTrace();
            	
            	return null;
            }
        }
    }

}
