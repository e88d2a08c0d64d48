/*
 * Receives the results of an album save started through AlbumDownloadClickListener and keeps the
 * album activity's multi-selection in line with them. isSelectionEnabled leaves selection mode.
 * The two item callbacks narrow selectedPositions to the entries whose attach key appears among
 * the returned paths, then redraw the adapter and refresh the OK button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.SelectionListener;

import java.util.ArrayList;

final class MoimAlbumSyncCallback implements SelectionListener
{
	final AlbumDownloadClickListener owner;
	
	MoimAlbumSyncCallback(AlbumDownloadClickListener parent)
	{
		this.owner = parent;
	}
	
	/**
	 * Clears the selection, sets selectionMode back to 0 and redraws; the result is false whether
	 * or not the activity is destroyed.
	 */
	@Override
	public final boolean isSelectionEnabled()
	{
		if (owner.activity.destroyed)
		{
			return false;
		}

		owner.activity.selectedPositions.clear();
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.updateOkButton();

		owner.activity.selectionMode = 0;
		owner.activity.adapter.clearSelection();
		owner.activity.updateSelectionMode();
		
		return false;
	}

	@Override
	public final void onItemsSelected(ArrayList<String> filePath)
	{
		if (owner.activity.destroyed)
		{
			return;
		}
		
		if (filePath == null)
		{
			return;
		}
		
		// 저장이 성공일 경우
		ArrayList<Integer> newPositions = new ArrayList<Integer>();
		
		// For example, selected positions [2, 5] with only position 5's attach key in filePath
		// become [5]. A key listed twice adds its position twice.
		for (int i = 0; i < owner.activity.selectedPositions.size(); i++)
		{
			int position = owner.activity.selectedPositions.get(i);
			
			String attachKey = owner.activity.albumFiles.get(position).getAttachKey();
			
			for (String addFilePath : filePath)
			{
				if (addFilePath == null)
				{
					continue;
				}
				else if (addFilePath.equals(attachKey))
				{
					newPositions.add(position);
				}
			}
		}
		
		// keep only the selected positions whose files were returned
		if (newPositions.size() > 0) {
			// This replacement happens only when at least one position matched; with no match, the
			// earlier selection stays unchanged.
			owner.activity.selectedPositions.clear();
			owner.activity.selectedPositions.addAll(newPositions);
		}
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.updateOkButton();
	}

	@Override
	public final void onItemsUpdated(int count, ArrayList<String> filePath)
	{
		// Narrows the selection the same way as onItemsSelected, then shows the save-failure
		// toast.
		ArrayList<Integer> newPositions = new ArrayList<Integer>();
		for (int i = 0; i < owner.activity.selectedPositions.size(); i++)
		{
			int position = owner.activity.selectedPositions.get(i);
			String attachKey = owner.activity.albumFiles.get(position).getAttachKey();
			
			for (String addFilePath : filePath)
			{
				if (addFilePath.equals(attachKey))
				{
					newPositions.add(position);
				}
			}
		}
		
		if (newPositions.size() > 0)
		{
			owner.activity.selectedPositions.clear();
			owner.activity.selectedPositions.addAll(newPositions);
		}
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.updateOkButton();
		Toast.makeText(owner.activity, owner.activity.getString(R.string.dontalk_multi_content_save_fail), Toast.LENGTH_SHORT).show();
	}
	
}
