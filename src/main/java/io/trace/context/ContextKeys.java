/*
 * Holds the gRPC Context key under which the current span is stored.
 */
package io.trace.context;

import io.opencensus.trace.Span;
import io.grpc.Context;

public final class ContextKeys
{
  public static final Context.Key<Span> spanKey = Context.key("opencensus-trace-span-key");
}
