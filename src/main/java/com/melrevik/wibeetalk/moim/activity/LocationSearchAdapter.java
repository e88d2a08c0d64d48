/*
 * Adapts the map screen's list of Location search results to rows showing each place's name and
 * address. getView reuses a recycled row when one is passed in and otherwise inflates the list
 * item layout. It then fills the row's two text views from the item at that position.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Location;

import java.util.List;

public final class LocationSearchAdapter extends ArrayAdapter<Location> {
    final MoimMapViewActivity mapActivity;
    Context context;

    public LocationSearchAdapter(MoimMapViewActivity mapActivity, Context context, List items) {
        // ArrayAdapter keeps this List itself, not a copy, so edits the caller makes to it show up
        // after notifyDataSetChanged.
        super(context, android.R.id.text1, items);
        this.mapActivity = mapActivity;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        TextView tvAddress;
        if(convertView == null) {
            // With a null parent the root's layout_* attributes are not applied. A recycled
            // convertView skips this step.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.moim_map_search_location_list_item_view_layout, null);
        }

        // Precondition: every list element is non-null, since getName and getAddress are called on
        // it directly.
        Location item = this.getItem(position);
        tvName = ((TextView)convertView.findViewById(R.id.tv_moim_map_search_location_list_item_view_layout_name));
        tvAddress = ((TextView)convertView.findViewById(R.id.tv_moim_map_search_location_list_item_view_layout_address));
        tvName.setText(item.getName());
        tvAddress.setText(item.getAddress());

        return convertView;
    }
}
