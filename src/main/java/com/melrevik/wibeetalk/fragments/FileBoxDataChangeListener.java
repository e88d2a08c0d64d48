/*
 * Redraws the file box list when an item view reports a change. It calls notifyDataSetChanged on
 * the fragment's adapter, unless the fragment is destroyed or has no adapter.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.tools.FileBoxItemListener;

final class FileBoxDataChangeListener implements FileBoxItemListener {
    final FileBoxListAdapter adapter;

    FileBoxDataChangeListener(FileBoxListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAction() {
		if (adapter.fragment.destroyed) {
			return;
		}

		if (adapter.fragment.listAdapter != null) {
			adapter.fragment.listAdapter.notifyDataSetChanged();
		}
    }
}
