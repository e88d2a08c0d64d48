/*
 * Filters a file list off the main thread for a file box page, then copies the result into the
 * fragment's files list. With pageType 0 every file is kept, except that pages 1 and 3 keep only
 * files FileInfoManager reports as available. With any other pageType, a file is kept only when
 * its type from getFileTypeByName equals pageType - 1, with the same availability rule on pages 1
 * and 3. The source list is passed as the first argument to execute.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;

import java.util.ArrayList;

final class FileBoxLoadTask extends AsyncTask<ArrayList<FileInfo>, Void, ArrayList<FileInfo>> {
	final FileBoxPageFragment fragment;

	FileBoxLoadTask(FileBoxPageFragment pageFragment) {
		this.fragment = pageFragment;
	}

	@Override
	protected final ArrayList<FileInfo> doInBackground(ArrayList<FileInfo>... params) {
		if ( params[0] == null )
			return null;
		// Iterating a copy means later changes to the caller's list do not affect this pass.
		ArrayList<FileInfo> originList = new ArrayList<FileInfo>(params[0]);
		
		ArrayList<FileInfo> list = new ArrayList<FileInfo>();
		if ( fragment.pageType == 0 ) {
			if ( fragment.pageIndex == 1 || fragment.pageIndex == 3 ) {
				for ( int i = 0; i < originList.size(); i++ ) {
					FileInfo info = originList.get(i);
					if ( FileInfoManager.getInstance().isFileAvailable(fragment.getActivity(), info) ) {
						list.add(info);
					}
				}
			} else {
				// Here the result is the copy itself rather than a new filtered list.
				list = originList;
			}
		} else {
			for ( int i = 0; i < originList.size(); i++ ) {
				FileInfo info = originList.get(i);
				if ( (fragment.pageIndex == 1 || fragment.pageIndex == 3) &&
						!FileInfoManager.getInstance().isFileAvailable(fragment.getActivity(), info) ) {
					continue;
				}
				FileInfoManager.getInstance();
				// a missing entry counts as type 5
				int type = info == null ? 5 : FileInfoManager.getFileTypeByName(info.getFileName());
				// With pageType 3, only files whose type is 2 are kept.
				if ( type == (fragment.pageType-1) ) {
					list.add(info);
				}
			}
		}
		
		return list;
	}

	@Override
	protected final void onPostExecute(ArrayList<FileInfo> result) {
		super.onPostExecute(result);
		// A result that arrives after the fragment is destroyed, or a null result from a null
		// input, is dropped.
		if (fragment.destroyed)
			return;
		if ( result == null )
			return;

		if (fragment.files == null) {
			fragment.files = new ArrayList<FileInfo>();
		}
		// The fragment's list is cleared and refilled in place rather than replaced, so anything
		// already holding it sees the new contents before refreshFooterState runs.
		fragment.files.clear();
		for ( int i = 0; i < result.size(); i++ ) {
			fragment.files.add(result.get(i));
		}
		
		fragment.refreshFooterState();
	}
	
}
