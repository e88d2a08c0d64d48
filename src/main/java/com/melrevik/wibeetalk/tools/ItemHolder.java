/*
 * Plain holder that groups an item's view, parent, tag and selected flag.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;
import android.view.ViewGroup;

final class ItemHolder {
  public boolean selected;
  public Object tag;
  public View view;
  public ViewGroup parent;
}
