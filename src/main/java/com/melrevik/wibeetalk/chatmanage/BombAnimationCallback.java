/*
 * Reacts to a server callback for a tapped message. When the call succeeded and the reply does not
 * carry a "ret" of "false" or "False", it records the click through ChatRoomManager.applyPungClick
 * and plays a frame animation on the message's text view. It then shows the popup for that
 * message, unless the activity has turned that popup off.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.util.Map;

final class BombAnimationCallback implements Callback {
    final ChatRoomActivity activity;
    final TextView textView;
    final NewTalkInfo info;
    final View view;
    BombAnimationCallback(ChatRoomActivity act, TextView text, NewTalkInfo i, View parent) { activity = act; textView = text; info = i; view = parent; }

    @Override
    public void onResult(boolean result, Map<String, Object> map) {
        if (!result) return;
        // Both spellings are checked because the comparison is case sensitive; a missing "ret" key
        // counts as success.
        if (map.containsKey("ret") && (map.get("ret").equals("false") || map.get("ret").equals("False"))) return;

        ChatRoomManager.applyPungClick(textView.getContext(), info, -1L);

        Resources resources = activity.getResources();
        AnimationDrawable frameAnimation = (AnimationDrawable)resources.getDrawable(R.drawable.dontalk_pungmessage_new_bomb_animation);
        ImageUtils.setBackgroundCompat(textView, frameAnimation);
        frameAnimation.start();
        if (!activity.pungPopupDisabled) {
            activity.showPungPopup(view, info);
        }
    }
}
