/*
 * Adapter that shows each attached file of a post as a thumbnail row with a delete button and a
 * GIF marker. Rows are recycled through PostFileViewHolder. Each bind picks one of three loads
 * (remote thumbnail key, local path or gallery photo item), tags the image view with the key it
 * requested and hands that key to a callback that sets the bitmap only if the tag still matches.
 * Click and delete listeners are rebuilt on every bind so that they carry the current position.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;

import java.util.List;

public final class PostFileListAdapter extends ArrayAdapter<PostFileInfo> {

	Context context;
	
	final MoimPostingActivity activity;
	
	public PostFileListAdapter(MoimPostingActivity activity, Context context,  List<PostFileInfo> objects) {
		// Rows are built in the overridden getView, so the id passed here is not what the rows
		// inflate.
		super(context, android.R.id.text1, objects);
		this.activity = activity;
		this.context = context;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PostFileInfo item = getItem(position);
		final int count = getCount();
		PostFileViewHolder viewHolder = null;
		
		// A fresh row inflates the layout and caches its three views in a holder stored as the
		// row's tag; a recycled row reads the holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.moim_posting_image_list_item_view_layout, null);
			viewHolder = new PostFileViewHolder(this);
			viewHolder.thumbnail = (ImageView)convertView.findViewById(R.id.iv_moim_posting_image_list_item_view_layout_image);
			viewHolder.deleteButton = convertView.findViewById(R.id.iv_moim_posting_image_list_item_view_layout_image_del_btn);
			viewHolder.gifIcon = convertView.findViewById(R.id.view_moim_posting_image_list_item_view_layout_gif_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PostFileViewHolder)convertView.getTag();
		}
		
		// Padding is set on every bind because recycled rows keep their old padding. The first row
		// gets 10 on the left, the last gets 10 on the right, and the rest get none. With one
		// item, position 0 is also the last, yet only the left padding applies.
		if(position == 0){
			convertView.setPadding(Global.getPixels(context, 10.0F), 0, 0, 0);
		}else if(position == count - 1){
			convertView.setPadding(0, 0, Global.getPixels(context, 10.0F), 0);
		}else{
			convertView.setPadding(0, 0, 0, 0);
		}
		
		// 로컬 파일이 없으면 서버 섬네일을 로딩
		if (item.getLocalPath() == null && item.getLocalModel() == null) {
			viewHolder.thumbnail.setImageResource(R.drawable.bg_default_photo);
			
			if (item.getAttachKeyThumb() != null) {
				// The tag is set before the load so that ThumbnailLoadCallback can check that this
				// view still wants this key. A null key leaves just the placeholder.
				viewHolder.thumbnail.setTag(R.string.tag_friends_list_url, item.getAttachKeyThumb());

				ImageView iv = viewHolder.thumbnail;
				ImageLoader.loadRemoteImage(iv,
						item.getAttachKeyThumb(), 160, 160, true, false, new ThumbnailLoadCallback(this, item, iv));
			}
		} else {
			String path = item.getLocalPath();
			if (item.getLocalModel() != null) {
				MultiPhotoItem localItem = item.getLocalModel();
				// If a photo item's dateTaken is zero or less, its file path replaces the local
				// path. The item loader below runs only when no path results.
				if (localItem.getDateTaken() <= 0L) {
					path = localItem.getFilePath();
				}
			}
			
			if (path != null) {
				viewHolder.thumbnail.setImageResource(R.drawable.bg_default_photo);
				viewHolder.thumbnail.setTag(R.string.tag_friends_list_url, path);

				ImageView iv = viewHolder.thumbnail;
				ImageLoader.loadLocalImage(viewHolder.thumbnail, path, viewHolder.thumbnail.getWidth(),viewHolder.thumbnail.getHeight(), true,
						new LocalPathLoadCallback(this, path, iv));
			} else if (item.getLocalModel() != null) {
				MultiPhotoItem localItem = item.getLocalModel();
				viewHolder.thumbnail.setImageResource(R.drawable.bg_default_photo);
				viewHolder.thumbnail.setTag(R.string.tag_friends_list_url, localItem);

				ImageView iv = viewHolder.thumbnail;
				ImageLoader.loadPhotoItemImage(iv, localItem,
						iv.getWidth(), iv.getHeight(), new LocalModelLoadCallback(this, localItem, iv));
			}
		}
		
		// Both listeners are replaced on each bind so a recycled row does not act on its previous
		// item or position.
		viewHolder.thumbnail.setOnClickListener(new PostFileItemClickListener(this, item, position));
		viewHolder.deleteButton.setOnClickListener(new ItemDeleteClickListener(this, position));

		if (item.getFileType() == 2) {
			viewHolder.gifIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.gifIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
