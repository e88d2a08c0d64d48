/*
 * Feeds PostFileInfo attachments into square thumbnail cells, each half of an available width
 * computed once in the constructor. Each cell is inflated through the MoimMultiImageView's
 * inflater and cached in a MultiImageViewHolder. The first and last cells get end margin views,
 * GIF items get a badge, and ImageLoader fills each cell asynchronously through a
 * MultiImageLoadCallback.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import java.util.List;

final class MoimMultiImageAdapter extends ArrayAdapter<PostFileInfo>
{
    /**
     * Supplies the inflater used for new cells.
     */
    final MoimMultiImageView                  view;

    /**
     * 이미지 크기
     */
    int imageSize = 0;

    /**
     * @param view 이미지 뷰
     * @param objects 이미지
     */
    public MoimMultiImageAdapter(final MoimMultiImageView view, final Context context, final List objects)
    {
        super(context, android.R.id.text1, objects);
        this.view = view;
        // The width is the screen width minus the pixel values Global.getPixels gives for 65, 23
        // and 5, halved by integer division. Example: a 1080-pixel screen with those calls
        // returning 195, 69 and 15 leaves 801, so each cell is 400 pixels square.
        this.imageSize = Global.getScreenWidth(context) - Global.getPixels(context, 65.0f) - Global.getPixels(context, 23.0f) - Global.getPixels(context, 5.0f);
        this.imageSize /= 2;
    }

    /**
     * @param position 이미지 포지션
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        final PostFileInfo item;

        MultiImageViewHolder viewHolder;

        item = getItem(position);

        if (convertView == null)
        {
            convertView = this.view.inflater.inflate(R.layout.moim_time_line_item_multi_image_item_view_layout, null);

            viewHolder = new MultiImageViewHolder(this);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_moim_time_line_item_multi_image_item_view_layout_image);
            viewHolder.leftMargin = convertView.findViewById(R.id.view_moim_time_line_item_multi_image_item_view_layout_left_margin);
            viewHolder.rightMargin = convertView.findViewById(R.id.view_moim_time_line_item_multi_image_item_view_layout_right_margin);
            viewHolder.gifIcon = convertView.findViewById(R.id.view_moim_time_line_item_multi_image_item_view_layout_gif_icon);

            // The square size is set only on freshly inflated cells; recycled cells keep it.
            viewHolder.image.getLayoutParams().width = this.imageSize;
            viewHolder.image.getLayoutParams().height = this.imageSize;

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (MultiImageViewHolder) convertView.getTag();
        }

        // Only the first cell shows the left margin and only the last shows the right one, so a
        // single-item list shows both.
        if (position == 0)
        {
            viewHolder.leftMargin.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.leftMargin.setVisibility(View.GONE);
        }
        if (position == this.getCount() - 1)
        {
            viewHolder.rightMargin.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.rightMargin.setVisibility(View.GONE);
        }

        // File type 2 is the GIF case named by the inline comment; every other type hides the
        // badge.
        if (2 == item.getFileType()) // GIF
        {
            viewHolder.gifIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.gifIcon.setVisibility(View.GONE);
        }

        final ImageView imageView;
        imageView = viewHolder.image;
        // The loading placeholder appears only when the tag differs from this item's thumbnail
        // key. MultiImageLoadCallback tags the view on success and clears the tag on failure, so a
        // failed cell is reset while a loaded one stays as it is.
        if (imageView.getTag() == null || !imageView.getTag().equals(item.getAttachKeyThumb()))
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.ic_loading_pic_default);
        }
        // A load is requested on every bind, even when the tag already matches.
        ImageLoader.loadImageWithOptions(viewHolder.image, item.getAttachKeyThumb(), viewHolder.image.getWidth(), viewHolder.image.getHeight(), true, false, new MultiImageLoadCallback(this, imageView, item));

        return convertView;
    }
}
