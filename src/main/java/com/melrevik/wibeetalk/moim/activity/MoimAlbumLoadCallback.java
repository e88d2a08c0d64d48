package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.AlbumFileInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.AlbumFileListListener;

import java.util.ArrayList;

/**
 * Receives one page of album files; clearFirst is set for a fresh load, so the list is replaced
 * instead of appended to.
 */
final class MoimAlbumLoadCallback implements AlbumFileListListener
{
	final MoimAlbumActivity activity;
	final boolean clearFirst;
	
	MoimAlbumLoadCallback(MoimAlbumActivity parent, boolean clear)
	{
		this.activity = parent;
		this.clearFirst = clear;
	}
	
	@Override
	public final void onAlbumFilesLoaded(ArrayList<AlbumFileInfo> albumFiles,
			PageInfo pageInfo) {
		// Loading is marked complete before the list changes, even when albumFiles is null.
		MoimAlbumActivity.onAlbumLoadFinished(activity);
		
		if (clearFirst)
		{
			activity.albumFiles.clear();
		}
		
		if (albumFiles != null)
		{
			activity.albumFiles.addAll(albumFiles);
		}
		activity.pageInfo = pageInfo;
		
		if (activity.adapter != null) 
		{
			activity.adapter.notifyDataSetChanged();
		}

		activity.updateSelectionMode();
		
		// After each page arrives, the empty header is shown or dropped; the next page waits for
		// the list to scroll to its end.
		MoimAlbumActivity.updateEmptyView(activity);
	}

}
