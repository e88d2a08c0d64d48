/*
 * Wraps a row whose root view serves directly as a LinearLayout container.
 */
package com.cyritro.mbank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

final class ContainerViewHolder extends RecyclerView.ViewHolder {
	final MessageAdapter adapter;
	LinearLayout container;

	public ContainerViewHolder(MessageAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
		// Throws ClassCastException if the inflated root is not a LinearLayout.
		container = (LinearLayout) v;
	}
}
