/*
 * Click handler for the location menu: when the map container is visible, it shows a dialog with
 * change and delete items, and each item's action receives this listener and the dialog.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

import java.util.ArrayList;

final class LocationMenuClickListener implements View.OnClickListener {

    final MoimPostingActivity activity;

    LocationMenuClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // No dialog is built for a destroyed activity or when Global.canClick() returns false.
        if (activity.destroyed || !Global.canClick()) {
            return;
        }

        // When the map container is not visible the click does nothing.
        if (activity.mapContainer.getVisibility() == View.VISIBLE) {
            final CustomAlertDialog dialog = new CustomAlertDialog(activity);
            ArrayList<AlertListItem> list = new ArrayList<>();
            // Items are added in this order, so change is listed above delete.
            AlertListItem modifyItem = new AlertListItem(activity.getString(R.string.wibeetalk_moim_posting_location_change), null, false, new LocationChangeAction(this, dialog));
            AlertListItem deleteItem = new AlertListItem(activity.getString(R.string.menu_delete), null, false, new DeleteLocationAction(this, dialog));
            list.add(modifyItem);
            list.add(deleteItem);
            dialog.addItemList(list);

            dialog.show();
        }
    }
}
