/*
 * Submits the view's post for upload on click. It hands the post and position to the
 * PostUploadManager singleton with the application context and starts the upload. It then
 * registers an UploadCompleteListener that feeds state changes back into the view.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;

final class PostUploadSubmitClickListener implements View.OnClickListener
{
    final MoimPostUploadView view;

    PostUploadSubmitClickListener(final MoimPostUploadView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        if (!Global.canClick())
        {
            return;
        }

        PostUploadManager.getInstance().setPendingPost(this.view.getContext().getApplicationContext(), this.view.post, this.view.position);
        PostUploadManager.getInstance().startUpload();
        PostUploadManager.getInstance().setListener(new UploadCompleteListener(this.view));
    }
}
