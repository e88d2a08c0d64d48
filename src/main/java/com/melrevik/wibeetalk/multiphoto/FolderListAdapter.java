/*
 * Feeds a folder list view from a list of folders, each a list of MultiPhotoItem. Every row is
 * drawn from its folder's first item, showing its bucket name, the folder size and a thumbnail
 * that FolderThumbnailCallback sets once it loads. getItem and getItemId return no real data, so
 * callers work with positions and the folders field. GalleryLoadTask replaces that field directly
 * and then calls notifyDataSetChanged.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.util.ArrayList;

public final class FolderListAdapter extends BaseAdapter
{

    public FolderListAdapter(Context context, ArrayList<ArrayList<MultiPhotoItem>> folders)
    {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public final int getCount()
    {
        // A null folder list shows as an empty list.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        ImageLoader.cancel((ImageView)view.findViewById(R.id.img_imagefolder));
        return super.getDropDownView(i, view, viewgroup);
    }

    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.multiphotofolder_low, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.img_imagefolder);
        TextView nameText = (TextView)view.findViewById(R.id.txv_imagefolder);
        TextView countText = (TextView)view.findViewById(R.id.txv_imagefoldersize);
        View videoIcon = view.findViewById(R.id.view_multiphotofolder_layout_video_icon);
        // Each folder must hold at least one item, since get(0) is read for every row; a value of
        // 1 marks a video folder and shows the video icon.
        if(folders.get(i).get(0).getRetryCount() == 1)
            videoIcon.setVisibility(View.VISIBLE);
        else
            videoIcon.setVisibility(View.GONE);
        String path = folders.get(i).get(0).getFilePath();
        imageview.setTag(R.string.tag_friends_list_url, path);
        // The placeholder icon stays until the loader's callback confirms the row still shows this
        // folder and sets the thumbnail.
        if(folders.get(i).get(0).getRetryCount() == 0)
            imageview.setImageResource(R.drawable.ic_moim_pic_none01);
        else
            imageview.setImageResource(R.drawable.ic_moim_video_none01);
        ImageLoader.load(imageview, folders.get(i).get(0), imageview.getWidth(), imageview.getHeight(), new FolderThumbnailCallback(this, path, i, imageview));
        nameText.setText(folders.get(i).get(0).getBucketName());
        // The count text is the folder size, for example "12" for twelve items.
        countText.setText((new StringBuilder()).append(folders.get(i).size()).toString());
        return view;
    }

    Context context;
    ArrayList<ArrayList<MultiPhotoItem>> folders;
}
