/*
 * Caches one multi-image cell's image, end margin views and GIF badge, so MoimMultiImageAdapter
 * skips lookups on recycled views.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;
import android.widget.ImageView;

public final class MultiImageViewHolder
{
    ImageView            image;
    View                 leftMargin;
    View                 rightMargin;
    View                 gifIcon;

    final MoimMultiImageAdapter adapter;

    public MultiImageViewHolder(final MoimMultiImageAdapter adapter)
    {
        this.adapter = adapter;
    }
}
