/*
 * Integer state constants FIRST and SECOND, also gathered in a private array.
 */
package kr.co.zalvevik.eversafe;

public final class StateType {
  public static final int FIRST = 1;
  public static final int SECOND = 2;
  private static final int[] VALUES;

  static {
    VALUES = new int[]{FIRST, SECOND};
  }

  protected StateType() {
  }
}
