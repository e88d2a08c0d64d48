/*
 * Pauses and then aborts an S3 TransferManager upload on a background thread. Exceptions are
 * printed and swallowed, and a null upload does nothing.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;

import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;

final class UploadPauseTask extends AsyncTask
{
    final Upload upload;

    UploadPauseTask(Upload upload1)
    {
        upload = upload1;
    }

    private Void pauseAndAbort()
    {
        try
        {
            // pause is called before abort; an exception from either skips the rest and is only
            // printed.
            if (upload != null)
            {
                upload.pause();
                upload.abort();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return pauseAndAbort();
    }
}
