/*
 * Handles the reply to an available-packages request, which the Gson-based superclass has already
 * parsed into a DontalkResponse. Only a non-null reply whose code is exactly "success" passes its
 * contents list to the listener. Any other reply, or a transport failure, calls onError instead.
 */
package com.melrevik.wibeetalk.store;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

final class AvailablePackagesRequest extends GsonResponseHandler {
	final EmoticonStore store;
	final AvailablePackagesListener listener;

	AvailablePackagesRequest(EmoticonStore store, Gson gson, Type type, AvailablePackagesListener listener) {
	        super(gson, type);
	    this.store = store;
	    this.listener = listener;
    }

	@Override
	public final void onResponse(Object result) {
		DontalkResponse content = (DontalkResponse) result;
		if (content == null || content.code == null || !content.code
			.equals("success")) {
			if (listener != null)
				listener.onError();
	            return;
            }
		if(listener != null)
			listener.onPackagesLoaded((List) content.contents);
	    }

    @Override
    public final void onFailure(Throwable throwable, String content) {
	    	// The superclass handles the failure first, then the listener is told.
	    	super.onFailure(throwable, content);
	if (listener != null) {
		listener.onError();
	}
    }
}
