/*
 * Callbacks for adding and removing post files and for following an upload's start, progress,
 * completion and failure.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

public interface PostFileUploadListener {

    void onFileAdded(PostFileInfo fileInfo);
    void onFileRemoved(PostFileInfo fileInfo);

    void onUploadStarted();
    void onUploadProgress(float progress);
    void onUploadFinished();
    void onUploadFailed(String error);
}
