/*
 * Turns encoder time ticks into progress values from 0 to 50. Each increase is reported to the
 * PostFileInfo on the main thread and to the TransferCallback under the file name key. It returns
 * 0 while the file info reports an upload in progress, and -1 otherwise.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.dontalk2.ffmpeg.EncodingInfoListener;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.TransferCallback;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class VideoEncodingProgressListener
implements EncodingInfoListener {
    final PostCache owner;

    final PostFileInfo fileInfo;

    final TransferCallback callback;

    final int scale;

    final int total;

    final String key;

    /**
     * Holds the last percentage sent, so only increases are reported.
     */
    int lastPercent;

    VideoEncodingProgressListener(PostCache postCache, int sourceDuration, PostFileInfo fileInfo, TransferCallback callback,
			String fileName) {
        owner = postCache;
        total = sourceDuration;
        scale = 50;
        this.fileInfo = fileInfo;
        this.callback = callback;
        key = fileName;
        lastPercent = 0;
    }

    @Override
    public final void onRotate(int i) {
    }

    @Override
    public final int onTime(int time) {
        // encoding covers the first half (scale) of the overall progress
        int percent = (int) (time / (double) total * scale);
        // Example: with a total of 200 and a time of 100, percent is (int)(0.5 * 50) = 25, and it
        // is sent only if it is above lastPercent. Zero times and times beyond the total are
        // ignored.
        if (time != 0 && time <= total
                && lastPercent < percent) {
            lastPercent = percent;
            Global.runOnMainThread(new UploadProgressNotifier(this, percent));
            if (callback != null) {
                // 업로드 퍼센트 전송 path
            	callback.onFileProgress(key, percent);           }
        }
        return fileInfo.isUploadProgressing() ? 0 : -1;
    }
}
