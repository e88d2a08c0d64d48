/*
 * Callback pair that views fire when they expand or collapse.
 */
package com.melrevik.wibeetalk.moim.view;

public interface ExpandCollapseListener
{
    void onExpand();  // 확장

    void onCollapse(); // 축소
}
