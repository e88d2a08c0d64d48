/*
 * Receiver for taps on mention and link ranges, given the user id or the URL.
 */
package com.melrevik.wibeetalk.moim.tools;

public interface SpanActionListener {
    public void onMentionClick(String userId);
    
    public void onLinkClick(String url);
}
