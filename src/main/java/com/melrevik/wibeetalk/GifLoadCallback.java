/*
 * Updates one page of the image detail pager when a GIF load finishes. On success it hides the
 * spinner, shows the drawable and reveals the message layout. On failure it hides both. When the
 * error is -2 and index lies within talkInfos, it also marks that page as expired: it tags the
 * state flag with 3, refreshes the top and bottom buttons, sets the photo's URI and album name to
 * "expired" and redraws the adapter.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.imagecache.GifLoadListener;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

final class GifLoadCallback implements GifLoadListener {
    final View progress;
    final GifImageView gifView;
    final RelativeLayout msgLayout;
    final ImageDetailActivity activity;
    final int index;

    GifLoadCallback(ImageDetailActivity activity, View progress, GifImageView gifView, RelativeLayout msgLayout, int index) {
        this.activity = activity;
        this.progress = progress;
        this.gifView = gifView;
        this.msgLayout = msgLayout;
        this.index = index;
    }

    @Override
    public void onGifLoaded(final GifDrawable gifDrawable) {
        if (this.progress != null) {
            this.progress.setVisibility(View.GONE);
        }
        // A null drawable leaves the view's current image in place, but the message layout is
        // still shown.
        if (gifDrawable != null) {
            this.gifView.setImageDrawable(gifDrawable);
        }
        this.msgLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(final int error) {
        if (this.progress != null) {
            this.progress.setVisibility(View.GONE);
        }
        this.msgLayout.setVisibility(View.GONE);
        // -2: the content has expired on the server
        if (activity.talkInfos != null && activity.talkInfos.size() > this.index && error == -2) {
            View view = this.activity.photoAdapter.getViewAt(this.index);
            if (view != null) {
                // The tag is set only if the adapter still holds a view for this index; the list
                // updates below run either way.
                view.findViewById(R.id.state_flag).setTag(3);
            }
            this.activity.updateTopButtons(this.index);
            this.activity.updateBottomButtons(this.index);
            this.activity.photoList.get(this.index).setUri("expired");
            this.activity.photoList.get(this.index).setAlbumName("expired");
            // The redraw comes after both photo fields are changed, so the adapter sees the
            // expired values.
            this.activity.photoAdapter.notifyDataSetChanged();
        }
    }
}
