/*
 * Shows the flat album list as rows of square cells: getCount reports rows, and getView fills one
 * horizontal row of activity.columnCount cells for each position. Each cell gets a placeholder,
 * then a thumbnail through ImageLoader, and a number badge when its flat index is in the
 * activity's selectedPositions. The cell's tag carries that index for MoimAlbumItemClickListener.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.AlbumFileInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MoimAlbumAdapter extends ArrayAdapter<AlbumFileInfo> {
	
	final MoimAlbumActivity activity;
	Context context = null;
	/**
	 * Edge length of every square cell. It is computed only in the constructor, so it keeps the
	 * orientation seen at that moment.
	 */
	int itemSize = 0;
	private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();
	
	public MoimAlbumAdapter(MoimAlbumActivity activity, Context context, List<AlbumFileInfo> objects) {
		super(context, android.R.id.text1, objects);
		this.activity = activity;
		this.context = context;
		
		// Landscape divides the screen height less the soft-button bar by columnCount, and
		// portrait divides the screen width; both also subtract Global.getPixels(activity, 10).
		// For example, a width of 1080, a reserved 30 and 3 columns give cells of 350.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			itemSize = Math.round((Global.getScreenHeight(activity) - Global.getSoftButtonsBarHeight(activity) - Global.getPixels(activity, 10))
					/ activity.columnCount);
		else
			itemSize = Math.round((Global.getScreenWidth(activity) - Global.getPixels(activity, 10))
					/ activity.columnCount);
	}
	
	public final void clearSelection()
	{
		activity.selectedPositions.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Reports rows, not items: the item count divided by columnCount, rounded up. With 7 items
		// and 3 columns, 7/3 is 2 remainder 1, giving 3 rows, and 0 items give 0. columnCount must
		// not be zero.
		int m_count = super.getCount();
		int nRet = 0;
		int n = m_count / activity.columnCount;
		int remainder = m_count % activity.columnCount;
		if(remainder > 0)
			nRet = n + 1;
		else
			nRet = n;
		return nRet;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		// A row is built only when no recycled one is passed in, and it gets exactly columnCount
		// children, which getChildAt in the binding loop relies on.
		if (v == null)
		{
			v = LayoutInflater.from(this.context).inflate(R.layout.moim_album_grid_item_view_layout, null);
			viewRefs.add(new WeakReference<View>(v));
			
			for(int i=0; i<activity.columnCount; i++) {
				View child = (View) LayoutInflater.from(this.context).inflate(R.layout.multiphotoselectgallery_item, null);
				
				child.findViewById(R.id.rl_multiphotoselectgallery_item_body).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
				child.findViewById(R.id.rl_multiphotoselectgallery_item_body).getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
				
				LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(itemSize, itemSize);
				
				if (i != 0)
					cparams.leftMargin = Global.getPixels(this.context, 5);
				
				// init
				child.findViewById(R.id.image_gif_flag).setVisibility(View.GONE);
				child.findViewById(R.id.view_multiphotoselectgallery_video_icon).setVisibility(View.GONE);
				
				((LinearLayout) v).addView(child, cparams);
			}
		}
		
		for(int i=0; i < activity.columnCount; i++) {
			View child = ((LinearLayout) v).getChildAt(i);
			// Maps row and column to the flat item index, so row 2 with 3 columns binds items 6, 7
			// and 8.
			int childPosition = activity.columnCount * position + i;
			
			if (childPosition < super.getCount())
			{
				child.setVisibility(View.VISIBLE);
				
				AlbumFileInfo file = getItem(childPosition);
				
				ImageView imageView = (ImageView) child.findViewById(R.id.imgQueue);
				
				View gifFlag = child.findViewById(R.id.image_gif_flag);
				View videoIcon = child.findViewById(R.id.view_multiphotoselectgallery_video_icon);
				
				// init
				gifFlag.setVisibility(View.GONE);
				videoIcon.setVisibility(View.GONE);
				
				// set default image (3: video)
				int type = file.getFileType();
				// The placeholder is set before loading so that a recycled cell does not keep
				// showing the previous item's image.
				if (type == 3)
					imageView.setImageResource(R.drawable.ic_moim_video_none01);
				else
					imageView.setImageResource(R.drawable.ic_moim_pic_none01);				
				

				// check image
				if (file != null && file.getAttachKeyThumb() != null)
				{
					// load image
					if (imageView.getTag() == null || !imageView.getTag().equals(file.getAttachKeyThumb()))
					{
						// init part2 (2: gif, 3: video)
						if (type == 2)
							gifFlag.setVisibility(View.VISIBLE);
						else if (type == 3)
							videoIcon.setVisibility(View.VISIBLE);
					}

					final String fixedURL = (String) file.getAttachKeyThumb();
					// The keyed tag records which thumbnail this view should show.
					// MoimAlbumImageCallback compares against it and ignores results for a view
					// that has since been rebound to another file.
					imageView.setTag(R.string.tag_friends_list_url, fixedURL);
					
					ImageLoader.loadImage(imageView,
							file.getAttachKeyThumb(),
							itemSize, itemSize, true,
							false, new MoimAlbumImageCallback(this, fixedURL, imageView, type));
					
				}
				else
				{
					if (type == 3)
						imageView.setImageResource(R.drawable.ic_moim_video_none01);
					else
						imageView.setImageResource(R.drawable.ic_moim_pic_none01);	
				}
				
				TextView txvCount = (TextView) child.findViewById(R.id.txv_multi_img_count);
				View imgCheck = child.findViewById(R.id.photo_select_check);
				
				child.setTag(Integer.valueOf(childPosition));
				child.setOnClickListener(new MoimAlbumItemClickListener(this));
				
				// The badge number is the 1-based place of this index in selectedPositions, so it
				// shows selection order: with [4, 1, 7] selected, item 7 shows 3.
				if (activity.selectedPositions.contains(childPosition))
				{
					imgCheck.setVisibility(View.INVISIBLE);
					txvCount.setVisibility(View.VISIBLE);

					int checkIndex = activity.selectedPositions.indexOf(Integer.valueOf(childPosition));
					
					txvCount.setText(String.valueOf(checkIndex + 1));
				}
				else
				{
					imgCheck.setVisibility(View.INVISIBLE);
					txvCount.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				// Cells past the last item in the final row are hidden and lose their tag and
				// listener, so a tap there cannot select an index that does not exist.
				child.setVisibility(View.INVISIBLE);
				child.setTag(null);
				child.setOnClickListener(null);
			}
		}
		
		return v;
	}
}
