/*
 * Shows one chat room background choice as a list cell. setItem paints the cell from the item, as
 * a parsed colour, a loaded background drawable or a thumbnail image, depending on the item's
 * type. setChecked toggles a check mark, and isSelected reports that check state back.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.tools.ImageUtils;

public class ChatRoomBackgroundItemView extends RelativeLayout
{
	/**
	 * Last item passed to setItem; it is stored even when null.
	 */
	ChatRoomBackgroundItem item = null;
	View checkView = null;
	ImageView thumbnailView = null;
	
	/**
	 * Check state written only by setChecked; isSelected returns it instead of the framework's own
	 * selection flag.
	 */
	boolean selected = false; 

	public ChatRoomBackgroundItemView(Context context)
	{
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the layout's children children of this
		// RelativeLayout, which is why findViewById on this view finds them next.
		inflater.inflate(R.layout.dontalk_chatroom_background_item_view, this, true);
		checkView = findViewById(R.id.view_dontalk_chatroom_background_item_check);
		thumbnailView = (ImageView)findViewById(R.id.iv_dontalk_chatroom_background_item_image);	
	}
	
	public final void setItem(ChatRoomBackgroundItem item)
	{
		this.item = item;

		// A null item is stored but leaves the current background and thumbnail untouched, and so
		// does any type other than 0, 1 or 3.
		if( this.item != null )
		{
			// color
			if( this.item.getType() == 0 )
			{
				if( this.item.getColor() != null )
				{
					try
					{
						// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an
						// unparsable string throws, the exception is swallowed and the previous
						// background stays.
						this.setBackgroundColor(Color.parseColor(this.item.getColor()));
					} 
					catch (Exception e) 
					{
					}
				}
			}
			// image set as the background
			else if( this.item.getType() == 1 )
			{
				if( this.item.getResourceThumb() != null )
				{
					try
					{
						// Any exception while loading is swallowed, so a failed load leaves the
						// cell as it was.
						BitmapDrawable draw = DrawableLoader.loadBackgroundDrawable(getContext(), this.item.getResourceThumb());
						if(draw != null)
							ImageUtils.setBackground(this, draw);
					} 
					catch (Exception e) 
					{
					}
				}
			}
			// image shown in the thumbnail view
			else if( this.item.getType() == 3 )
			{	
				if( this.item.getResourceThumb() != null )
				{
					try
					{				
						BitmapDrawable draw = DrawableLoader.loadThumbnailDrawable(getContext(), item.getResourceThumb());
						Bitmap thumb = draw.getBitmap();					
												
						if( thumb != null )
						{
							// The thumbnail view is only ever made visible in this class, never
							// hidden again, so a cell reused for another item keeps it visible.
							thumbnailView.setVisibility(View.VISIBLE);
							thumbnailView.setImageBitmap(thumb);
						}
						
					} 
					catch (Exception e) 
					{
					}
				}
			}
		}
	}
	
	public final void setChecked( boolean check )
	{
		selected = check;
		
		// GONE rather than INVISIBLE, so the unchecked mark takes no layout space.
		if( selected )
			checkView.setVisibility(VISIBLE);
		else
			checkView.setVisibility(GONE);
	}
	
	/**
	 * Reports the check state from setChecked; calling View.setSelected does not change the value
	 * returned here.
	 */
	@Override
	public boolean isSelected()
	{
		return selected;
	}
}
