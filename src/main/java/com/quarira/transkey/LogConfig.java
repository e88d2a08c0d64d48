package com.quarira.transkey;

/**
 * The keypad's debug log switch; off unless set.
 */
public final class LogConfig
{
  public static boolean logging = false;

  private LogConfig()
  {
  }
}
