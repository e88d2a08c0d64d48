/*
 * Image-load callback for one pager page. On success it shows the bitmap, replays a tap that was
 * queued for this page while it loaded, sets the page's tag view to 2 and notifies
 * expiredListener. On failure it splits error -2 (expired: error view shown, tag 3, item marked
 * "expired") from every other error (tag 2, network error view and a toast). Every failure code is
 * then reported to loadListener.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class NetworkImageLoadCallback implements com.melrevik.wibeetalk.imagecache.ImageLoadCallback {
    final MultiPhotoPagerAdapter fragment;
    final View progressView;
    final ImageView imageView;
    final int position;
    final View itemView;
    final View tagView;
    final View errorView;
    final View networkErrorView;

    NetworkImageLoadCallback(MultiPhotoPagerAdapter fragment, View progressView, ImageView imageView, int position, View itemView, View tagView, View errorView, View networkErrorView) {
        this.fragment = fragment;
        this.progressView = progressView;
        this.imageView = imageView;
        this.position = position;
        this.itemView = itemView;
        this.tagView = tagView;
        this.errorView = errorView;
        this.networkErrorView = networkErrorView;
    }

    @Override
    public void onImageLoaded(BitmapDrawable result) {
        progressView.setVisibility(View.GONE);

        // A null result keeps whatever drawable the view already had, but the progress view is
        // still hidden.
        if (result != null) imageView.setImageDrawable(result);

        // A playingPosition of -1 means no tap is pending. When it equals this page, the tap goes
        // to tapListener once and is reset to -1, so a later load of the same page does not repeat
        // it.
        if (fragment.playingPosition != -1) {
            if (position == fragment.playingPosition) {
                if (fragment.tapListener != null)
                    fragment.tapListener.onItemClick(itemView, fragment.playingPosition);
                fragment.playingPosition = -1;
            }
        }

        tagView.setTag(2);

        // expiredListener is notified after every successful load too, not only for expired items.
        if (fragment.expiredListener != null) fragment.expiredListener.onItemSelected(position);
    }

    @Override
    public void onLoadFailed(int error) {
        progressView.setVisibility(View.GONE);

        if (error == -2) {
            errorView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            tagView.setTag(3);
            // Writing "expired" into the item's albumName records the state on the data itself,
            // not just on the view's tag.
            fragment.items.get(position).albumName = "expired";

            if (fragment.expiredListener != null) fragment.expiredListener.onItemSelected(position);
        } else {
            tagView.setTag(2);
            networkErrorView.setVisibility(View.VISIBLE);
            ToastUtil.showWithDuration(fragment.context, fragment.context.getString(R.string.check_network_content_2), 0);
        }

        if (fragment.loadListener != null) fragment.loadListener.onPositionChanged(position, error);
    }

    @Override
    public void onLoadStarted() {}
}
