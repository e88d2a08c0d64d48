/*
 * Passes mention taps in timeline text to the adapter's textListener when one is set; link taps do
 * nothing.
 */
package com.melrevik.wibeetalk.moim.adapter;

import com.melrevik.wibeetalk.moim.tools.SpanActionListener;

final class TextClickListener implements SpanActionListener {

    /**
     * textListener is read at tap time, so a listener set after this object was created still
     * applies.
     */
    final TimelinePostAdapter adapter;

    TextClickListener(TimelinePostAdapter timelinePostAdapter) {
        this.adapter = timelinePostAdapter;
    }

    @Override // com.melrevik.wibeetalk.moim.tools.SpanActionListener
    public final void onMentionClick(String _userid) {
        if (this.adapter.textListener != null) {
            this.adapter.textListener.onUserSelected(_userid);
        }
    }

    @Override // com.melrevik.wibeetalk.moim.tools.SpanActionListener
    public final void onLinkClick(String str) {
    }
}
