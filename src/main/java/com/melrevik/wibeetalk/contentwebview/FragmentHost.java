/*
 * Callbacks the web fragment uses to show or hide progress and to obtain its URL.
 */
package com.melrevik.wibeetalk.contentwebview;

public interface FragmentHost {
    public void setProgressVisibility(int visibility);

    public String getUrl();
}
