package com.quarira.transkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;

/**
 * Where the keypad puts its blank keys. Normally they move to new random places each time a
 * keypad is built; while a screen reader is on, the places first drawn are stored and used again,
 * so the keys stay where the user found them.
 */
final class SecurityChecker
{
  private SecurityChecker()
  {
  }

  /** True when the blank keys are drawn anew for every keypad (no screen reader on). */
  static boolean check(Context context)
  {
    AccessibilityManager manager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    return (manager == null) || (!manager.isTouchExplorationEnabled());
  }

  /** The stored places under name; empty when none were stored. */
  static ArrayList<Integer> load(String name, Context context)
  {
    ArrayList<Integer> positions = new ArrayList<>();
    String stored = prefs(context).getString(name, "");
    for (String item : stored.split(","))
      if (item.length() > 0)
        positions.add(Integer.valueOf(item));
    return positions;
  }

  static void store(String name, Context context, ArrayList<Integer> positions)
  {
    StringBuilder stored = new StringBuilder();
    for (Integer position : positions)
      stored.append(stored.length() == 0 ? "" : ",").append(position);
    prefs(context).edit().putString(name, stored.toString()).apply();
  }

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences("transkey_layout", Context.MODE_PRIVATE);
  }
}
