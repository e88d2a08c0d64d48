/*
 * Click target that TextSpanUtils.makeLinkSpannable attaches to a URL range. When
 * Global.canClick() allows the click, it hands the stored url to the SpanActionListener, and does
 * nothing when that listener is null.
 */
package com.melrevik.wibeetalk.moim.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.view.ClickGuardListener;

/** link click listener */
final class LinkClickListener extends ClickGuardListener {
    final SpanActionListener listener;
    final String url;
    
    LinkClickListener(SpanActionListener listener, String url) {
        super();
        this.listener = listener;
        this.url = url;
    }
    
    @Override
    public final void onClick(View v) {
        // 빠른 중복 클릭 방지
        if (!Global.canClick()) {
            return;
        }
        
        if (this.listener != null) {
            this.listener.onLinkClick(url);
        }
    }
}
