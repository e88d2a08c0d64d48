/*
 * Feeds the gallery grid, where each cell shows a thumbnail of a photo or video talk with play,
 * GIF, time-capsule and selection-order badges, sized from the screen and the column count.
 * Selection lives in the activity's selectedPositions list. getSelectedItems and
 * findSelectedPositions read it in the order items were picked, and getView uses it to number
 * checked cells in edit mode. Thumbnails load asynchronously through ImageLoader, and
 * ThumbnailLoadListener sets the badges once the image arrives.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public final class GalleryAdapter extends ArrayAdapter
{
    final GalleryActivity activity;
    /**
     * Computed cell side in pixels. cellSizeCache is the copy getView applies, and only
     * updateCellSize refreshes it.
     */
    int cellSize = 0;
    int cellSizeCache = 0;

    public GalleryAdapter(GalleryActivity activity, Context context, ArrayList items)
    {
        // ArrayAdapter's resource argument goes unused because getView below inflates its own cell
        // layout.
        super(context, android.R.id.text1, items);
        this.activity = activity;
        // This runs once here, so a later change to numColumns or orientation needs another call
        // before new cells pick up the new height.
        updateCellSize();
    }

    public final NewTalkInfo getInfo(int position)
    {
        return (NewTalkInfo)super.getItem(position);
    }

    public final Object getItem(int position)
    {
        return getInfo(position);
    }

    public final ArrayList<NewTalkInfo> getSelectedItems()
    {
        ArrayList<NewTalkInfo> selected = new ArrayList<NewTalkInfo>();
        // Returns an empty list when nothing is selected; otherwise the items follow the pick
        // order stored in selectedPositions, each read through getInfo.
        if (activity.selectedPositions != null && activity.selectedPositions.size() > 0)
        {
            Integer position;
            for (Iterator iterator = activity.selectedPositions.iterator(); iterator.hasNext(); selected.add(getInfo(position.intValue())))
            {
                position = (Integer)iterator.next();
            }

        }
        return selected;
    }

    public final void insert(Object item, int index)
    {
        super.insert((NewTalkInfo)item, index);
    }

    public final void updateCellSize()
    {
        // Portrait takes one column's share of the screen width minus a 5 dp margin: if the width
        // is 1080 with 3 columns and 5 dp is 15 px, this gives 360 - 15 = 345.
        cellSize = Global.getScreenWidth(activity) / activity.numColumns - Global.getPixels(activity, 5F);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            int gap = Global.getPixels(activity, 10F);
            // Landscape uses the screen height and spreads numColumns + 1 gaps of 10 dp over the
            // columns: a height of 1080 with 3 columns and a 30 px gap gives 360 - 120 / 3 = 320,
            // with integer division truncating each step.
            cellSize = Global.getScreenHeight(activity) / activity.numColumns - (gap * (activity.numColumns + 1)) / activity.numColumns;
        }
        cellSizeCache = cellSize;
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
        // Only LinearLayout views are recycled, and anything else passed in is replaced by a
        // freshly inflated cell.
        if (view == null || (view instanceof LinearLayout) == false)
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dontalk_photo_video_item, parent, false);
        }
        View mainView = view.findViewById(R.id.main);
        View playIcon = view.findViewById(R.id.play);
        View gifFlag = view.findViewById(R.id.image_gif_flag);
        View capsuleFlag = view.findViewById(R.id.image_capsule_flag);
        mainView.getLayoutParams().height = cellSizeCache;
        // Badges are reset first because a recycled cell may still show those of another item.
        // ThumbnailLoadListener turns them back on after loading.
        gifFlag.setVisibility(View.GONE);
        capsuleFlag.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        view.findViewById(R.id.view_dontalk_photo_video_item_check).setVisibility(View.GONE);
        NewTalkInfo info = getInfo(position);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView1);
        String url = info.getImageUrl();
        // The thumbnail URL takes precedence over the full image URL unless it holds the
        // no_thumbnail marker.
        if (info.getThumbUrl() != null)
        {
            String thumbUrl = info.getThumbUrl();
            if (thumbUrl.equals("no_thumbnail") == false)
            {
                url = thumbUrl;
            }
        }
        if (url != null)
        {
            // "expired" is the marker ThumbnailLoadListener stores after a -2 load failure, so
            // such items get a static expired icon and are not fetched again.
            if ("expired".equals(url))
            {
                playIcon.setVisibility(View.GONE);
                if ("image".equals(info.getType()))
                {
                    imageView.setImageResource(R.drawable.chat_ic_photo_expired_04);
                } else
                if ("video".equals(info.getType()))
                {
                    imageView.setImageResource(R.drawable.chat_ic_movie_expired_04);
                }
            } else
            {
                // The old bitmap is cleared before loading so a recycled cell does not briefly
                // show the previous item's picture.
                imageView.setImageResource(0);
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(url);
                imageView.setImageDrawable(null);
                ImageLoader.loadImage(imageView, url, -1, -1, new ThumbnailLoadListener(this, info, capsuleFlag, playIcon, gifFlag, imageView, position));
            }
        } else
        if (info != null && info.getType().equals("video"))
        {
            imageView.setImageResource(R.drawable.profile_default_movie_icon);
        }
        if (activity.editMode && activity.editMode)
        {
            if (activity.selectedPositions.contains(Integer.valueOf(position)))
            {
                TextView checkView = (TextView)view.findViewById(R.id.view_dontalk_photo_video_item_check);
                checkView.setVisibility(View.VISIBLE);
                // The badge shows the 1-based pick order, so a position stored third in
                // selectedPositions shows 3.
                checkView.setText(String.valueOf(1 + activity.selectedPositions.indexOf(Integer.valueOf(position))));
            } else
            {
                view.findViewById(R.id.view_dontalk_photo_video_item_check).setVisibility(View.GONE);
            }
        }
        return view;
    }

    public final ArrayList<Integer> findSelectedPositions(ArrayList<String> urls)
    {
        // Returns null for a null or empty URL list, and an empty list when nothing is selected.
        if (urls != null && urls.size() != 0)
        {
            ArrayList<Integer> positions = new ArrayList<Integer>();
            if (activity.selectedPositions != null && activity.selectedPositions.size() > 0)
            {
                Iterator iterator = activity.selectedPositions.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    Integer selected = (Integer)iterator.next();
                    int position = selected.intValue();
                    NewTalkInfo info = getInfo(position);
                    if (info != null)
                    {
                        String url;
                        // Selected items are matched by their full image URL or video URL,
                        // depending on type; items of other types never match.
                        if ("image".equals(info.getType()))
                        {
                            url = info.getImageUrl();
                        } else
                        if ("video".equals(info.getType()))
                        {
                            url = info.getVideoUrl();
                        } else
                        {
                            url = null;
                        }
                        if (urls.contains(url))
                        {
                            positions.add(Integer.valueOf(position));
                        }
                    }
                } while (true);
            }
            return positions;
        } else
        {
            return null;
        }
    }
}
