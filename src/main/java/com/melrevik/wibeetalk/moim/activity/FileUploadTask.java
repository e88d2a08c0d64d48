/*
 * Prepares a comment's attached file off the main thread, then either uploads it or sends the
 * comment straight away. doInBackground takes the first PostFileInfo and, when it has a local
 * path, returns it. onPostExecute runs on the main thread and chooses the next step from whether a
 * local path remains.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.AsyncTask;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class FileUploadTask extends AsyncTask<PostFileInfo, Void, PostFileInfo> {

    final PostDetailClickListener  parent;

    FileUploadTask( PostDetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected final PostFileInfo doInBackground( PostFileInfo... params) {
        PostFileInfo f = params[0];
        if (f == null) {
            return null;
        }

        if (f.getLocalPath() != null) {
            int type = f.getFileType();
            // Only types 1 and 2 go through PostCache.prepareImageFile, and the prepared info it
            // returns replaces the original; other types keep their local path unchanged.
            if (type == 1 || type == 2) {
                f = PostCache.getInstance().prepareImageFile(this.parent.activity, f);
            }
        }
        return f;
    }

    @Override
    protected final void onPostExecute( PostFileInfo f) {
        if (f.getLocalPath() != null) {
            this.parent.activity.progressBar.setVisibility(View.VISIBLE);
            // The upload goes to the moim posts bucket from PreferenceStore, and
            // FileUploadCallback receives this task and the file so it can continue once the
            // upload finishes.
            Global.uploadFileForPost(this.parent.activity, f.getAttachKey(), f.getLocalPath(), f.getAttachKeyThumb(), f.getThumbLocalPath(), null, null, PreferenceStore.getInstance().getMoimPostsBucket(this.parent.activity), f, new FileUploadCallback(this, f));
        } else {
            MoimPostDetailActivity.sendComment(this.parent.activity);
        }
    }
}
