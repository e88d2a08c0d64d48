/*
 * Completion callback that toggles the photo detail activity's top bar whenever the multiphoto
 * component reports completion.
 */
package com.melrevik.wibeetalk;

final class PhotoDetailCloseListener implements com.melrevik.wibeetalk.multiphoto.CompleteCallback
{
    final PhotoDetailActivity activity;

    PhotoDetailCloseListener(PhotoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete()
    {
        activity.toggleTopBar();
    }
}
