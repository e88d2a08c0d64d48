/*
 * Click handler that adds receivers from a candidate list to the chat room. It keeps only ids
 * already in the activity's receiverIds, and it acts only when the room holds enough receivers for
 * its type.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import java.util.ArrayList;

final class FilterReceiversClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final ArrayList receivers;

    FilterReceiversClickListener(ChatRoomActivity activity, ArrayList receivers) {
        this.activity = activity;
        this.receivers = receivers;
    }

    @Override
    public void onClick(View v) {
        // Copying into a typed list means the filtering below never changes the list held by this
        // listener.
        ArrayList<String> addReceivers = new ArrayList<String>();
        addReceivers.addAll(receivers);

        // Ids are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        ArrayList<String> removeList = new ArrayList<String>();
        for (String receiver : addReceivers) {
            if (!activity.receiverIds.contains(receiver)) {
                removeList.add(receiver);
            }
        }
        for (String id : removeList) {
            addReceivers.remove(id);
        }
        if (addReceivers.size() <= 0)
            return;
        // Room type 1 needs more than one current receiver and other rooms need more than two; for
        // example, two receivers pass for type 1 but not otherwise.
        if (activity.roomInfo != null && activity.roomInfo.getRoomType() == 1) {
            if (activity.receiverIds.size() > 1) {
                activity.addReceivers(addReceivers);
            }
        } else if (activity.receiverIds.size() > 2) {
            activity.addReceivers(addReceivers);
        }
    }
}
