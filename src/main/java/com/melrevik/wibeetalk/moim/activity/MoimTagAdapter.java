/*
 * List adapter for MoimTagManageActivity that shows each tag string in a row whose controls depend
 * on the activity's mode. Mode 0 shows drag handles when there is more than one tag. Mode 1 hides
 * the handles and wires a cancel button that passes the row's position to TagRemoveClickListener,
 * which then edits the activity's tag lists.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

import java.util.List;

final class MoimTagAdapter
extends ArrayAdapter<String> {
	final MoimTagManageActivity activity;
	Context context;

	public MoimTagAdapter(MoimTagManageActivity activity, Context context, List list) {
		// getView inflates its own layout, so android.R.id.text1 only matters to
		// ArrayAdapter's default view path.
		super(context, android.R.id.text1, list);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		if(view == null)
			view = LayoutInflater.from(context).inflate(R.layout.moim_tag_list_item_view_layout, null);
		String tag = (String)getItem(position);
		// Rows fill the list width (-1 is MATCH_PARENT) and get a fixed height from
		// Global.getPixels(context, 60F). This runs for recycled views too.
		view.setLayoutParams(new AbsListView.LayoutParams(-1, Global.getPixels(context, 60F)));
		TextView tagEdit = (TextView)view.findViewById(R.id.et_moim_tag_list_item_view_layout_tag_name_edit);
		View dragButton = view.findViewById(R.id.ll_moim_tag_list_item_view_layout_drag_btn);
		View cancelButton = view.findViewById(R.id.ll_moim_tag_list_item_view_layout_cancel_btn);
		tagEdit.setText(tag);
		tagEdit.setTag(tag);
		if(activity.mode == 0) {
			cancelButton.setOnClickListener(null);
			cancelButton.setVisibility(View.GONE);
			// A single tag has nothing to reorder, so its drag handle is hidden.
			if(getCount() > 1)
				dragButton.setVisibility(View.VISIBLE);
			else
				dragButton.setVisibility(View.GONE);
		} else
		if(activity.mode == 1) {
			dragButton.setVisibility(View.GONE);
			// An empty tag gets no visible cancel button, but the listener is still attached to
			// it.
			if(tagEdit.getText().length() == 0)
				cancelButton.setVisibility(View.GONE);
			else
				cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new TagRemoveClickListener(this, position));
		}
		return view;
	}
}
