/*
 * Grid adapter for the gallery activity that renders NewTalkInfo items as square-ish cells and
 * reads selection state straight from the activity. Cell size is derived from the screen size and
 * activity.numColumns in updateCellSize and cached for getView. getView resets recycled cells,
 * picks a thumbnail or image URL, and shows an "expired" icon or starts an asynchronous load. It
 * hands the flag views to a ThumbnailLoadListener, which later shows the right overlays. Edit mode
 * numbers each selected cell by its order in activity.selectedPositions.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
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
     * Last computed cell size in pixels; cellSizeCache holds the same value for getView to apply
     * as the cell height.
     */
    int cellSize = 0;
    int cellSizeCache = 0;

    public GalleryAdapter(GalleryActivity activity, Context context, ArrayList arraylist)
    {
        // Computes the cell size right away so the first getView already has a height.
        super(context, 16908308, arraylist);
        this.activity = activity;
        updateCellSize();
    }

    public final NewTalkInfo getInfo(int i)
    {
        return (NewTalkInfo)super.getItem(i);
    }

    public final Object getItem(int i)
    {
        return getInfo(i);
    }

    /**
     * Maps each selected position to its item, keeping the order of activity.selectedPositions. It
     * returns an empty list when nothing is selected or the list is null.
     */
    public final ArrayList<NewTalkInfo> getSelectedItems()
    {
        ArrayList<NewTalkInfo> arraylist = new ArrayList<NewTalkInfo>();
        if (activity.selectedPositions != null && activity.selectedPositions.size() > 0)
        {
            Integer integer;
            for (Iterator iterator = activity.selectedPositions.iterator(); iterator.hasNext(); arraylist.add(getInfo(integer.intValue())))
            {
                integer = (Integer)iterator.next();
            }

        }
        return arraylist;
    }

    /**
     * Callers must pass a NewTalkInfo; any other object fails the cast.
     */
    public final void insert(Object obj, int i)
    {
        super.insert((NewTalkInfo)obj, i);
    }

    /**
     * Portrait: screen width divided by the column count, minus a 5dp margin, e.g. 1080 / 3 - 15 =
     * 345. Landscape (orientation 2) replaces that with screen height divided by columns, minus
     * 10dp gaps times (columns + 1) spread over the columns. For example, with height 1080, 3
     * columns and 30px gaps, 360 - 120 / 3 = 320. All steps use integer division.
     */
    public final void updateCellSize()
    {
        cellSize = Global.getScreenWidth(activity) / activity.numColumns - Global.getPixels(activity, 5F);
        if (activity.getResources().getConfiguration().orientation == 2)
        {
            int i = Global.getPixels(activity, 10F);
            cellSize = Global.getScreenHeight(activity) / activity.numColumns - (i * (activity.numColumns + 1)) / activity.numColumns;
        }
        cellSizeCache = cellSize;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Only a recycled LinearLayout is reused; anything else is replaced by a freshly inflated
        // item layout.
        if (view == null || (view instanceof LinearLayout) == false)
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dontalk_photo_video_item, viewgroup, false);
        }
        View view1 = view.findViewById(R.id.main);
        View view2 = view.findViewById(R.id.play);
        View view3 = view.findViewById(R.id.image_gif_flag);
        View view4 = view.findViewById(R.id.image_capsule_flag);
        // Every flag, the play icon and the check badge are hidden first. A recycled cell would
        // otherwise keep the overlays of the item it showed before; ThumbnailLoadListener turns
        // them back on after a successful load.
        view1.getLayoutParams().height = cellSizeCache;
        view3.setVisibility(8);
        view4.setVisibility(8);
        view2.setVisibility(8);
        view.findViewById(R.id.view_dontalk_photo_video_item_check).setVisibility(8);
        NewTalkInfo newtalkinfo = getInfo(i);
        ImageView imageview = (ImageView)view.findViewById(R.id.imageView1);
        String s = newtalkinfo.getImageUrl();
        // The thumbnail URL wins unless it is null or "no_thumbnail"; otherwise the full image URL
        // is used.
        if (newtalkinfo.getThumbUrl() != null)
        {
            String s1 = newtalkinfo.getThumbUrl();
            if (s1.equals("no_thumbnail") == false)
            {
                s = s1;
            }
        }
        if (s != null)
        {
            // "expired" is stored as the URL by ThumbnailLoadListener when a load fails with -2,
            // so known-expired items get their icon without any network load.
            if ("expired".equals(s))
            {
                view2.setVisibility(8);
                if ("image".equals(newtalkinfo.getType()))
                {
                    imageview.setImageResource(R.drawable.chat_ic_photo_expired_04);
                } else
                if ("video".equals(newtalkinfo.getType()))
                {
                    imageview.setImageResource(R.drawable.chat_ic_movie_expired_04);
                }
            } else
            {
                // Clears any drawable left from a recycled cell and tags the view with the URL
                // before the asynchronous load starts.
                imageview.setImageResource(0);
                imageview.setVisibility(0);
                imageview.setTag(s);
                imageview.setImageDrawable(null);
                ImageLoader.loadImage(imageview, s, -1, -1, new ThumbnailLoadListener(this, newtalkinfo, view4, view2, view3, imageview, i));
            }
        } else
        if (newtalkinfo != null && newtalkinfo.getType().equals("video"))
        {
            imageview.setImageResource(R.drawable.profile_default_movie_icon);
        }
        if (activity.editMode && activity.editMode)
        {
            if (activity.selectedPositions.contains(Integer.valueOf(i)))
            {
                TextView textview = (TextView)view.findViewById(R.id.view_dontalk_photo_video_item_check);
                textview.setVisibility(0);
                // Shows the selection order, not the position: with selectedPositions [4, 1], the
                // cell at position 1 shows "2".
                textview.setText(String.valueOf(1 + activity.selectedPositions.indexOf(Integer.valueOf(i))));
            } else
            {
                view.findViewById(R.id.view_dontalk_photo_video_item_check).setVisibility(8);
            }
        }
        return view;
    }

    /**
     * Returns null for a null or empty URL list. Otherwise it returns the selected positions whose
     * item URL is in the list: the image URL for images, the video URL for videos. Other types
     * look up null, so they match only if the list contains null.
     */
    public final ArrayList<Integer> findSelectedPositions(ArrayList<String> arraylist)
    {
        if (arraylist != null && arraylist.size() != 0)
        {
            ArrayList<Integer> arraylist1 = new ArrayList<Integer>();
            if (activity.selectedPositions != null && activity.selectedPositions.size() > 0)
            {
                Iterator iterator = activity.selectedPositions.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    Integer integer = (Integer)iterator.next();
                    int i = integer.intValue();
                    NewTalkInfo newtalkinfo = getInfo(i);
                    if (newtalkinfo != null)
                    {
                        String s;
                        if ("image".equals(newtalkinfo.getType()))
                        {
                            s = newtalkinfo.getImageUrl();
                        } else
                        if ("video".equals(newtalkinfo.getType()))
                        {
                            s = newtalkinfo.getVideoUrl();
                        } else
                        {
                            s = null;
                        }
                        if (arraylist.contains(s))
                        {
                            arraylist1.add(Integer.valueOf(i));
                        }
                    }
                } while (true);
            }
            return arraylist1;
        } else
        {
            return null;
        }
    }
}
