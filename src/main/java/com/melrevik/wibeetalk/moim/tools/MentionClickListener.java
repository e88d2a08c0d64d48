/*
 * Click target that TextSpanUtils attaches to a mention token range. When Global.canClick() allows
 * the click, it hands the stored userId to the SpanActionListener, and does nothing when that
 * listener is null.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.view.ClickGuardListener;

/** mention click listener */
final class MentionClickListener extends ClickGuardListener {
    final SpanActionListener listener;
    final String userId;
    
    MentionClickListener(SpanActionListener listener, String userId) {
        super();
        this.listener = listener;
        this.userId = userId;
    }
    
    @Override
    public final void onClick(View v) {
        // 빠른 중복 클릭 방지
        if (!Global.canClick()) {
            return;
        }
        
        if (this.listener != null) {
            this.listener.onMentionClick(userId);
        }
    }
}
