package io.trace.propagation;

import io.trace.api.SingleResponseBuilder;

/**
 * Base type for writing a span context into an outgoing carrier through a caller-supplied setter.
 */
public abstract class Injector {
  private static final NoopInjector NOOP = new NoopInjector();

  public abstract <C> void inject(SingleResponseBuilder spanContext, C carrier, Setter<C> setter);
}
