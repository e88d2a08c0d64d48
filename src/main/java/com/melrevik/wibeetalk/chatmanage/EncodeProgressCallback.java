/*
 * Reports encoding progress for a talk as the first half of its upload bar, and lets the encoder
 * stop once the talk is no longer uploading. Each onTime call scales the byte count into the range
 * 0 to 50. Only a value larger than the last one reported is posted to the main thread through
 * UploadProgressRunnable and to the optional transfer listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.dontalk2.ffmpeg.EncodingInfoListener;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TransferCallback;

class EncodeProgressCallback implements EncodingInfoListener {

    final NewTalkInfo talk;
    final int totalBytes;
    final int percentScale;
    final TransferCallback progressListener;
    final String roomIdx;
    int lastPercent;
    final ChatRoomManager chatManager;

    EncodeProgressCallback(ChatRoomManager chatManager, int totalBytes, NewTalkInfo talk,
                            TransferCallback progressListener, String roomIdx)
    {
        this.chatManager = chatManager;
        this.totalBytes = totalBytes;
        this.percentScale = 50;
        this.talk = talk;
        this.progressListener = progressListener;
        this.roomIdx = roomIdx;
        this.lastPercent = 0;
    }

    public void onRotate(int rotation) {
        // NOP
    }

    public int onTime(int bytesTransferred)
    {
        // For example, 250 of 1000 bytes gives 0.25 × 50 = 12.5, which is truncated to 12.
        int percent = (int)((double)bytesTransferred / (double)totalBytes * percentScale);

        // A zero count, or a count above the total, is not reported. lastPercent keeps the
        // reported value from repeating or going backward.
        if (bytesTransferred != 0 && bytesTransferred <= totalBytes) {
            if (lastPercent < percent) {
                lastPercent = percent;

                Global.runOnMainThread(new UploadProgressRunnable(this, percent));

                if (progressListener != null) {
                    progressListener.onFileProgress(roomIdx, (long)percent);
                }
            }
        }

        // Returns -1 once the talk stops uploading and 0 otherwise, whether or not progress was
        // reported on this call.
        if (!talk.isUploadProgressing()) {
            return -1;
        }
        else {
            return 0;
        }
    }

}
