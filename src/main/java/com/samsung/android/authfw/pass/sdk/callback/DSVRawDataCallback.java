/*
 * Receives the result of a DSV raw-data request over Binder, reads three data blobs from the file
 * descriptors the service passes, and hands them to the app's DSVRawDataListener on the main
 * thread. onResult checks the result code and the descriptors, then reads each descriptor in full
 * through readFileInputStream. It wraps the outcome in a DSVRawDataRunner posted to the main
 * looper, whose run builds a DSVRawDataArgs and calls onFinished. Any failure after a zero result
 * code is reported as 255 with all three arrays null, while a nonzero service code is passed
 * through with null arrays.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.pass.common.args.DSVRawDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassDSVListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DSVRawDataCallback extends IPassDSVListener.Stub {

    private final WeakReference<Context> mContext;
    private final DSVRawDataListener mAppListener;

    private static final String TAG = "DSVRawDataCallback";

    public DSVRawDataCallback(Context context, DSVRawDataListener appListener) {
        mContext = new WeakReference<>(context);
        mAppListener = appListener;
    }

    @Override
    public void onResult(int resultCode,
                        int rawDataLength, ParcelFileDescriptor rawDataFd,
                        int storedRawDataLength, ParcelFileDescriptor storedRawDataFd,
                        int signedRawDataLength, ParcelFileDescriptor signedRawDataFd) {
        // A nonzero code from the service is forwarded unchanged, and the listener still receives
        // a DSVRawDataArgs built from three nulls.
        if (resultCode != 0) {
            new Handler(Looper.getMainLooper()).post(
                    new DSVRawDataRunner(mAppListener, resultCode, null, null, null));
            return;
        }

        // A zero code needs all three descriptors. Whichever ones did arrive are closed here,
        // because no stream will take ownership of them, and the app receives 255.
        if (rawDataFd == null || storedRawDataFd == null || signedRawDataFd == null) {
            closeDescriptor(rawDataFd);
            closeDescriptor(storedRawDataFd);
            closeDescriptor(signedRawDataFd);
            new Handler(Looper.getMainLooper()).post(
                    new DSVRawDataRunner(mAppListener, 255, null, null, null));
            return;
        }

        // reading the raw data with FileInputStream
        FileInputStream rawDataIS = new ParcelFileDescriptor.AutoCloseInputStream(rawDataFd);
        // AutoCloseInputStream closes its descriptor when the stream is closed, and
        // readFileInputStream closes the stream on every path, so each descriptor is released
        // after its read.
        byte[] rawData = readFileInputStream(rawDataIS, rawDataLength);

        FileInputStream storedRawDataIS = new ParcelFileDescriptor.AutoCloseInputStream(storedRawDataFd);
        byte[] storedRawData = readFileInputStream(storedRawDataIS, storedRawDataLength);

        FileInputStream signedRawDataIS = new ParcelFileDescriptor.AutoCloseInputStream(signedRawDataFd);
        byte[] signedRawData = readFileInputStream(signedRawDataIS, signedRawDataLength);

        // check if all data are read correctly
        if (rawData == null || storedRawData == null || signedRawData == null) {
            new Handler(Looper.getMainLooper()).post(
                    new DSVRawDataRunner(mAppListener, 255, null, null, null));
            return;
        }

        // Posting to the main looper makes onFinished run on the UI thread rather than the Binder
        // thread that calls onResult.
        new Handler(Looper.getMainLooper()).post(
                new DSVRawDataRunner(mAppListener, resultCode, rawData, storedRawData, signedRawData));
    }

    /**
     * Reads exactly totalLength bytes, looping because read may return fewer bytes than asked. For
     * example, with totalLength 10, reads of 6 and then 4 give totalRead 10 and return the filled
     * array. If the stream ends after 6 bytes, read returns -1, the loop sees the negative value
     * on its next pass, and the method returns null. An IOException, a short read or a failed
     * close also give null, and a totalLength of 0 skips the loop and returns an empty array.
     */
    private static byte[] readFileInputStream(FileInputStream fs, int totalLength) {
        byte[] data = new byte[totalLength];
        int totalRead = 0;
        int retRead = 0;

        while (totalRead < totalLength) {
            if (retRead < 0) {
                data = null;
                break;
            }

            int needToRead = totalLength - totalRead;
            try {
                retRead = fs.read(data, totalRead, needToRead);
                totalRead += retRead;
            } catch (IOException ex) {
                sdkLog.e(TAG, ex.getMessage());
                retRead = -1;
                data = null;
            }
        }

        if (totalRead < totalLength) {
            sdkLog.e(TAG, "data read doesn't complete");
            data = null;
        }

        try {
            fs.close();
        } catch (IOException ex) {
            sdkLog.e(TAG, ex.getMessage());
            data = null;
        }

        return data;
    }

    /**
     * Closes a descriptor that never got wrapped in a stream; null is ignored and a close failure
     * is only logged.
     */
    private static void closeDescriptor(ParcelFileDescriptor fd) {
        if (fd == null) {
            return;
        }
        try {
            fd.close();
        } catch (IOException ex) {
            sdkLog.e(TAG, ex.getMessage());
        }
    }

    /**
     * Carries the outcome to the main thread; the stored data lands in mBinaryData and the signed
     * data in mSignedData, in the order the DSVRawDataArgs builder takes them.
     */
    static final class DSVRawDataRunner implements Runnable {

        private final DSVRawDataListener mAppListener;
        private final int mErrorCode;
        private final byte[] mRawPointListData;
        private final byte[] mBinaryData;
        private final byte[] mSignedData;

        DSVRawDataRunner(DSVRawDataListener appListener,
                         int errorCode,
                         byte[] rawData,
                         byte[] storedRawData,
                         byte[] signedRawData) {
            mAppListener = appListener;
            mErrorCode = errorCode;
            mRawPointListData = rawData;
            mBinaryData = storedRawData;
            mSignedData = signedRawData;
        }

        @Override
        public final void run() {
            doReturnDSVRawData(mAppListener, mErrorCode, mRawPointListData, mBinaryData, mSignedData);
        }

        private void doReturnDSVRawData(DSVRawDataListener listener, int errorCode,
                                        byte[] rawData, byte[] storedRawData, byte[] signedRawData) {
            listener.onFinished(errorCode, DSVRawDataArgs.newBuilder(rawData, storedRawData, signedRawData).build());
        }
    }

}
