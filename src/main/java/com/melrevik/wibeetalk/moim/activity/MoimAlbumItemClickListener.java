/*
 * Handles taps on album grid items in one of two modes, read from the activity's selectionMode. In
 * mode 0 it turns every entry of the activity's albumFiles into a MultiPhotoInfo and opens
 * ImageDetailActivity on that list at the tapped position. In mode 1 it toggles the tapped
 * position in the activity's selectedPositions and redraws the adapter. Unless it returns early,
 * it ends by having the activity refresh its OK button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ImageDetailActivity;
import com.melrevik.wibeetalk.moim.domain.AlbumFileInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.ArrayList;

final class MoimAlbumItemClickListener implements View.OnClickListener
{
	final MoimAlbumAdapter adapter;
	
	MoimAlbumItemClickListener(MoimAlbumAdapter parent)
	{
		this.adapter = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
		{
			// 중복클릭 방지용
			return;// do nothing
		}
		
		// With a selectionMode other than 0 or 1, both branches are skipped and only the OK button
		// is refreshed.
		if (adapter.activity.selectionMode == 0)
		{

			if (adapter.activity.albumFiles == null || adapter.activity.albumFiles.size() < 0)
			{
				return;
			}

			ArrayList<MultiPhotoInfo> photolist = new ArrayList<MultiPhotoInfo>();
			for (AlbumFileInfo fileInfo : adapter.activity.albumFiles)
			{
				MultiPhotoInfo multiFileInfo = new MultiPhotoInfo();
				
				// 파일 정보 생성
				switch(fileInfo.getFileType())
				{
				// Type 1 puts a file path in title and the key in uri with status 0. Type 2
				// (status 2) and type 3 (status 1) also carry the thumbnail key and its path, and
				// type 3 stores the key in path instead. Any other type keeps only the common
				// fields set below.
				case 1:
					multiFileInfo.setStatus(0);
					multiFileInfo.setTitle(PreferenceStore.getMoimPostFilePath(adapter.activity, fileInfo.getAttachKey()));
					multiFileInfo.setUri(fileInfo.getAttachKey());
					break;
				case 2: // gif
					multiFileInfo.setStatus(2);
					multiFileInfo.setTitle(PreferenceStore.getMoimPostFilePath(adapter.activity, fileInfo.getAttachKey()));
					multiFileInfo.setUri(fileInfo.getAttachKey());
					multiFileInfo.setDisplayName(PreferenceStore.getMoimPostFilePath(adapter.activity, fileInfo.getAttachKeyThumb()));
					multiFileInfo.setAlbumName(fileInfo.getAttachKeyThumb());
					break;
				case 3: // video
					multiFileInfo.setStatus(1);
					multiFileInfo.setPath(fileInfo.getAttachKey());
					multiFileInfo.setDisplayName(PreferenceStore.getMoimPostFilePath(adapter.activity, fileInfo.getAttachKeyThumb()));
					multiFileInfo.setAlbumName(fileInfo.getAttachKeyThumb());
					break;
				}
				// Every entry, whatever its type, gets the user index, post index and created
				// value copied into these three fields.
				multiFileInfo.setOriginalPath(fileInfo.getUseridx());
				multiFileInfo.setDateAdded(fileInfo.getPostIdx());
				multiFileInfo.setCaption(fileInfo.getCreated());
				photolist.add(multiFileInfo);
			}
			
			if (photolist.size() <= 0)
			{
				return;
			}
			
			Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
			intent.putExtra("loadMode", 4);
			intent.putExtra("multiphotolist", photolist);
			intent.putExtra("moimIdx", adapter.activity.moimIdx);
			
			
			if (adapter.activity.albumFiles.size() > 0)
			{
				if (v.getTag() != null)
				{
					// The view tag must hold the item's position as text: a tag of "3" opens the
					// viewer on the fourth entry, and a non-numeric tag makes Integer.valueOf
					// throw NumberFormatException.
					int currentPosition = Integer.valueOf(v.getTag().toString());
					intent.putExtra("currentPosition", currentPosition);
				}
			}
			
			// Request code 5000 marks this viewer launch when its result returns to the activity.
			adapter.activity.startActivityForResult(intent, 5000);
		}
		else if (adapter.activity.selectionMode == 1)
		{
			if (v.getTag() == null)
			{
				return;
			}
			else
			{
				int currentPosition = Integer.valueOf(v.getTag().toString());
				if (!adapter.activity.selectedPositions.contains(currentPosition))
				{
					adapter.activity.selectedPositions.add(Integer.valueOf(currentPosition));
				}
				else
				{
					// The index is looked up first because List.remove(int) removes by index, so
					// passing the position itself would drop whichever entry sits at that index.
					int deletedPosition = adapter.activity.selectedPositions.indexOf(Integer.valueOf(currentPosition));
					adapter.activity.selectedPositions.remove(deletedPosition);
				}
				adapter.notifyDataSetChanged();
			}
		}
		adapter.activity.updateOkButton();
	}
	
	
}
