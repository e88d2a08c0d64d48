/*
 * Holds a fixed state constant, StateType.FIRST, which DetectionTask compares against
 * StateType.SECOND.
 */
package kr.co.zalvevik.eversafe;

public final class Flags {
  public static final int value = StateType.FIRST;
}
