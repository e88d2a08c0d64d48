/*
 * Records a trace-options value, a status and the creation time in milliseconds; code outside the
 * class builds one through create.
 */
package kr.co.zalvevik.eversafe;

public final class SpanInfo
{
  private int status = 0;

  private long timestamp = System.currentTimeMillis();
  private int traceOptions;

  private SpanInfo(int traceOptions, int status)
  {
    this.traceOptions = traceOptions;
    this.status = status;
  }

  public final int getStatus()
  {
    return this.status;
  }

  static SpanInfo create(int traceOptions, int status) {
    return new SpanInfo(traceOptions, status);
  }
}
