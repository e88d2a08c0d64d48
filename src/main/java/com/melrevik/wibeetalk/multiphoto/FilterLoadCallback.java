/*
 * Image load callback for one adapter page that switches the page's views between loading, loaded
 * and error states. It records the outcome as an Integer tag on tagView: 2 after a load or an
 * ordinary failure, 3 after an expired one.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class FilterLoadCallback implements ImageLoadCallback {

    final MultiPhotoPagerAdapter owner;
    final View container;
    final View loadingView;
    final ImageView imageView;
    final View tagView;
    final View errorView;
    final int index;
    
    FilterLoadCallback(MultiPhotoPagerAdapter owner, View container, View loadingView, ImageView imageView, View tagView, View errorView, int index)
    {
        this.owner = owner;
        this.container = container;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.tagView = tagView;
        this.errorView = errorView;
        this.index = index;
    }

    @Override
    public final void onLoadFailed(int code)
    {
        // Code -2 is the expired case. It shows only the error view, hides the image, loading view
        // and container, and tells expiredListener which index expired. For example, code -1
        // instead takes the else branch: tag 2 and the disabled video icon.
        if(code == -2)
        {
            tagView.setTag(Integer.valueOf(3));
            errorView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            if(owner.expiredListener != null)
                owner.expiredListener.onItemSelected(index);
        } else
        {
            tagView.setTag(Integer.valueOf(2));
            loadingView.setBackgroundResource(R.drawable.viewall_video_icon_disable);
            loadingView.setVisibility(View.VISIBLE);
        }
        // loadListener hears every failure, -2 included, with both the index and the code.
        if(owner.loadListener != null)
            owner.loadListener.onPositionChanged(index, code);
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable)
    {
        // On success the container is hidden and the loading view is shown; imageView alone is
        // null-checked here.
        container.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if(imageView != null)
            imageView.setImageDrawable(drawable);
        tagView.setTag(Integer.valueOf(2));
    }

    @Override
    public final void onLoadStarted()
    {
    }
}
