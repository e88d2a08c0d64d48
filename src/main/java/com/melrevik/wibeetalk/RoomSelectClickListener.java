/*
 * Toggles the clicked room's id in the edit activity's selection, using the position stored in the
 * row's tag. It then refreshes the selection UI and the list so the check images update.
 */
package com.melrevik.wibeetalk;

import android.view.View;

public final class RoomSelectClickListener implements View.OnClickListener {
    final ChattingEditActivity activity;

    public RoomSelectClickListener(ChattingEditActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        if(this.activity.rooms == null || this.activity.rooms.size() <= 0) {
            return;
        }
        if(v.getTag() == null || this.activity.rooms.size() == 0) {
            return;
        }

        // The tag is the position set by RoomSelectAdapter when the row was bound.
        RoomInfo room = this.activity.rooms.get((Integer)v.getTag());
        if(room == null) {
            return;
        }
        String idx = room.getRoomIdx();
        if(this.activity.isSelected(idx)) {
            this.activity.selectedRoomIdxs.remove(idx);
        } else {
            this.activity.selectedRoomIdxs.add(idx);
        }

        this.activity.updateSelectionUi();

        this.activity.refreshList();
    }
}
