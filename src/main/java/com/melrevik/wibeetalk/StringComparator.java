/*
 * Orders two objects by natural String order; each argument is cast to String, so any other type
 * throws ClassCastException.
 */
package com.melrevik.wibeetalk;

import java.util.Comparator;

final class StringComparator implements Comparator
{
  final MyProfileFragmentActivity activity;

  StringComparator(MyProfileFragmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    return ((String)first).compareTo((String)second);
  }
}
