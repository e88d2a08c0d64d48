/*
 * Backs the photo grid. Each MultiPhotoItem is drawn as a square cell with a thumbnail, an
 * optional gif badge, a video icon with play time, and a selection mark. Chosen items are tracked
 * as a list of positions in pick order. toggleSelection adds or removes a position within
 * selectionLimit, selectSingle replaces the selection with one position, and getSelectedItems maps
 * positions back to items. Thumbnails load through ImageLoader with a PhotoThumbnailCallback, and
 * both selection methods ignore items that are not enabled.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.AnimatedImageChecker;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.util.ArrayList;

public final class PhotoSelectAdapter extends ArrayAdapter<MultiPhotoItem>
{

    public PhotoSelectAdapter(Context context, int i, ArrayList<MultiPhotoItem> list)
    {
        super(context, android.R.id.text1, list);
        // selectionLimit starts at 0, so toggleSelection refuses every new pick until a caller
        // sets it; selectSingle does not check it.
        selectionLimit = 0;
        showGifFlag = true;
        selectedPositions = new ArrayList<>();
        this.context = context;
        itemSize = i;
        selectedPositions.clear();
    }

    public final void setItemSize(int i)
    {
        itemSize = i;
    }

    /**
     * Items come back in the order they were selected, not in grid order.
     */
    public final ArrayList<MultiPhotoItem> getSelectedItems()
    {
        ArrayList<MultiPhotoItem> list = new ArrayList<>();
        if(selectedPositions != null && selectedPositions.size() > 0)
        {
            for(Integer position : selectedPositions)
                list.add(getItem(position.intValue()));
        }
        return list;
    }

    public final void toggleSelection(int i)
    {
        MultiPhotoItem item = getItem(i);
        if(!item.isEnabled())
            return;
        // contains(i) autoboxes i, but remove needs Integer.valueOf(i) so that the Integer object
        // is removed rather than the element at index i.
        if(selectedPositions.contains(i))
        {
            item.setSelected(false);
            selectedPositions.remove(Integer.valueOf(i));
        } else
        {
            // The check is size >= limit: with a limit of 3 and three items picked, a fourth tap
            // shows the limit toast and changes nothing.
            if(selectedPositions.size() > selectionLimit - 1)
            {
                Toast.makeText(context, String.format(context.getString(R.string.dontalk_multiphoto_limlitchoice), Integer.valueOf(selectionLimit)), Toast.LENGTH_SHORT).show();
                return;
            }
            item.setSelected(true);
            selectedPositions.add(Integer.valueOf(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.multiphotoselectgallery_item, viewgroup, false);
        View body = view.findViewById(R.id.rl_multiphotoselectgallery_item_body);
        // The layout params are replaced on every bind, so a new setItemSize value applies to
        // cells drawn after the next refresh.
        body.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        MultiPhotoItem item = getItem(i);
        if(showGifFlag)
        {
            boolean isGif = item.resolved;
            // the gif check is done once per item and cached on it
            if(!item.checked)
            {
                String path = item.getFilePath();
                item.resolved = AnimatedImageChecker.isGif(context, Uri.parse(path));
                item.checked = true;
                isGif = item.resolved;
            }
            if(isGif)
                view.findViewById(R.id.image_gif_flag).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.image_gif_flag).setVisibility(View.INVISIBLE);
        }
        ImageView imageview = (ImageView)view.findViewById(R.id.imgQueue);
        TextView countText = (TextView)view.findViewById(R.id.txv_multi_img_count);
        View checkMark = view.findViewById(R.id.photo_select_check);
        View videoIcon = view.findViewById(R.id.view_multiphotoselectgallery_video_icon);
        TextView playTimeText = (TextView)view.findViewById(R.id.tv_multiphotoselectgallery_video_play_time);
        if(item.getRetryCount() == 0)
        {
            videoIcon.setVisibility(View.GONE);
            playTimeText.setVisibility(View.GONE);
        } else
        if(item.getRetryCount() == 1)
        {
            videoIcon.setVisibility(View.VISIBLE);
            playTimeText.setVisibility(View.VISIBLE);
            // Duration is in milliseconds: 125000 gives 125 seconds and the label "02:05 ".
            int seconds = (int)item.getLastModified() / 1000;
            playTimeText.setText(String.format("%1$02d:%2$02d ", new Object[] {
                Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)
            }));
        }
        try
        {
            if(item.isConverted())
            {
                imageview.setImageResource(R.drawable.chat_ic_photo_expired_04);
            } else
            {
                // The placeholder is reset only when this view last showed a different item, so
                // rebinding the same item does not cover its thumbnail with the placeholder.
                if(imageview.getTag() == null || !imageview.getTag().equals(item))
                    if(item.getRetryCount() == 0)
                        imageview.setImageResource(R.drawable.ic_moim_pic_none01);
                    else
                        imageview.setImageResource(R.drawable.ic_moim_video_none01);
                imageview.setTag(item);
                // The view's current width and height are passed, and these are 0 before the first
                // layout pass.
                ImageLoader.load(imageview, item, imageview.getWidth(), imageview.getHeight(), new PhotoThumbnailCallback(this, item, imageview));
            }
            if(selectedPositions.contains(i))
                if(selectionLimit <= 1)
                {
                    checkMark.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.INVISIBLE);
                } else
                {
                    checkMark.setVisibility(View.INVISIBLE);
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(selectedPositions.indexOf(Integer.valueOf(i)) + 1));
                }
            else
            {
                checkMark.setVisibility(View.INVISIBLE);
                countText.setVisibility(View.INVISIBLE);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return view;
    }

    public final void selectSingle(int i)
    {
        MultiPhotoItem item = getItem(i);
        if(!item.isEnabled())
            return;
        // Clears the selected flag on every item in the adapter, not only on the positions in
        // selectedPositions.
        for(int position = 0; position < getCount(); position++)
        {
            if(getItem(position).isSelected())
                getItem(position).setSelected(false);
        }
        selectedPositions.clear();
        item.setSelected(true);
        selectedPositions.add(Integer.valueOf(i));
        notifyDataSetChanged();
    }

    public final void setShowGifFlag(boolean flag)
    {
        showGifFlag = flag;
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    private int itemSize;
    int selectionLimit;
    private boolean showGifFlag;
    /**
     * Selected positions in pick order; each position appears at most once, because
     * toggleSelection adds only absent positions and selectSingle clears the list first.
     */
    ArrayList<Integer> selectedPositions;
    private Context context;
}
