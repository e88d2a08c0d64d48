/*
 * Defines the contract for writing a span context into any carrier through a Setter.
 */
package io.trace.propagation;

import io.opencensus.trace.SpanContext;

public abstract class Injector {
  private static final NoopInjector NOOP = new NoopInjector();

  public abstract <C> void inject(SpanContext spanContext, C carrier, Setter<C> setter);
}
