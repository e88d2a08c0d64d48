package com.melrevik.wibeetalk.wibeemembers;

import com.d.a.a.g;
import com.d.a.a.p;

final class RawResponseHandler extends g {

    final p listener;

    RawResponseHandler(p listener) {
        this.listener = listener;
    }

    @Override
    public final void a(final byte[] binaryData) {
        if ((binaryData == null) || (binaryData.length == 0)) {
        	if (listener != null) {
        		listener.a(null, null);
        	}
            return;
        }

        new ResponseParseTask(this).execute(binaryData);
    }

    @Override
    public final void a(Throwable t) {
    	if (listener != null) {
    		listener.a(t, null);
    	}
    }

}
