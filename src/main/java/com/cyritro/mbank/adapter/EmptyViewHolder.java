/*
 * Holds a row with no child views to look up; it keeps only its adapter.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class EmptyViewHolder extends RecyclerView.ViewHolder {
	final MessageAdapter adapter;

	public EmptyViewHolder(MessageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
	}
}
