/*
 * Decompresses a raw reply and parses it into a map off the main thread. It then reports the
 * result on the main thread to the callback of the RequestEncodeTask behind its
 * RawResponseHandler.
 */
package com.melrevik.api;

import android.os.AsyncTask;

import java.util.Map;

final class ResponseDecodeTask extends AsyncTask {
    final RawResponseHandler parent;

    ResponseDecodeTask(RawResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        byte[][] data = (byte[][])args;
        return decodeResponse(data);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null map, whether from a corrupt body, a null parse or any exception, reports
        // onResult(false, null).
        Map m = (Map<String,Object>)result;
        if (m != null) {
            if (parent.task.callback != null) {
                parent.task.callback.onResult(true, m);;
            }
        } else {
            if (parent.task.callback != null) {
                parent.task.callback.onResult(false, null);
            }
        }
    }

    /**
     * Exceptions thrown by parseMap, such as for malformed JSON, are caught here and become null.
     */
    private static Map<String, Object> decodeResponse(byte[]... bodies) {
        byte[] data = bodies[0];
        try {
            new CompressionUtil();
            String decompressed = CompressionUtil.decompressToString(data);

            if (decompressed == null) return null;
            return ApiClient.parseMap(decompressed);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
