/*
 * Shows a preview card for a shared link, with a thumbnail, a title, a description, the URL and a
 * delete button, all inflated from one layout. The constructor hides the four content views.
 * setLinkInfo shows and fills them, and starts an asynchronous thumbnail load through ImageLoader.
 * hideDeleteButton removes the delete button.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.LinkInfo;

public class MoimLinkInfoView extends LinearLayout {
	private LinkInfo linkInfo;
	private Context context;
	ImageView thumbnail;
	private TextView titleView;
	private TextView descriptionView;
	private TextView urlView;
	private View deleteButton;
	
	/**
	 * Field initialisers run before the constructor body, so this is still true there and the
	 * delete button starts visible; only hideDeleteButton sets it to false.
	 */
	boolean showDeleteButton = true;

	public MoimLinkInfoView(Context context) {
		this(context, null);
	}

	public MoimLinkInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoimLinkInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(R.layout.url_preview_layout, this);
		thumbnail = (ImageView)view.findViewById(R.id.iv_url_preview_layout_thumnail);
		titleView = (TextView)view.findViewById(R.id.tv_url_preview_layout_title);
		descriptionView = (TextView)view.findViewById(R.id.tv_url_preview_layout_description);
		urlView = (TextView)view.findViewById(R.id.tv_url_preview_layout_url_link);		
		deleteButton = view.findViewById(R.id.iv_url_preview_layout_del_btn);
		
		if (showDeleteButton) {
			deleteButton.setVisibility(View.VISIBLE);
		}
		else {
			deleteButton.setVisibility(View.GONE);
		}
		
		// The content stays hidden until setLinkInfo gets a non-null LinkInfo, so an unbound view
		// shows only its frame and delete button.
		thumbnail.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		descriptionView.setVisibility(View.GONE);
		urlView.setVisibility(View.GONE);		
	}

	public final void setLinkInfo(LinkInfo info)
	{
		// A null argument is ignored and leaves whatever was bound before on screen.
		if (info != null)
		{
			linkInfo = info;
			if (linkInfo != null)
			{
				thumbnail.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
				descriptionView.setVisibility(View.VISIBLE);
				urlView.setVisibility(View.VISIBLE);				

				// The placeholder is set first, so a reused view does not keep the picture of an
				// earlier link while the new one loads, or when the new link has no image.
				thumbnail.setImageResource(R.drawable.ic_moim_pic_none01);
				if(linkInfo.getImage() != null) {

					// The size is read at bind time; before the view's first layout pass both
					// width and height are 0.
					ImageLoader.load(thumbnail, linkInfo.getImage(), thumbnail.getWidth(), thumbnail.getHeight(), new MoimLinkImageCallback(this));
				}

				// A null title, description or link clears the text from an earlier bind
				// on a reused view.
				if (linkInfo.getTitle() != null) {
					titleView.setText(linkInfo.getTitle());
				} else {
					titleView.setText("");
				}
				
				if (linkInfo.getDescription() != null) {
					descriptionView.setText(linkInfo.getDescription());
				} else {
					descriptionView.setText("");
				}
				
				if (linkInfo.getLink() != null) {
					urlView.setText(linkInfo.getLink());
				} else {
					urlView.setText("");
				}				
			}
		}		
	}

	/**
	 * This can be called at any time after construction; GONE also removes the button's layout
	 * space.
	 */
	public final void hideDeleteButton() {
		showDeleteButton = false;
		if (deleteButton != null) {
			if (showDeleteButton) {
				deleteButton.setVisibility(View.VISIBLE);
			}
			else {
				deleteButton.setVisibility(View.GONE);
			}			
		}
	}
}
