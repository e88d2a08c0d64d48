/*
 * Forwards a tap on a file item to the page listener's onItemClick on pages 1 to 3, while page 0
 * ignores taps. Global.canClick() gates every tap first.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.file.FileInfo;

final class FileBoxItemClickListener implements View.OnClickListener {
    final FileBoxListAdapter adapter;
    final FileInfo info;

    FileBoxItemClickListener(FileBoxListAdapter fileBoxListAdapter, FileInfo info) {
    	adapter = fileBoxListAdapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
		if (!Global.canClick())
			return;

		// Any pageIndex outside 0 to 3 matches no case, so the tap does nothing.
		switch (adapter.fragment.pageIndex) {
		case 0:
			break;
		case 1:
		case 2:
		case 3:
			if (adapter.fragment.pageListener != null) {
				adapter.fragment.pageListener.onItemClick(info);
			}
			break;
		}
    }
}
