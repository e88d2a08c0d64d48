/*
 * Looks up the metadata of an S3 object, given by bucket and key, on a background thread through
 * the shared Global.s3 client. On the UI thread it reports the result to a MapResultCallback. The
 * callback receives success plus a map holding "fileName" (the key) and "fileSize" (the content
 * length). On failure it receives false and a null map.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.GetObjectMetadataRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.util.HashMap;
import java.util.Map;

final class ObjectMetadataTask extends AsyncTask {
    final Context context;
    final MapResultCallback callback;
    final String key;
    final String bucket;
    
    ObjectMetadataTask(final Context context, final String key, final String bucket, final MapResultCallback callback) {
        this.context = context;
        this.key = key;
        this.bucket = bucket;
        this.callback = callback;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.fetchMetadata();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final ObjectMetadata objectMetadata = (ObjectMetadata)o;
        super.onPostExecute(objectMetadata);
        if (this.callback != null) {
            // The map stays null on failure, so callbacks must check the boolean before reading
            // it.
            Map<String, Object> metadata = null;
            if (objectMetadata != null) {
                metadata = new HashMap<String, Object>();
                metadata.put("fileName", this.key);
                metadata.put("fileSize", objectMetadata.getContentLength());
            }
            this.callback.onResult(objectMetadata != null, metadata);
        }
    }
    
    /**
     * Returns null when any input is null, when the client cannot be created, or when S3 or the
     * client raises an AWS exception. Callers therefore see every failure the same way.
     */
    private ObjectMetadata fetchMetadata() {
        if (this.context == null || this.key == null || this.bucket == null) {
            return null;
        }
        // Creates the shared client lazily. The second null check covers the case where createS3
        // did not produce one.
        if (Global.s3 == null) {
            Global.createS3(this.context);
        }
        if (Global.s3 == null) {
            return null;
        }
        try {
            return Global.s3.getObjectMetadata(new GetObjectMetadataRequest(this.bucket, this.key));
        }
        catch (AmazonServiceException ex) {
            return null;
        }
        catch (AmazonClientException ex2) {
            return null;
        }
    }
}
