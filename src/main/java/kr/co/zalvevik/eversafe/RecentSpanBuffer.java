package kr.co.zalvevik.eversafe;

import java.util.ArrayDeque;

/**
 * Keeps the ten most recent SpanInfo entries, newest first. push drops the oldest entry when the
 * buffer is full, and peek returns the newest or null when empty. Both methods are synchronized on
 * the buffer, so pushes and peeks from different threads do not interleave.
 */
public final class RecentSpanBuffer
{
  private final int capacity;
  private ArrayDeque<SpanInfo> entries;

  public RecentSpanBuffer()
  {
    this.capacity = 10;
    this.entries = new ArrayDeque<>();
  }

  final synchronized void push(SpanInfo entry)
  {
    if (this.entries.size() >= this.capacity)
      this.entries.removeLast();
    this.entries.addFirst(entry);
  }

  final synchronized SpanInfo peek()
  {
    if (this.entries.isEmpty())
      return null;
    return this.entries.getFirst();
  }
}
