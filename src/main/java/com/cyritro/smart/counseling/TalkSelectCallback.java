/*
 * Runs when a child node is picked in the popup: it stores the node's nodeId as selectedNodeId,
 * shows its nodeName in selectText and dismisses the popup it was built for. selectedNodeId is the
 * same field that TalkPollResponseHandler restores from during_talk_node_id.
 */
package com.cyritro.smart.counseling;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.cyritro.smart.counseling.data.ChildNode;

/**
 * onAction(): 응대 유형(하위 노드) 선택 후 selectText 갱신.
 */
final class TalkSelectCallback implements ItemCallback {

    final CounselingTalkActivity activity;
    final ChildNode item;
    final CustomAlertDialog popup;

    TalkSelectCallback(CounselingTalkActivity activity, ChildNode item, CustomAlertDialog popup) {
        this.activity = activity;
        this.item = item;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        activity.selectedNodeId = item.nodeId;
        activity.selectText.setText(item.nodeName);
        popup.dismiss();
    }
}
