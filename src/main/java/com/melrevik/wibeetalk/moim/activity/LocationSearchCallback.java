/*
 * Applies a place-search result to the map screen: on success it replaces the activity's location
 * list, warns when there are no results, refreshes the count and adapter, and opens the result
 * list with its toggle selected; on failure only the progress bar is hidden.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Location;
import com.melrevik.wibeetalk.moim.request.LocationListCallback;

import java.util.List;

final class LocationSearchCallback implements LocationListCallback {
    final MoimMapViewActivity activity;

    LocationSearchCallback(MoimMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean ok, List<Location> list) {
        this.activity.progressBar.setVisibility(View.GONE);
        if(ok) {
            // Clearing before adding keeps results from piling up across searches; a null list
            // counts as empty.
            this.activity.locations.clear();
            if(list != null) {
                this.activity.locations.addAll(list);
            }

            if(this.activity.locations.size() == 0) {
                // Cancelling the earlier toast stops repeated empty searches from queuing several
                // messages.
                if(this.activity.toast != null) {
                    this.activity.toast.cancel();
                }
                this.activity.toast = Toast.makeText(this.activity, this.activity.getString(R.string.no_search_result), Toast.LENGTH_SHORT);
                this.activity.toast.show();
            }

            this.activity.updateResultCount();
            this.activity.resultAdapter.notifyDataSetChanged();
            this.activity.searchResultList.setVisibility(View.VISIBLE);
            this.activity.resultButton.setSelected(true);
        }
    }
}
