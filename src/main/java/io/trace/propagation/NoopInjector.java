/*
 * Implements injection as a no-op: it rejects null arguments and leaves the carrier untouched.
 */
package io.trace.propagation;

import io.opencensus.trace.SpanContext;
import io.opencensus.internal.Utils;

final class NoopInjector extends Injector {
  @Override
  public final <C> void inject(
      SpanContext spanContext, C carrier, Setter<C> setter) {
    Utils.checkNotNull(spanContext, "spanContext");
    Utils.checkNotNull(carrier, "carrier");
    Utils.checkNotNull(setter, "setter");
  }
}
