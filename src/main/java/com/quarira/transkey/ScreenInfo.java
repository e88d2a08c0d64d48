package com.quarira.transkey;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The display the keypad is laid out on: size in pixels, density, orientation, the platform level
 * (deviceType, the SDK version the layout rules are keyed on) and the screen size class.
 */
public class ScreenInfo
{
  int width;
  int height;
  float scaleX;
  float density;
  int deviceType;
  boolean portrait;
  /** Configuration.SCREENLAYOUT_SIZE_*: 1 small, 2 normal, 3 large, 4 xlarge. */
  int sizeClass;

  void init(Context context)
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    Configuration config = context.getResources().getConfiguration();
    this.width = metrics.widthPixels;
    this.height = metrics.heightPixels;
    this.scaleX = metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
    this.density = metrics.density;
    this.deviceType = Build.VERSION.SDK_INT;
    this.portrait = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
    this.sizeClass = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
  }

  /** A small or normal (phone-sized) screen. */
  boolean isCompactScreen()
  {
    return this.sizeClass <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
  }
}
